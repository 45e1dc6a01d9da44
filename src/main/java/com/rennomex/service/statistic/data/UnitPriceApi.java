/*
 * Loads unit-price data for one view from the data-board gateway. loadUnitPrice sends a fixed pair
 * of indicator keys with the given dateType and wjSoType and reads a UnitPriceModel. It then shows
 * that model or the empty state.
 */
package com.rennomex.service.statistic.data;

import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.statistic.bean.UnitPriceModel;
import com.rennomex.service.statistic.contract.UnitPriceContract;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import java.util.HashMap;

public class UnitPriceApi {
  private UnitPriceContract.UnitPriceView view;

  private BaseActivity baseActivity;

  public UnitPriceApi(BaseActivity baseActivity, UnitPriceContract.UnitPriceView view) {
    this.view = view;
    this.baseActivity = baseActivity;
  }

  /**
   * There is no online branch here: dateType is always sent, including "-1". indicatorKey never
   * changes: "data_overview_sum_cate_samt_lvl1,data_overview_rate_cate_samt_lvl1".
   */
  public void loadUnitPrice(String wjSoType, String dateType) {
    HashMap<String, String> map = new HashMap<>();
    map.put("indicatorKey", "data_overview_sum_cate_samt_lvl1," + "data_overview_rate_cate_samt_lvl1");
    map.put("dateType", dateType);
    map.put("wjSoType", wjSoType);

    // compose applies the transformers in the order written, scheduler first, then response
    // handling with the activity, then the activity's lifecycle binding, before the progress
    // subscriber gets the result.
    ApiClient.createService(ApiService.class)
        .getUnitPrice("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(map).toString())
        .compose(new SchedulerTransformer<>())
        .compose(new ResponseTransformer<>(baseActivity))
        .compose(baseActivity.bindToLifecycle())
        .subscribe(new ProgressSubscriber<UnitPriceModel>(baseActivity, baseActivity, true, true) {

          @Override public void onSuccess(UnitPriceModel model) {
            // Content is shown only when anyNotEmpty returns true for kpi_list and bar_list. Any
            // other result, or any failure, shows the empty state.
            if (TextFormatUtils.anyNotEmpty(model.getKpi_list(), model.getBar_list())) {
              view.showContent();
              view.showUnitPrice(model);
            } else {
              view.showNoData();
            }
          }

          @Override public void onFailure(Throwable e) {
            e.printStackTrace();
            view.showNoData();
          }
        });
  }
}
