/*
 * Shows a unit-price figure and a horizontal bar chart for the soType taken from the arguments.
 * UnitPriceApi is built with this fragment as its view; loadData and setPeriod ask it to load, and
 * showUnitPrice receives the model to update the toolbar time, the headline value and the chart.
 * The period is kept in step with OverviewActivity's selected time in both directions. Tapping a
 * bar opens SecondaryClassifyActivity for that bar's id and the current period.
 */
package com.rennomex.service.statistic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.statistic.OverviewActivity;
import com.rennomex.service.statistic.SecondaryClassifyActivity;
import com.rennomex.service.statistic.bean.BarDataEntity;
import com.rennomex.service.statistic.bean.BarListBean;
import com.rennomex.service.statistic.bean.KpiListBean;
import com.rennomex.service.statistic.bean.UnitPriceModel;
import com.rennomex.service.statistic.contract.UnitPriceContract;
import com.rennomex.service.statistic.data.UnitPriceApi;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.rennomex.service.widget.chart.HorBarChart;

import java.util.List;

public class UnitPriceFragment extends StatisticFragment implements UnitPriceContract.UnitPriceView {

    private UnitPriceApi presenter;

    private TextView unitPriceTv;
    private HorBarChart unitPriceChart;
    private String statisticsTime;

    public static UnitPriceFragment newInstance(String param1) {
        Bundle bundle = new Bundle();
        bundle.putString("wjSoType", param1);
        UnitPriceFragment fragment = new UnitPriceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // Read in onAttach so that soType is set before any view or presenter code uses it.
            soType = getArguments().getString("wjSoType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unit_price;
    }

    @Override
    protected void initView() {
        setToolbarTitleRes(148);

        unitPriceTv = (TextView) rootView.findViewById(R.id.unit_price_tv);
        unitPriceChart = (HorBarChart) rootView.findViewById(R.id.unit_price_chart);
    }

    @Override
    protected void initData() {
        // The presenter is created here, so loadData and setPeriod need initData to have run
        // first.
        presenter = new UnitPriceApi(host, this);
    }

    @Override
    public void loadData() {
        // Shows the last received statistics time again each time the page is loaded.
        setToolbarTitle(statisticsTime);
        if (host instanceof OverviewActivity) {
            String selectedTime = ((OverviewActivity) host).getSelectedTime();
            // A host value of "-1" is treated as "0". For example, if the host holds "-1" and
            // period is already "0", no request is sent and the host is set back to "0".
            if (TextUtils.equals(selectedTime, "-1"))
                selectedTime = "0";
            // Reloads only when the host's selection differs from the period last requested.
            if (!TextUtils.equals(period, selectedTime)) {
                presenter.loadUnitPrice(soType, selectedTime);
                period = selectedTime;
            }
            ((OverviewActivity) host).setSelectedTime(period);
        }
    }

    @Override
    public void setPeriod(String period) {
        super.setPeriod(period);
        this.period = period;
        // Unlike loadData, this always reloads, even when the period has not changed.
        presenter.loadUnitPrice(soType, this.period);
    }

    @Override
    public void showUnitPrice(UnitPriceModel model) {
        statisticsTime = model.getStatisticsTime();
        setToolbarTitle(statisticsTime);

        List<KpiListBean> kpis = model.getKpi_list();
        // Only the first KPI is shown, as a colored title and value pair.
        if(kpis != null && kpis.size() > 0){
            String title = kpis.get(0).getKeyname();
            String data = kpis.get(0).getKeyvalue();
            TextFormatUtils.setColoredText(host, unitPriceTv, title, data);
        }
        List<BarListBean> barlist = model.getBar_list();
        if (barlist != null && barlist.size() > 0) {
            BarListBean bar = barlist.get(0);

            String title = bar.getTitle();
            double maxNum = bar.getMaxNum();
            BarDataEntity barDataEntity = new BarDataEntity();
            // The maximum is fixed at 1.0, while the bar's maxNum is passed separately to
            // parseUnitPriceData.
            barDataEntity.setMax(1.0d);
            barDataEntity.parseUnitPriceData(maxNum,bar.getList());

            unitPriceChart.setBarTitle(title);
            // The axis is cleared before the new data is set on the chart.
            unitPriceChart.clearAxis();
            unitPriceChart.setData(1, barDataEntity);
            unitPriceChart.setOnHorBarClickListener(new HorBarChart.HorBarClickListener() {
                @Override
                public void onBarClick(int i, BarDataEntity.BarDataType barDataType) {
                    String keyName = barDataType.getTypeName();
                    String id = barDataType.getId();
                    // Forwards the bar's name and id along with soType and period; period is read
                    // at tap time, so a later change is picked up.
                    SecondaryClassifyActivity.start(host, 5, keyName, null, soType, id, period,null,"客单价",null);
                }
            });
        }
    }
}
