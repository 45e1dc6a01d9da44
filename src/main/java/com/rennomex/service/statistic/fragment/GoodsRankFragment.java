/*
 * Shows a paged ranking of goods for one indicator on one chosen date, sorted by amount, count or
 * share. initData reads the indicator, sets the date to yesterday and calls applySelectedDate,
 * which derives the date text and type and starts loadGoodsRank from page 1. The date dialog, the
 * sort radio buttons and the refresh layout callbacks each either reset or keep pageNo and then
 * call loadGoodsRank again. Every response is merged into the single goodsList the adapter was
 * built around, and onComplete switches between the list and the no-data layout based on that
 * list's size.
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
import com.rennomex.service.statistic.adapter.RankGoodsAdapter;
import com.rennomex.service.statistic.bean.RankGoodsModel;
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

public class GoodsRankFragment extends BaseFragment implements View.OnClickListener {

    private TextView statisticTimeView;
    private Button changeTimeButton;
    private RadioButton moneyRankRadio;
    private RadioButton countRankRadio;
    private RadioButton rateRankRadio;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private TextView noDataTips;
    private TextView searchOtherText;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    /**
     * Next page to request. Every date or sort change resets it to 1, and it advances only after a
     * response brings at least one row.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Indicator sent with every request; it stays the empty string when the fragment has no
     * arguments.
     */
    private String indicatorKey = "";
    /**
     * dateType and dateText are recomputed from dateDescripter in applySelectedDate before each
     * date-driven reload.
     */
    private String dateType = "0";
    private String dateText;
    /**
     * Sort code sent as sortField: the money radio sets "0", the rate radio "1" and the count
     * radio "2", so this default matches the count order.
     */
    private String sortField = "2";
    private DateDescripter dateDescripter;
    /**
     * The adapter holds this same list instance, so rows must be changed in place (clear/addAll)
     * and followed by notifyDataSetChanged; assigning a new list here would leave the adapter
     * showing the old rows.
     */
    private List<RankGoodsModel.IndexListBean> goodsList;
    private RankGoodsAdapter adapter;
    private com.rennomex.service.widget.dialog.CalendarDialog datePicker;

    /**
     * Stores the indicator under "indicatorKey", the key initData reads back.
     */
    public static GoodsRankFragment newInstance(String indicatorKey) {
        Bundle args = new Bundle();
        args.putString("indicatorKey", indicatorKey);

        GoodsRankFragment fragment = new GoodsRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_sale;
    }

    @Override
    protected void initView() {
        // goodsList must exist before the adapter is built, because the adapter receives this
        // exact instance.
        goodsList = new ArrayList<>();
        adapter = new RankGoodsAdapter(host, goodsList);
        statisticTimeView = (TextView) rootView.findViewById(R.id.tv_statistic_time); // 统计数据的日期
        changeTimeButton = (Button) rootView.findViewById(R.id.btn_change_time); // 改变时间
        moneyRankRadio = (RadioButton) rootView.findViewById(R.id.rbt_rank_money); // 金额 排序
        countRankRadio = (RadioButton) rootView.findViewById(R.id.rbt_rank_count); // 件数排序
        rateRankRadio = (RadioButton) rootView.findViewById(R.id.rbt__rank_rate); // 金额占比
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(host));
        recyclerView.setAdapter(adapter);
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                pageNo = 1;
                loadGoodsRank();
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                loadGoodsRank();
            }
        });
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data);
        noDataImage = (ImageView) rootView.findViewById(R.id.nodata_img);
        noDataTips = (TextView) rootView.findViewById(R.id.nodata_tips);
        searchOtherText = (TextView) rootView.findViewById(R.id.search_other);

        changeTimeButton.setOnClickListener(this);

        moneyRankRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The listener also runs when a button becomes unchecked; only the newly checked
                // one reloads, so one sort switch sends one request.
                if (isChecked) {
                    pageNo = 1;
                    sortField = "0";
                    loadGoodsRank();
                }
            }
        });

        countRankRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    pageNo = 1;
                    sortField = "2";
                    loadGoodsRank();
                }
            }
        });

        rateRankRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    pageNo = 1;
                    sortField = "1";
                    loadGoodsRank();
                }
            }
        });

    }

    @Override
    protected void initData() {

        // Without arguments the indicator keeps its empty default.
        if (null != getArguments()) {
            indicatorKey = getArguments().getString("indicatorKey");
        }

        // The first statistics date is yesterday; the dialog lets the user pick a day or a year.
        dateDescripter = CalendarDateHelper.getYesterday();
        datePicker = CalendarDateHelper.createDayAndYearCalendar(host);
        datePicker
                .setDateListener(new CalendarDialog.OnDateChangeListener() {
                    @Override
                    public void onDateChanged(CalendarDialog dialog,
                                              DateDescripter descripter) {
                        // A picked date replaces dateDescripter and triggers a reload from page 1
                        // before the dialog closes.
                        dateDescripter = descripter;
                        applySelectedDate();
                        dialog.dismiss();
                    }
                });
        // Initial load; it writes statisticTimeView, so it needs the views bound in initView.
        applySelectedDate();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_time:
                // Opens the dialog preselected on the current dateDescripter; datePicker is
                // created in initData, so this relies on that having run.
                datePicker.showWithDate(dateDescripter);
                break;
        }
    }

    /**
     * Derives the display text and status code from dateDescripter, shows the local date label
     * until the server returns its own time, and restarts paging.
     */
    private void applySelectedDate() {
        dateText = CalendarDateHelper.getDisplayText(dateDescripter);
        dateType = CalendarDateHelper.getStatusCode(dateDescripter, false);
        statisticTimeView.setText(getString(R.string.bi_statistics_time, dateText));
        pageNo = 1;
        loadGoodsRank();
    }

    private void loadGoodsRank() {

        // Each call builds a fresh request from the current fields, so the values pageNo,
        // sortField and the date hold at call time are what gets sent.
        ApiService apiService = ApiClient.createService(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        // Example: after the first two pages came back non-empty, pageNo is 3 and the map holds
        // page=3 and pageSize=10.
        params.put("page", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("indicatorKey", indicatorKey);
        params.put("dateType", dateType);
        params.put("dateValue", dateText);
        params.put("sortField", sortField);
        // The year label comes from the same descriptor as dateValue, so both describe the
        // selected date.
        params.put("year", CalendarDateHelper.getYearLabel(dateDescripter));

        apiService.getRankGoods("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host, true))
                .compose(bindToLifecycle()).subscribe(new ProgressSubscriber<RankGoodsModel>(host, this, true, true) {

            @Override
            public void onSuccess(RankGoodsModel entity) {

                if (null != entity) {
                    // The server's statistics time replaces the locally derived label; a blank
                    // value clears the label.
                    if (TextFormatUtils.isNotEmpty(entity.getStatisticsTime())) {
                        statisticTimeView.setText(getString(R.string.bi_statistics_time, entity.getStatisticsTime()));
                    } else {
                        statisticTimeView.setText("");
                    }

                    // An empty first page means nothing matched: the list is emptied so onComplete
                    // shows the no-data view. An empty later page leaves both the list and pageNo
                    // unchanged, so the next load asks for the same page again.
                    if (1 == pageNo && (entity.getIndex_list() == null || entity.getIndex_list().size() == 0)) {
                        goodsList.clear();
                        adapter.notifyDataSetChanged();
                    } else if (entity.getIndex_list() != null && entity.getIndex_list().size() > 0) {
                        if (1 == pageNo) {
                            // Page 1 replaces the list; later pages append to it.
                            goodsList.clear();
                        }
                        goodsList.addAll(entity.getIndex_list());
                        adapter.setSortType(sortField);//分页数据刷新，重新设置排序类型
                        adapter.notifyDataSetChanged();
                        // Advances only after rows arrived. For example, page 1 with 10 rows
                        // leaves pageNo at 2 for the next b callback.
                        pageNo++;
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
                if (1 == pageNo) {
                    goodsList.clear();
                    adapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onComplete() {
                super.onComplete();
                // Decided from the accumulated list, not the last response, so an empty later page
                // keeps the existing rows visible.
                if (goodsList.size() < 1) {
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
