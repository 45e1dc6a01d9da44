package com.rennomex.service.statistic;

import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.statistic.callback.Listener;

/**
 * Base activity that listens for data callbacks: showNoData shows the no-data tip, showContent
 * brings back the content view.
 */
public abstract class StatisticBase extends BaseActivity implements Listener{

    /**
     * Shows the empty state with a null message.
     */
    @Override
    public void showNoData() {
        showNoDataTips((String)null);
    }

    @Override
    public void showContent() {
        showContentView();
    }
}
