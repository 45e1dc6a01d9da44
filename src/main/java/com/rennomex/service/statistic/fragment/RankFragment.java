/*
 * Shows a paged ranking list for one indicator key and a chosen date, with a date picker and three
 * radio buttons that pick the sort field. Every trigger (the first load in initData, a new date, a
 * radio change or a load-more gesture) ends in loadRankList. That method builds its request from
 * the shared fields pageNo, pageSize, indicatorKey, dateType, dateValue, sortField and date. Its
 * success handler replaces rankList on page 1, appends on later pages and advances pageNo only
 * when rows arrive. Its completion handler then swaps between the list and the no-data layout.
 */
package com.rennomex.service.statistic.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.statistic.adapter.RankBrandAdapter;
import com.rennomex.service.statistic.bean.RankBrandModel;
import com.rennomex.service.statistic.util.CalendarDateHelper;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.rennomex.service.widget.calendar.custome.bean.DateDescripter;
import com.rennomex.service.widget.dialog.CalendarDialog;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankFragment extends BaseFragment implements View.OnClickListener {
    private TextView timeText;

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTips;
    private TextView searchOtherText;
    private Button changeTimeButton;

    private RadioButton moneyRadio;
    private RadioButton countRadio;
    private RadioButton rateRadio;

    private DateDescripter date;
    private CalendarDialog datePicker;
    private List<RankBrandModel.IndexListBean> rankList;

    private RankBrandAdapter adapter;

    /**
     * Next page to request: it starts at 1, is reset to 1 on every new query, and goes up only
     * after a page returns rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Filled from the arguments in initData, and stays empty if the fragment has no arguments.
     */
    private String indicatorKey = "";
    /**
     * Replaced by the status code of the selected date in applySelectedDate before the first
     * request is built.
     */
    private String dateType = "0";
    private String dateValue = "";
    /**
     * Set by the radio listeners: the radio labelled with the sales-amount text sends 0, the
     * item-quantity one sends 2 and the order-count one sends 3. The value is also handed to the
     * adapter along with each page of rows.
     */
    private String sortField = "0";// 0 销售额，2 商品销售数量，3 销售单量

    /**
     * Stores the indicator key in the arguments so that initData can read it back after the
     * fragment is created.
     */
    public static RankFragment newInstance(String indicatorKey) {
        Bundle args = new Bundle();
        args.putString("indicatorKey", indicatorKey);
        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_sale;
    }

    @Override
    protected void initView() {
        // The adapter is given this same list instance, so the rows change through clear and
        // addAll on rankList followed by notifyDataSetChanged; assigning a new list to the field
        // would detach it from the adapter.
        rankList = new ArrayList<>();
        adapter = new RankBrandAdapter(host, rankList);

        timeText = rootView.findViewById(R.id.tv_statistic_time);
        changeTimeButton = rootView.findViewById(R.id.btn_change_time);
        moneyRadio = rootView.findViewById(R.id.rbt_rank_money);
        countRadio = rootView.findViewById(R.id.rbt_rank_count);
        rateRadio = rootView.findViewById(R.id.rbt__rank_rate);
        recyclerView = rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(host));
        recyclerView.setAdapter(adapter);
        refreshLayout = rootView.findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        // Refresh restarts at page 1 and empties the list first. Load-more calls loadRankList with
        // the current pageNo, which already points at the next page after a successful load.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageNo = 1;
                rankList.clear();
                loadRankList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadRankList();
            }
        });

        noDataLayout = rootView.findViewById(R.id.no_data);
        noDataImage = rootView.findViewById(R.id.nodata_img);
        noDataTips = rootView.findViewById(R.id.nodata_tips);
        searchOtherText = rootView.findViewById(R.id.search_other);

        changeTimeButton.setOnClickListener(this);

        countRadio.setText("销售额");
        countRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked button acts, so switching the sort sends one request
                // rather than one for each button whose state changes.
                if (isChecked) {
                    // Resetting to page 1 makes onSuccess clear the old rows instead of appending
                    // the newly sorted rows after them.
                    pageNo = 1;
                    sortField = "0";
                    loadRankList();
                }
            }
        });

        moneyRadio.setText("商品销售数量");
        moneyRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pageNo = 1;
                    sortField = "2";
                    loadRankList();
                }
            }
        });

        rateRadio.setText("销售单量");
        rateRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pageNo = 1;
                    sortField = "3";
                    loadRankList();
                }
            }
        });

    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            indicatorKey = getArguments().getString("indicatorKey");
        }

        // The initial date comes from CalendarDateHelper.getYesterday, and the picker's listener
        // reloads the list whenever a new date is chosen.
        date = CalendarDateHelper.getYesterday();
        datePicker = CalendarDateHelper.createDayAndYearCalendar(host);
        datePicker.setDateListener(new CalendarDialog.OnDateChangeListener() {
            @Override
            public void onDateChanged(CalendarDialog dialog, DateDescripter newDate) {
                // The new date is stored before applySelectedDate runs, because that method
                // derives the display text, status code and year from this field.
                date = newDate;
                applySelectedDate();
                dialog.dismiss();
            }
        });
        // Sends the first request; it relies on initView having already bound timeText and created
        // the adapter.
        applySelectedDate();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_time:
                // Opens the picker at the date currently in use, which may differ from the initial
                // one.
                datePicker.showWithDate(date);
                break;
            default:
                break;
        }
    }

    /**
     * Derives dateValue and dateType from date and shows the value in the time label. It also
     * restarts paging at 1, so the next successful response replaces the list instead of extending
     * it.
     */
    private void applySelectedDate() {
        dateValue = CalendarDateHelper.getDisplayText(date);
        dateType = CalendarDateHelper.getStatusCode(date, false);
        timeText.setText(getString(R.string.bi_statistics_time, dateValue));
        pageNo = 1;
        loadRankList();
    }

    /**
     * 排行榜
     */
    private void loadRankList() {
        // Every parameter is sent as a string, so the page numbers are concatenated onto an empty
        // string; for example, pageNo 2 is sent as "2".
        ApiService apiService = ApiClient.createService(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("indicatorKey", indicatorKey);
        params.put("dateType", dateType);
        params.put("dateValue", dateValue);
        params.put("sortField", sortField);
        // The year label is derived from date on every call rather than being stored in a field
        // like dateValue.
        params.put("year", CalendarDateHelper.getYearLabel(date));

        // The map is serialised to JSON text and sent with a fixed method name. The transformers
        // set the threads, process the response and tie the subscription to the fragment
        // lifecycle.
        apiService.getRankBrands("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<RankBrandModel>(host, this, true, true) {
                    @Override
                    public void onSuccess(RankBrandModel value) {
                        // A null value leaves both the label and the list untouched.
                        if (value != null) {
                            // An empty statistics time blanks the label instead of keeping the
                            // text set by applySelectedDate.
                            if (TextFormatUtils.isNotEmpty(value.getStatisticsTime())) {
                                timeText.setText(getString(R.string.bi_statistics_time, value.getStatisticsTime()));
                            } else {
                                timeText.setText("");
                            }
                            // An empty first page clears the old rows, so onComplete shows the
                            // no-data layout. An empty later page changes nothing and leaves
                            // pageNo as it is, so the next load-more asks for the same page again.
                            if (1 == pageNo && (value.getIndex_list() == null || value.getIndex_list().size() == 0)) {
                                rankList.clear();
                                adapter.notifyDataSetChanged();
                            } else if (value.getIndex_list() != null && value.getIndex_list().size() > 0) {
                                // Page 1 replaces the list and later pages append to it. Example:
                                // with pageSize 10, page 1 fills 10 rows and sets pageNo to 2, and
                                // a load-more then adds page 2's rows after them.
                                if (1 == pageNo) {
                                    rankList.clear();
                                }
                                rankList.addAll(value.getIndex_list());
                                // The adapter receives the sort field that produced these rows
                                // before it redraws.
                                adapter.setSortType(sortField);
                                adapter.notifyDataSetChanged();
                                pageNo++;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed first page empties the list, so onComplete shows the no-data
                        // layout; other failures are only logged.
                        e.printStackTrace();
                        if (1 == pageNo) {
                            rankList.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Visibility depends on rankList alone, so it reflects all pages loaded so
                        // far, not just the latest response.
                        if (rankList.size() < 1) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                });
    }
}
