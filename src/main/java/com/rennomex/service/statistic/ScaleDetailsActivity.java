/*
 * Lists the proportion rows for one drill item. ScaleDetailsApi loads them in one of three ways
 * chosen by the integer type in the start intent and returns them through showScaleDetails. Date
 * type and value are derived from the passed date descriptor when present. Only type 3 sends the
 * value and year label, and only type 3 makes rows clickable; a click opens the drill-down
 * order-count screen with the same kpi, so-type, drill id and descriptor.
 */
package com.rennomex.service.statistic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.rennomex.service.R;
import com.rennomex.service.statistic.adapter.ScaleDetailsAdapter;
import com.rennomex.service.statistic.bean.ScaleDetailsModel;
import com.rennomex.service.statistic.contract.ScaleDetailsContract;
import com.rennomex.service.statistic.data.ScaleDetailsApi;
import com.rennomex.service.statistic.util.CalendarDateHelper;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.rennomex.service.widget.calendar.custome.bean.DateDescripter;
import com.jd.rx_net_login_lib.net.LogUtils;

/**
 * 占比明细
 */

public class ScaleDetailsActivity extends StatisticBase implements ScaleDetailsContract.ScaleDetailsView {

    private ListView listView;
    private ScaleDetailsAdapter adapter;
    /**
     * Selects the load call in initData: 1, 2 or 3, defaulting to 2.
     */
    private int type;
    private String kpiId;
    private String wjSoType;
    private String drillId;
    private String dateType;
    private String dateValue;
    private ScaleDetailsApi presenter;
    private DateDescripter dateDescripter;

    /**
     * 打开页面
     *
     * @param context     context
     * @param type        类型
     * @param kpiId       kpiId
     * @param wjSoType    wjSoType
     * @param drillId     drillId
     * @param kpiText     kpiText
     * @param dateDescripter 时间
     * @param dateType    dateType
     */
    public static void start(Context context, int type, String kpiId, String wjSoType,
                             String drillId, String kpiText, DateDescripter dateDescripter, String dateType) {
        Intent intent = new Intent(context, ScaleDetailsActivity.class);
        intent.putExtra("kpiId", kpiId);
        intent.putExtra("type", type);
        intent.putExtra("wjSoType", wjSoType);
        intent.putExtra("drillId", drillId);
        intent.putExtra("kpiText", kpiText);
        intent.putExtra("dateDescripter", dateDescripter);
        intent.putExtra("dateType", dateType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the extras before super.onCreate because the base class then calls
        // initView and initData, which use them.
        Intent intent = getIntent();
        // Without the extra, the default of 2 loads the rows by category.
        type = intent.getIntExtra("type", 2);
        kpiId = intent.getStringExtra("kpiId");
        wjSoType = intent.getStringExtra("wjSoType");
        drillId = intent.getStringExtra("drillId");
        dateDescripter = (DateDescripter) intent.getSerializableExtra("dateDescripter");
        // When a descriptor is present, the intent's dateType extra is ignored. When it is absent,
        // dateType comes from the extra and dateValue stays null.
        if (TextFormatUtils.isNotEmpty(dateDescripter)) {
            dateType = CalendarDateHelper.getDefaultStatusCode(dateDescripter);
            dateValue = CalendarDateHelper.getDisplayText(dateDescripter);
        } else {
            dateType = intent.getStringExtra("dateType");
            LogUtils.logError("devuser", "error: mDateDescripter is null");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scale_details;
    }

    @Override
    protected void initView() {
        setNavigationTitle("占比明细");
        setNavigationBarBackground(R.color.white);
        listView = (ListView) findViewById(R.id.scale_details_lv);
        adapter = new ScaleDetailsAdapter(this);
        // The column title is set only for non-empty kpi text; otherwise the adapter keeps its own
        // title.
        if (TextFormatUtils.isNotEmpty(getIntent().getStringExtra("kpiText"))) {
            adapter.setCountTitle(getIntent().getStringExtra("kpiText"));
        }

        listView.setAdapter(adapter);

        if (type == 3) {
            adapter.setClickListener(new ScaleDetailsAdapter.ScaleDetailsClickListener() {
                @Override
                public void onClick(String name, int jumpType, String categoryId) {
                    // The row supplies name, jump type and category id; the rest comes from this
                    // screen's fields.
                    OrderCountActivity.startWithDrill(ScaleDetailsActivity.this, categoryId, jumpType,
                            wjSoType, kpiId , name, drillId, dateDescripter);
                }
            });
        }
    }

    @Override
    protected void initData() {
        // The presenter is created here, after initView has built the adapter that
        // showScaleDetails fills.
        presenter = new ScaleDetailsApi(this, this);
        switch (type) {
            case 1:
                presenter.loadScaleDetails(wjSoType, drillId, dateType);
                break;
            case 2:
                presenter.loadScaleDetailsByCategory(kpiId, wjSoType, drillId, dateType);
                break;
            case 3:
                presenter.loadGoodsScaleDetails(kpiId, wjSoType, drillId, dateType, dateValue, CalendarDateHelper.getYearLabel(dateDescripter));
                break;
            // Any other type sends no request, so the list stays empty.
            default:
                break;
        }
    }

    @Override
    public void showScaleDetails(ScaleDetailsModel model) {
        // Clearing first makes each callback replace the rows instead of appending to them.
        adapter.clearData();
        adapter.addData(model.getTable_list());
    }
}
