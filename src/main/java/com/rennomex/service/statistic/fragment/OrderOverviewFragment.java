/*
 * Shows an order overview: a grid of KPIs and one card per index entry, loaded through OverviewApi
 * for statisticKey and a selected date. loadData reads the date from a hosting OverviewActivity
 * and requests only when it differs from selectedDate, while setPeriod always requests. The
 * presenter answers in showOverview, which rebuilds the grid and the cards. Tapping a card opens
 * OrderCountActivity with a soType derived from the card's type.
 */
package com.rennomex.service.statistic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.rennomex.service.R;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.statistic.OrderCountActivity;
import com.rennomex.service.statistic.OverviewActivity;
import com.rennomex.service.statistic.adapter.KpiAdapter;
import com.rennomex.service.statistic.bean.IndexListBean;
import com.rennomex.service.statistic.bean.OverviewModel;
import com.rennomex.service.statistic.contract.OverviewContract;
import com.rennomex.service.statistic.data.OverviewApi;
import com.rennomex.service.widget.OrderCard;
import com.rennomex.service.widget.calendar.custome.GridViewWithScroll;

import java.util.List;

public class OrderOverviewFragment extends StatisticFragment implements OverviewContract.OverviewView {

    private GridViewWithScroll gridView;
    private KpiAdapter adapter;
    private LinearLayout cardContainer;
    private OverviewApi presenter;
    /**
     * Date of the last request; used to skip repeat loads and passed on when a card is opened.
     */
    private String selectedDate;

    /**
     * The kpi id goes under "type" and the page index under "pageType"; onAttach reads them back,
     * giving 0 as tabIndex if "pageType" is missing.
     */
    public static OrderOverviewFragment newInstance(String kpiId, int tabIndex) {
        Bundle extras = new Bundle();
        extras.putString("type", kpiId);
        extras.putInt("pageType", tabIndex);
        OrderOverviewFragment orderOverviewFragment = new OrderOverviewFragment();
        orderOverviewFragment.setArguments(extras);
        return orderOverviewFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        statisticKey = getArguments().getString("type");
        tabIndex = getArguments().getInt("pageType");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView() {
        setToolbarTitleRes(148);
        gridView = (GridViewWithScroll) rootView.findViewById(R.id.order_data_gv);
        adapter = new KpiAdapter(host);
        gridView.setAdapter(adapter);
        cardContainer = (LinearLayout) rootView.findViewById(R.id.order_data_layout);
    }

    @Override
    protected void initData() {
        // The hosting activity must be a BaseActivity, otherwise this cast throws
        // ClassCastException.
        presenter = new OverviewApi((BaseActivity) getActivity(), this);
    }

    @Override
    public void loadData() {
        if (host instanceof OverviewActivity) {
            String time = ((OverviewActivity) host).getSelectedTime();
            // selectedDate is set when the request is sent, so a second call with the same time
            // sends nothing.
            if (!TextUtils.equals(selectedDate, time)) {
                presenter.loadOverview(String.valueOf(statisticKey), time);
                selectedDate = time;
            }
        }
    }

    @Override
    public void setPeriod(String type) {
        super.setPeriod(type);
        selectedDate = type;
        // Reloads even when the period equals selectedDate.
        presenter.loadOverview(statisticKey, selectedDate);
    }

    @Override
    public void showOverview(OverviewModel model) {
        setToolbarTitle(model.getStatisticsTime());
        // Grid data and cards are replaced rather than appended, so repeated loads do not
        // duplicate them.
        adapter.clearData();
        adapter.addData(model.getKpi_list());
        adapter.adjustColumns(gridView);
        cardContainer.removeAllViews();
        List<IndexListBean> list = model.getIndex_list();
        if (list != null && list.size() > 0) {
            for (IndexListBean bean : list) {
                OrderCard orderCard = new OrderCard(host);
                orderCard.setData(bean);
                orderCard.setOnCardClickListener(new OrderCard.OnCardClickListener() {
                    @Override
                    public void onClick(IndexListBean bean) {
                        // Sale types give "0", buy types give "1", and any other type keeps the
                        // default "0".
                        String soType = "0";
                        switch (bean.getType()) {
                            case "data_overview_sale":
                            case "data_overview_online_sale":
                                soType = "0";
                                break;
                            case "data_overview_buy":
                            case "data_overview_online_buy":
                                soType = "1";
                            default:
                                break;
                        }
                        OrderCountActivity.startWithDateType(host, bean.getTitle(), tabIndex, soType, statisticKey, selectedDate);
                    }
                });
                cardContainer.addView(orderCard);
            }
        }
    }
}
