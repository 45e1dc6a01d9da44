package com.rennomex.service.statistic;

import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.statistic.callback.Listener;

/**
 * Base activity that listens for data callbacks: dispatch shows the no-data tip, reset brings back
 * the content view.
 */
public abstract class StatisticBase extends BaseActivity implements Listener{

    /**
     * The arguments are ignored; any dispatch shows the empty state with a null message.
     */
    @Override
    public void dispatch(Object... objects) {
        showNoDataTips((String)null);
    }

    @Override
    public void reset() {
        showContentView();
    }
}
