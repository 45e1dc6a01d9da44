/*
 * Declares the Listener-based view callback that receives one whole OverviewModel to display.
 */
package com.rennomex.service.statistic.contract;

import com.rennomex.service.statistic.bean.OverviewModel;
import com.rennomex.service.statistic.callback.Listener;

public interface OverviewContract {
    interface OverviewView extends Listener {
        void showOverview(OverviewModel model);
    }
}
