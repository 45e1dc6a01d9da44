/*
 * Declares the Listener-based view callback that receives one whole ScaleDetailsModel to display.
 */
package com.rennomex.service.statistic.contract;

import com.rennomex.service.statistic.bean.ScaleDetailsModel;
import com.rennomex.service.statistic.callback.Listener;

public interface ScaleDetailsContract {
    interface ScaleDetailsView extends Listener {
        void showScaleDetails(ScaleDetailsModel model);
    }
}
