/*
 * Shows the personal center figures for a chosen date: two pairs of amount texts and a list of
 * content rows. initView binds the views and reads the toast flag. initData uses those views, so
 * it must run after initView; it seeds the date from the device clock, draws the title, then asks
 * the server for its current time. When that time arrives it replaces the date at day granularity,
 * and loadCenterData requests the figures. A date picked in the CalendarDialog goes through
 * dateSelectListener, which stores it, redraws the title and reloads.
 */
package com.rennomex.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.i;
import com.rennomex.service.R;
import com.rennomex.service.adapter.CenterDataAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.CenterDataModel;
import com.rennomex.service.bean.ServiceTimeModel;
import com.rennomex.service.widget.calendar.custome.bean.DateDescripter;
import com.rennomex.service.widget.dialog.CalendarDialog;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的 - 中心数据页面
 */
public class DataPageActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backButton;
    private TextView titleText;
    private TextView rightText;
    /**
     * Filled from the first mycenter section: its content value at index 0 goes here, the one at
     * index 1 goes to orderedAmountText.
     */
    private TextView payedAmountText;
    private TextView orderedAmountText;
    /**
     * Same pair of amounts, taken from the second mycenter section.
     */
    private TextView orderPayedAmountText;
    private TextView orderOrderedAmountText;
    private ListView listView;

    /**
     * Current date and its granularity. Its type drives both the title text and the request
     * parameters, so the two switches read the same object.
     */
    private DateDescripter selectedDate;
    private CalendarDialog datePickerDialog;
    private CenterDataAdapter adapter;
    /**
     * Handed to the adapter once in initData and then cleared and refilled in place, so the
     * adapter sees new rows after notifyDataSetChanged without being rebuilt.
     */
    private List<CenterDataModel.MycenterBean.ContentBean> contents;
    /**
     * 入参：关键参数：是否展示提示文言，false表示不展示,true表示展示默认的文言.
     */
    private boolean showToast = true;

    /**
     * Stores showToast under key_show_toast. initView reads it back with true as the default, so a
     * launch without the extra keeps the default prompt text.
     */
    public static void start(Activity from, boolean showToast) {
        Intent intent = new Intent();
        intent.setClass(from, DataPageActivity.class);
        intent.putExtra("key_show_toast", showToast);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarBackground(R.color.app_gray);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data;
    }

    @Override
    protected void initView() {
        View titleBar = getLayoutInflater().inflate(R.layout.view_data_navigation_bar, null);
        setNavigationBar(titleBar);
        backButton = (ImageView) findViewById(R.id.title_left_btn);
        titleText = (TextView) findViewById(R.id.title_tv);
        rightText = (TextView) findViewById(R.id.title_right_text);

        payedAmountText = (TextView) findViewById(R.id.tv_payed_acount);
        orderedAmountText = (TextView) findViewById(R.id.tv_ordered_acount);
        orderPayedAmountText = (TextView) findViewById(R.id.tv_order_payed_acount);
        orderOrderedAmountText = (TextView) findViewById(R.id.tv_order_ordered_acount);
        listView = (ListView) findViewById(R.id.listview);

        showToast = getIntent().getBooleanExtra("key_show_toast", true);
    }

    @Override
    protected void initData() {
        // Gives the title a value before the server time is known; loadCurrentTime overwrites it
        // once the server answers.
        selectedDate = DateDescripter.create(new Date());
        datePickerDialog = new CalendarDialog(this);
        datePickerDialog.setDateListener(dateSelectListener);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightText.setText("切换日期");
        rightText.setOnClickListener(this);

        contents = new ArrayList<>();
        adapter = new CenterDataAdapter(this, contents);
        listView.setAdapter(adapter);

        // The title uses the local date first. The data request waits for the server time, so no
        // figures load if that call fails.
        updateTitleDate();
        loadCurrentTime();
    }

    /**
     * Sets the list view's height to the sum of all row heights plus dividers, so every row fits
     * at full size. Each row is built fresh through getView with no recycled view and then
     * measured. A missing adapter leaves the height unchanged.
     */
    public void adjustListViewHeight(ListView listview) {
        ListAdapter adapter = listview.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            /* listAdapter.getCount()返回数据项的数目 */
            View listItem = adapter.getView(i, null, listview);
            // Both arguments are 0, which as a MeasureSpec means UNSPECIFIED, so each row reports
            // its natural height rather than one bounded by the parent.
            listItem.measure(0, 0);
            /* 计算子项View的宽高 */
            totalHeight += listItem.getMeasuredHeight();
        }
        /* listview.getDividerHeight()获取子项间分隔符占用的高度 params.height
      最后得到整个ListView完整显示需要的高度*/
        i.a("listview====height",totalHeight+"===="+adapter.getCount());
        ViewGroup.LayoutParams params = listview.getLayoutParams();

        // Dividers only go between rows, so there are count - 1 of them. Example: 3 rows of 100px
        // with a 2px divider gives 304. With 0 rows the result is 0.
        params.height = totalHeight + (listview.getDividerHeight() * Math.max(0, adapter.getCount() - 1));


        // Setting the params again triggers a new layout pass with the computed height.
        listview.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        // Only the title's right text uses this listener. It opens the picker on the currently
        // selected date, not on today.
        switch(view.getId()) {
            case R.id.title_right_text:
                datePickerDialog.showWithDate(selectedDate);
                break;
        }
    }

    /**
     * 更新头部标题的日期.
     */
    private void updateTitleDate() {
        // The type codes are the same ones loadCenterData sends as "type". Change both switches
        // together.
        String title;
        // 类型：1 日，2 周，3 月，4 季度
        switch (selectedDate.getType()) {
            case 1:
                // Month and day are shown unpadded here, unlike the request string in
                // loadCenterData, which pads them to two digits.
                title = selectedDate.getYear() + "年" + selectedDate.getMonth() + "月" + selectedDate.getDay() + "日";
                break;
            case 2:
                title = selectedDate.getYear() + "年" + selectedDate.getWeek() + "周";
                break;
            case 3:
                title = selectedDate.getYear() + "年" + selectedDate.getMonth() + "月";
                break;
            case 4:
                title = selectedDate.getYear() + "年" + selectedDate.getSeason() + "季度";
                break;
            default:
                title = com.boredream.bdcodehelper.c.c.a(0L, "yyyy年MM月dd日");
                break;
        }
        titleText.setText(title);
    }

    /**
     * 当日期选择好以后.
     */
    private CalendarDialog.OnDateChangeListener dateSelectListener = new CalendarDialog.OnDateChangeListener() {
        @Override
        public void onDateChanged(CalendarDialog dialog, DateDescripter dateDescripter) {
            // Stored first, because updateTitleDate and loadCenterData both read selectedDate.
            selectedDate = dateDescripter;
            updateTitleDate();
            loadCenterData();
            dialog.dismiss();
        }
    };

    /**
     * 加载服务器的当前时间.
     */
    private void loadCurrentTime() {
        // On success the server clock replaces the locally seeded date, so the first data request
        // uses the server's day.
        ApiClient.createService(ApiService.class)
                .getServiceTime("diqinGw.getCurrentTime", "")
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(this))
                .subscribe(new ProgressSubscriber<ServiceTimeModel>(this, DataPageActivity.this, false, true, true) {
                    @Override
                    public void onSuccess(ServiceTimeModel serviceTimeModel) {
                        // A null body or a time of zero or less leaves the local date in place,
                        // and no center data is requested at all.
                        if (serviceTimeModel != null && serviceTimeModel.getTime() > 0) {
                            // Multiplied by 1000 before building the Date, so the value is taken
                            // as seconds. The L suffix keeps the multiplication in long
                            // arithmetic.
                            long serverTime = serviceTimeModel.getTime() * 1000L;
                            selectedDate.setData(new Date(serverTime));
                            // Forces day granularity, so the first request always asks for a
                            // single day.
                            selectedDate.setType(1);
                            updateTitleDate();
                            loadCenterData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 成功后 开始请求我的中心数据 接口
     */
    private void loadCenterData() {

        if (selectedDate != null) {
            String selectedTime;
            switch (selectedDate.getType()) {
                case 1:
                    // Day type sends a zero-padded date: month 5 and day 7 become 05 and 07,
                    // joined to the year with dashes.
                    selectedTime = selectedDate.getYear() + "-" + formatTwoDigits(selectedDate.getMonth()) + "-" + formatTwoDigits(selectedDate.getDay());
                    break;
                case 2:
                    // Week, month and season send only the bare number, since the year goes
                    // separately in the year parameter. Example: type 3 with month 11 sends
                    // dateStr "11".
                    selectedTime = selectedDate.getWeek() + "";
                    break;
                case 3:
                    selectedTime = selectedDate.getMonth() + "";
                    break;
                case 4:
                    selectedTime = selectedDate.getSeason() + "";
                    break;
                default:
                    selectedTime = com.boredream.bdcodehelper.c.c.a(0L, "yyyy-MM-dd");
                    break;
            }

            Map<String, String> params = new HashMap<>();
            params.put("year", selectedDate.getYear() + "");
            params.put("type", selectedDate.getType() + "");
            params.put("dateStr", selectedTime);

            ApiClient.createService(ApiService.class)
                    .getCenterData("diqinGw.getCenterData", ParamsUtil.buildParams(params).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(this, showToast))
                    .subscribe(new ProgressSubscriber<CenterDataModel>(this, DataPageActivity.this, true, true) {
                        @Override
                        public void onSuccess(CenterDataModel centerDataModel) {
                            try {
                                // The rows are cleared only when the response has a mycenter list.
                                // Otherwise the old rows stay and are redrawn below.
                                if (centerDataModel != null && centerDataModel.getMycenter() != null) {
                                    contents.clear();
                                    if (centerDataModel.getMycenter().size() > 0) {
                                        // Section positions are fixed. Index 0 and index 1, when
                                        // of type 1, each fill a pair of amount texts from their
                                        // first two content values. Index 2, when of type 2,
                                        // supplies the list rows. A section of another type is
                                        // skipped and its texts keep their old values.
                                        if (centerDataModel.getMycenter().get(0).getType() == 1) {
                                            // 第一部分信息 金额
                                            String payedNum = centerDataModel.getMycenter().get(0).getContent().get(0).getValue();
                                            String orderedNum = centerDataModel.getMycenter().get(0).getContent().get(1).getValue();

                                            // A null or empty value is shown as 0.
                                            payedAmountText.setText(TextUtils.isEmpty(payedNum) ? "0" : payedNum);
                                            orderedAmountText.setText(TextUtils.isEmpty(orderedNum) ? "0" : orderedNum);
                                        }
                                    }
                                    if (centerDataModel.getMycenter().size() > 1) {
                                        if (centerDataModel.getMycenter().get(1).getType() == 1) {
                                            // 第二部分信息 金额
                                            String payedNum = centerDataModel.getMycenter().get(1).getContent().get(0).getValue();
                                            String orderedNum = centerDataModel.getMycenter().get(1).getContent().get(1).getValue();

                                            orderPayedAmountText.setText(TextUtils.isEmpty(payedNum) ? "0" : payedNum);
                                            orderOrderedAmountText.setText(TextUtils.isEmpty(orderedNum) ? "0" : orderedNum);
                                        }
                                    }
                                    if (centerDataModel.getMycenter().size() > 2) {
                                        if (centerDataModel.getMycenter().get(2).getType() == 2) {
                                            if(centerDataModel.getMycenter().get(2).getContent() != null){
                                                contents.addAll(centerDataModel.getMycenter().get(2).getContent());
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            adapter.notifyDataSetChanged();
                            // Runs after notifyDataSetChanged, because the height is measured
                            // through the adapter's current rows.
                            adjustListViewHeight(listView);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            e.printStackTrace();
                            // 提示错误信息
                            showNoDataWithImage(R.mipmap.icon_net_fail, "", "");
                        }
                    });
        }
    }

    /**
     * Pads 1 to 9 to two digits, prints 10 and up as is, and gives an empty string below 1. For
     * example, 3 gives 03, 12 gives 12 and 0 gives an empty string.
     */
    private String formatTwoDigits(int number) {
        if (number < 1) {
            return "";
        } else if (number < 10) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }
}
