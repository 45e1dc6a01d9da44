/*
 * Builds a goods-index query for the data-board gateway and reports the outcome to a goods-data
 * view. loadGoodsIndex picks one of two comma-joined indicator key sets from dateType and fills a
 * string map. It sends that map through the shared Rx chain, and the success callback chooses
 * between the content and empty states. The activity and view given to the constructor are kept
 * and used on every call, including inside the callbacks.
 */
package com.rennomex.service.statistic.data;

import android.text.TextUtils;

import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.statistic.bean.GoodsDataModel;
import com.rennomex.service.statistic.contract.GoodsDataContract;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import java.util.HashMap;

public class GoodsIndexApi {
  private BaseActivity baseActivity;
  private GoodsDataContract.GoodsDataView view;

  public GoodsIndexApi(BaseActivity baseActivity, GoodsDataContract.GoodsDataView view) {
    this.baseActivity = baseActivity;
    this.view = view;
  }

  public void loadGoodsIndex(String dateType, String dateValue, String year, String wjSoType) {
    HashMap<String, String> map = new HashMap<>();
    String indicatorKey = "";
    // dateType "-1" requests the online indicators, which take no date parameters
    if (TextUtils.equals(dateType, "-1")) {
      indicatorKey = "good_index_sku_stock,"
          + "online_good_index_num,"
          + "online_good_index_amt";
    } else {
      indicatorKey = "good_index_sku_stock,"
          + "good_index_num,"
          + "good_index_amt,"
          + "good_index_rf_amt";
      // TextUtils.equals is null-safe, so a null dateType lands in this branch and is put into the
      // map as a null value, which HashMap accepts.
      map.put("dateType", dateType);
      map.put("dateValue", dateValue);
      map.put("year", year);
    }
    // The joined value has no trailing comma, e.g.
    // "good_index_sku_stock,online_good_index_num,online_good_index_amt" in the online case.
    map.put("indicatorKey", indicatorKey);
    map.put("wjSoType", wjSoType);

    // A new service call is built on each invocation, and compose applies the transformers in the
    // order written: scheduler, then response handling with the activity, then the activity's
    // lifecycle binding. The progress subscriber then receives the result in onSuccess or
    // onFailure.
    ApiClient.createService(ApiService.class)
        .getGoodsData("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(map).toString())
        .compose(new SchedulerTransformer<>())
        .compose(new ResponseTransformer<>(baseActivity))
        .compose(baseActivity.bindToLifecycle())
        .subscribe(new ProgressSubscriber<GoodsDataModel>(baseActivity, baseActivity, true, true) {

          @Override public void onSuccess(GoodsDataModel model) {
            // A true result from anyNotEmpty over both lists shows the data. False shows the
            // empty state, so keep the branch order if the helper changes.
            if (TextFormatUtils.anyNotEmpty(model.getIndex_list(), model.getKpi_list())) {
              view.showContent();
              view.showGoodsData(model);
            } else {
              view.showNoData();
            }
          }

          @Override public void onFailure(Throwable e) {
            // A failure gives the same empty state as an empty result, and nothing is logged on
            // this path.
            view.showNoData();
          }
        });
  }
}
