/*
 * The four static starters differ only in which OrderCountFragment.newInstance overload builds the
 * arguments. start() sends the title and those arguments in the Intent. initData then builds a new
 * fragment from the same Bundle and wires the period bar to it. The fragment field is shared
 * between initData and the bar's listener.
 */
package com.rennomex.service.statistic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rennomex.service.R;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.statistic.fragment.OrderCountFragment;
import com.rennomex.service.widget.SelectTimeBar;
import com.rennomex.service.widget.calendar.custome.bean.DateDescripter;

/**
 * Order count drill-down: hosts one OrderCountFragment made from the starter's arguments. Pages
 * started with a date type show the period bar, which hands each picked period to the fragment.
 */
public class OrderCountActivity extends BaseActivity {

    /**
     * Kept so the time bar's listener can push each newly picked period into the fragment on
     * screen.
     */
    private OrderCountFragment fragment;

    public static void startWithDateType(Activity activity, String title, int tab, String wjSoType, String kpiId, String dateType) {
        start(activity, title, OrderCountFragment.newInstance(tab, title, wjSoType, kpiId, dateType));
    }

    public static void startWithDateRange(Activity activity, String title, int tab, String wjSoType, String kpiId, DateDescripter dateDescripter) {
        start(activity, title, OrderCountFragment.newInstance(tab, title, wjSoType, kpiId, dateDescripter));
    }

    public static void startWithDrillAndDateType(Activity activity, String title, int tab, String wjSoType, String kpiId, String drillId, String dateType) {
        start(activity, title, OrderCountFragment.newInstance(tab, title, wjSoType, kpiId, drillId, dateType));
    }

    public static void startWithDrill(Activity activity, String title, int tab, String wjSoType, String kpiId, String drillId,
                                      String secondCategoryId, DateDescripter dateDescripter) {
        start(activity, title, OrderCountFragment.newInstance(tab, title, wjSoType, kpiId, drillId, secondCategoryId, dateDescripter));
    }

    /**
     * The fragment made by the caller is never shown; only its argument Bundle travels, under
     * "args", because a fragment object cannot be put in an Intent.
     */
    private static void start(Activity activity, String title, OrderCountFragment fragment) {
        Intent intent = new Intent(activity, OrderCountActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("args", fragment.getArguments());
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_count;
    }

    @Override
    protected void initView() {
        setNavigationTitle(getIntent().getStringExtra("title"));
        setNavigationBarBackground(R.color.white);
    }

    @Override
    protected void initData() {
        Bundle args = getIntent().getBundleExtra("args");
        // A new fragment receives the carried arguments and is told it is visible to the user
        // before it is added.
        fragment = new OrderCountFragment();
        fragment.setArguments(args);
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.order_count_container, fragment).commitAllowingStateLoss();

        SelectTimeBar timeBar = (SelectTimeBar) findViewById(R.id.order_count_time_bar);
        // The arguments must be present, and every starter here puts them. A null "dateType" hides
        // the period bar; otherwise the bar opens on that type, and each pick is passed to the
        // fragment through setPeriod.
        String dateType = args.getString("dateType");
        if (dateType == null) {
            timeBar.setVisibility(View.GONE);
        } else {
            timeBar.setStatus(dateType);
            timeBar.setOnTimeSelectedListener(new SelectTimeBar.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(String type) {
                    fragment.setPeriod(type);
                }
            });
        }
    }
}
