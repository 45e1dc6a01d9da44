/*
 * Base for statistic pages. It holds the query fields that subclasses fill in, such as soType and
 * period, and helpers that write a period label and a title width into the host's navigation bar.
 */
package com.rennomex.service.statistic.fragment;

import android.view.View;

import com.rennomex.service.R;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.statistic.callback.Listener;

public abstract class StatisticFragment extends BaseFragment implements Listener {

    protected String soType;
    protected String statisticKey;
    protected String period;
    protected String unitName;
    protected String parentId;
    protected String title;
    protected int tabIndex;

    protected <T extends View> T findView(int id){
        return rootView.findViewById(id);
    }

    protected void setToolbarTitle(String title){
        String timeStr = getString(R.string.bi_statistics_time_title,title);
        // The formatted time becomes the bar's right-hand text, and the next call styles it gray
        // at size 11.
        host.setNavigationRightText(timeStr, null);
        host.setNavigationRightTextColor(getResources().getColor(R.color.text_gray), 11f);
    }

    protected void setToolbarTitleRes(int titleRes){
        host.setNavigationTitleWidth(titleRes);
    }

    /**
     * Empty hook; subclasses such as UnitPriceFragment override it to store the period and reload.
     */
    public void setPeriod(String period) {

    }
}
