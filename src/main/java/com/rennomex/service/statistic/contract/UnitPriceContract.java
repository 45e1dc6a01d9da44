/*
 * Declares the Listener-based view callback that receives one whole UnitPriceModel to display.
 */
package com.rennomex.service.statistic.contract;

import com.rennomex.service.statistic.bean.UnitPriceModel;
import com.rennomex.service.statistic.callback.Listener;

public interface UnitPriceContract {
    interface UnitPriceView extends Listener {
        void showUnitPrice(UnitPriceModel model);
    }
}
