/*
 * Declares the Listener-based view callback, implemented by GoodsDataFragment, that receives one
 * whole GoodsDataModel.
 */
package com.rennomex.service.statistic.contract;

import com.rennomex.service.statistic.bean.GoodsDataModel;
import com.rennomex.service.statistic.callback.Listener;

public interface GoodsDataContract {
    interface GoodsDataView extends Listener {
        void showGoodsData(GoodsDataModel model);
    }
}
