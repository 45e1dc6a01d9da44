/*
 * Shows goods statistics for one order type and tab: a grid of KPI cells, a column of order cards,
 * and a statistics-time label with a date picker. GoodsIndexApi is given this class as its
 * GoodsDataView. showGoodsData fills the screen, showNoData switches it to the empty state, and
 * showContent switches it back. The first load in initData sends dateType -1 with no date value or year,
 * and each later pick sends the date's display text, default status code and year label. Clicking
 * an order card opens OrderCountActivity with a code chosen from the card's type and with the
 * current date.
 */
package com.rennomex.service.statistic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.statistic.OrderCountActivity;
import com.rennomex.service.statistic.adapter.KpiAdapter;
import com.rennomex.service.statistic.bean.GoodsDataModel;
import com.rennomex.service.statistic.bean.IndexListBean;
import com.rennomex.service.statistic.contract.GoodsDataContract;
import com.rennomex.service.statistic.data.GoodsIndexApi;
import com.rennomex.service.statistic.util.CalendarDateHelper;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.rennomex.service.widget.OrderCard;
import com.rennomex.service.widget.calendar.custome.GridViewWithScroll;
import com.rennomex.service.widget.calendar.custome.bean.DateDescripter;
import com.rennomex.service.widget.dialog.CalendarDialog;

import java.util.Date;
import java.util.List;

public class GoodsDataFragment extends StatisticFragment implements GoodsDataContract.GoodsDataView {

    private GoodsIndexApi presenter;

    private DateDescripter date;
    private CalendarDialog datePicker;
    private TextView timeText;
    // kpi 的adapter
    private KpiAdapter adapter;

    /**
     * Starts at -1 and is sent with that value by the first load; afterwards it is replaced by the
     * default status code of each picked date.
     */
    private String dateType = "-1";

    private String dateValue = "";

    private View emptyView;
    // kpi的视图
    private GridViewWithScroll gridView;
    // 订单指标
    private LinearLayout indexLayout;

    /**
     * In onAttach the type becomes soType and the page type becomes tabIndex.
     */
    public static GoodsDataFragment newInstance(String type, int pageType) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("pageType", pageType);
        GoodsDataFragment fragment = new GoodsDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the arguments that newInstance stores; tabIndex falls back to -1 if pageType is
        // missing.
        soType = getArguments().getString("type");
        tabIndex = getArguments().getInt("pageType", -1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_data;
    }

    @Override
    protected void initView() {
        emptyView = findView(R.id.goods_data_empty);
        indexLayout = (LinearLayout) findView(R.id.goods_data_index_layout);
        gridView = (GridViewWithScroll) findView(R.id.goods_data_gv);

        // One adapter is kept for the fragment's lifetime, and showGoodsData clears and refills it
        // rather than replacing it.
        adapter = new KpiAdapter(host);
        gridView.setAdapter(adapter);
        View timeView = findView(R.id.goods_data_time_layout);
        timeText = timeView.findViewById(R.id.tv_statistic_time);
        // The click reads datePicker and date, both created in initData, so it relies on initData
        // having run.
        timeView.findViewById(R.id.btn_change_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.showWithDate(date);
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new GoodsIndexApi(host, this);
        // The first load runs before date and datePicker exist, so it passes a null date value and
        // year instead of anything derived from a date.
        presenter.loadGoodsIndex(dateType, null, null, soType);
        datePicker = CalendarDateHelper.createYearCalendar(host);
        // The picker starts at the current date, although the first request did not send any date.
        date = DateDescripter.create(new Date());

        datePicker.setDateListener(new CalendarDialog.OnDateChangeListener() {
            @Override
            public void onDateChanged(CalendarDialog dialog, DateDescripter newDate) {
                // Stored before reloading because both applySelectedDate and the card click
                // handler read this field.
                date = newDate;
                applySelectedDate();
                dialog.dismiss();
            }
        });
    }

    private void applySelectedDate() {
        dateValue = CalendarDateHelper.getDisplayText(date);
        // The status code comes from getDefaultStatusCode, and the year label is passed to the
        // presenter as a separate argument.
        dateType = CalendarDateHelper.getDefaultStatusCode(date);
        presenter.loadGoodsIndex(dateType, dateValue, CalendarDateHelper.getYearLabel(date), soType);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void showGoodsData(final GoodsDataModel model) {
        // Assumes a non-null model. An empty statistics time keeps the previous label text instead
        // of clearing it.
        if (TextFormatUtils.isNotEmpty(model.getStatisticsTime())) {
            timeText.setText(getString(R.string.bi_statistics_time, model.getStatisticsTime()));
        }
        // Undoes any earlier showNoData so that the new data becomes visible.
        showContent();
        adapter.clear();
        // 添加 kpi
        adapter.addData(model.getKpi_list());
        // Columns are adjusted only after the KPI entries are added, so the adjustment can take
        // them into account.
        adapter.adjustColumns(gridView);
        // Old cards are removed first. If the model has no index entries the method returns early,
        // leaving the KPI grid shown above an empty card area.
        indexLayout.removeAllViews();
        // 添加 order card
        List<IndexListBean> indexListBeans = model.getIndex_list();
        if (indexListBeans == null || indexListBeans.isEmpty()) {
            return;
        }
        for (final IndexListBean index : indexListBeans) {
            final OrderCard card = new OrderCard(host);
            card.setData(index);
            card.setOnCardClickListener(new OrderCard.OnCardClickListener() {
                @Override
                public void onClick(IndexListBean bean) {
                    // Unknown types leave code empty. The quantity types map to 3, the amount
                    // types to 1, good_index_rf_amt to 5 and good_index_rf_num to 4; for example,
                    // a good_index_amt card opens with code "1".
                    String code = "";
                    switch (bean.getType()) {
                        case "online_good_index_num":
                            code = "3";
                            break;
                        case "good_index_num":
                            code = "3";
                            break;
                        case "online_good_index_amt":
                            code = "1";
                            break;
                        case "good_index_amt":
                            code = "1";
                            break;
                        case "good_index_rf_amt":
                            code = "5";
                            break;
                        case "good_index_rf_num":
                            code = "4";
                            break;
                        default:
                            break;
                    }
                    // date is read when the card is clicked, so the activity gets the latest
                    // picked date rather than the date in effect when the card was built.
                    OrderCountActivity.startWithDateRange(host, bean.getTitle(), tabIndex, soType, code, date);
                }
            });
            indexLayout.addView(card);
        }
    }


    @Override
    public void showNoData() {
        // Hides both the grid and the cards and blanks the time label; the arguments are ignored.
        emptyView.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        indexLayout.setVisibility(View.GONE);
        timeText.setText("");
    }

    @Override
    public void showContent() {
        emptyView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        indexLayout.setVisibility(View.VISIBLE);
    }
}
