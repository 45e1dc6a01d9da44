/*
 * Shows a paged ranking list for one indicator key. The list is filtered by a date picked in a
 * day-and-year calendar and ordered by one of three sort options. The first load is deferred to
 * loadData and happens only once. After that, date picks and radio changes reset paging and call
 * requestRankPage again. Each request sends the current page, page size, sort field and date
 * values. Its success callback either replaces or appends to rankList, and advances pageIndex only
 * when the page brings items. When the stream completes, either the no-data layout or the list is
 * shown, depending on whether rankList is empty.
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
import com.rennomex.service.statistic.adapter.RankShopAdapter;
import com.rennomex.service.statistic.bean.RankShopModel;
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
import java.util.Map;

public class GoodsSaleFragment extends BaseFragment implements View.OnClickListener {
    private TextView statisticTimeView;
    private Button changeTimeButton;
    private RecyclerView rankRecycler;
    private RadioButton salesRadio;
    private RadioButton countRadio;
    private RadioButton orderRadio;
    private LinearLayout noDataLayout;
    private TwinklingRefreshLayout refreshLayout;
    private ImageView noDataImage;
    private TextView noDataTips;

    private DateDescripter selectedDate;
    private CalendarDialog datePicker;
    private TextView searchOtherView;

    /**
     * The list handed to rankAdapter. It is changed in place and followed by notifyDataSetChanged,
     * and it is never reassigned after initView.
     */
    private List<RankShopModel.IndexListBean> rankList;
    private RankShopAdapter rankAdapter;
    /**
     * The next page to request, starting at 1. It is reset to 1 on every new date, sort choice or
     * a() callback, and advanced only after a page that brings items.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String indicatorKey = "";

    private String dateType = String.valueOf(0);
    private String dateValue = "";
    private String sortField = "0";//0:销售额，2:商品销售数量，3:销售单量。默认为销售额0
    /**
     * Guards loadData so the first request is sent only once per fragment instance.
     */
    boolean hasLoaded;


    public static GoodsSaleFragment newInstance(String indicatorKey) {
        Bundle args = new Bundle();
        args.putString("indicatorKey", indicatorKey);
        GoodsSaleFragment fragment = new GoodsSaleFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_sale;
    }


    @Override
    protected void initView() {
        // The list and adapter are created before the views are bound, so the recycler can take
        // the adapter straight away.
        rankList = new ArrayList<>();
        rankAdapter = new RankShopAdapter(host, rankList);

        statisticTimeView = (TextView) rootView.findViewById(R.id.tv_statistic_time);
        changeTimeButton = (Button) rootView.findViewById(R.id.btn_change_time);
        salesRadio = (RadioButton) rootView.findViewById(R.id.rbt_rank_count);
        countRadio = (RadioButton) rootView.findViewById(R.id.rbt_rank_money);
        orderRadio = (RadioButton) rootView.findViewById(R.id.rbt__rank_rate);
        rankRecycler = (RecyclerView) rootView.findViewById(R.id.recycleview);
        rankRecycler.setLayoutManager(new LinearLayoutManager(host));
        rankRecycler.setAdapter(rankAdapter);
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh);
        // Refresh is disabled and the bottom overscroll is hidden. The listener below is still
        // installed.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                // a() starts over: it goes back to page 1, clears the list, then sends a request.
                pageIndex = 1;
                rankList.clear();
                requestRankPage();
            }


            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                // b() requests pageIndex as it stands. After a loaded page that is already the
                // next page, so its rows are appended.
                requestRankPage();
            }
        });
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data);
        noDataImage = (ImageView) rootView.findViewById(R.id.nodata_img);
        noDataTips = (TextView) rootView.findViewById(R.id.nodata_tips);
        searchOtherView = (TextView) rootView.findViewById(R.id.search_other);
        changeTimeButton.setOnClickListener(this);
        salesRadio.setText("销售额");
        salesRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Reacts only when this button becomes checked, setting its sort field and
                // reloading from page 1. Calls where b is false are ignored. The old rows stay
                // until the page 1 response clears them.
                if (b) {
                    pageIndex = 1;
                    sortField = "0";
                    requestRankPage();
                }
            }
        });
        countRadio.setText("商品销售数量");
        countRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same pattern, with sort field "2".
                if (b) {
                    pageIndex = 1;
                    sortField = "2";
                    requestRankPage();
                }
            }
        });

        orderRadio.setText("销售单量");
        orderRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same pattern, with sort field "3".
                if (b) {
                    pageIndex = 1;
                    sortField = "3";
                    requestRankPage();
                }
            }
        });
    }


    @Override
    protected void initData() {
        if (getArguments() != null) {
            indicatorKey = getArguments().getString("indicatorKey");
        }
        // The selection defaults to yesterday. No request is sent here; the first one waits for
        // loadData.
        selectedDate = CalendarDateHelper.getYesterday();
        datePicker = CalendarDateHelper.createDayAndYearCalendar(host);
        datePicker.setDateListener(new CalendarDialog.OnDateChangeListener() {
            @Override
            public void onDateChanged(CalendarDialog dialog, DateDescripter newDate) {
                // A picked date replaces the selection, reloads from page 1 and closes the dialog.
                selectedDate = newDate;
                applySelectedDate();
                dialog.dismiss();
            }
        });


    }

    @Override
    public void loadData() {
        // Only the first call loads. Later calls do nothing, so all later reloads come from the
        // picker, the radios or the refresh callbacks.
        if (!hasLoaded) {
            applySelectedDate();
            hasLoaded = true;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the change-time button is registered with this listener. It opens the picker at the
        // current selection.
        switch (view.getId()) {
            case R.id.btn_change_time:
                datePicker.showWithDate(selectedDate);
                break;
            default:
                break;
        }
    }


    /**
     * 获取网络数据
     */
    private void applySelectedDate() {
        // The date text and the status code (with false as the second argument) come from
        // selectedDate. The label shows the date until a response replaces it.
        dateValue = CalendarDateHelper.getDisplayText(selectedDate);
        dateType = CalendarDateHelper.getStatusCode(selectedDate, false);
        statisticTimeView.setText(getString(R.string.bi_statistics_time, dateValue));
        // Paging restarts, but rankList is cleared only when page 1 arrives, so the old rows stay
        // visible until then.
        pageIndex = 1;
        requestRankPage();
    }

    private void requestRankPage() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Map<String, String> paramsMap = new HashMap<>();
        // All seven parameters are always sent, the date ones included.
        paramsMap.put("page", pageIndex + "");
        paramsMap.put("pageSize", pageSize + "");
        paramsMap.put("indicatorKey", indicatorKey);
        paramsMap.put("dateType", dateType);
        paramsMap.put("dateValue", dateValue);
        paramsMap.put("sortField", sortField);
        paramsMap.put("year", CalendarDateHelper.getYearLabel(selectedDate));
        apiService
                .getRankShops(
                        "diqinGw.dataBoard.getDataByUser",
                        ParamsUtil.buildParams(paramsMap).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<RankShopModel>(host, this, true, true) {
                    @Override
                    public void onSuccess(RankShopModel rankShopModel) {
                        // A null model leaves the list, the label and pageIndex unchanged.
                        if (rankShopModel != null) {
                            if (TextFormatUtils.isNotEmpty(rankShopModel.getStatisticsTime())) {
                                statisticTimeView.setText(getString(R.string.bi_statistics_time, rankShopModel.getStatisticsTime()));
                            } else {
                                statisticTimeView.setText("");

                            }
                            // A first page with no items empties the list, so rows from a previous
                            // date or sort do not remain. An empty later page changes nothing, and
                            // pageIndex stays where it is.
                            if (1 == pageIndex && (rankShopModel.getIndex_list() == null || rankShopModel.getIndex_list().size() == 0)) {
                                rankList.clear();
                                rankAdapter.notifyDataSetChanged();
                            } else if (rankShopModel.getIndex_list() != null && rankShopModel.getIndex_list().size() > 0) {
                                // Example trace: page 1 returns 10 items, giving 10 rows and
                                // pageIndex 2. The next call returns 4, giving 14 rows and
                                // pageIndex 3. A following empty page keeps 14 rows and pageIndex
                                // 3.
                                if (1 == pageIndex) {
                                    rankList.clear();
                                }
                                rankList.addAll(rankShopModel.getIndex_list());
                                // The adapter is given the current sort field with every page that
                                // brings items.
                                rankAdapter.setSortType(sortField);
                                rankAdapter.notifyDataSetChanged();
                                pageIndex++;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure logs the error. A failed first page empties the list so rows
                        // from a previous date or sort do not remain; pageIndex keeps its value.
                        e.printStackTrace();
                        if (1 == pageIndex) {
                            rankList.clear();
                            rankAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Visibility follows the list after the response has been applied. An
                        // empty list shows the no-data layout and hides refreshLayout; otherwise
                        // the reverse. f() and g() are then called on refreshLayout after every
                        // completed request.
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
