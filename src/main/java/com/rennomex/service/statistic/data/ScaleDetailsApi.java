/*
 * Loads table-style scale details into one view from the data-board gateway through three loaders.
 * Each loader builds a string map with its own indicator keys and id parameters and subscribes to
 * getScaleDetails with the shared transformer chain. Each one reads the result as a
 * ScaleDetailsModel whose table list alone is checked to choose between showing the details and
 * the empty state. All three failure paths log the error and show the empty state.
 */
package com.rennomex.service.statistic.data;

import android.text.TextUtils;

import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.statistic.bean.ScaleDetailsModel;
import com.rennomex.service.statistic.contract.ScaleDetailsContract;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import java.util.HashMap;

public class ScaleDetailsApi {
  private BaseActivity baseActivity;
  private ScaleDetailsContract.ScaleDetailsView view;

  public ScaleDetailsApi(BaseActivity baseActivity, ScaleDetailsContract.ScaleDetailsView view) {
    this.baseActivity = baseActivity;
    this.view = view;
  }

  /**
   * secondCategoryId is sent twice, as drillId and as secondCategoryId. The online case sends a
   * single indicator key and no date parameter.
   */
  public void loadScaleDetailsByCategory(String kpiId, String wjSoType, String secondCategoryId,
      String dateType) {
    HashMap<String, String> map = new HashMap<>();
    // dateType "-1" requests the online indicators
    if (TextUtils.equals(dateType, "-1")) {
      map.put("indicatorKey", "data_overview_online_cate_lvl3");
    } else {
      map.put("indicatorKey", "data_overview_cate_lvl3");
      map.put("dateType", dateType);
    }
    map.put("kpiId", kpiId);
    map.put("wjSoType", wjSoType);
    map.put("drillId", secondCategoryId);
    map.put("secondCategoryId", secondCategoryId);

    ApiClient.createService(ApiService.class)
        .getScaleDetails("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(map).toString())
        .compose(new SchedulerTransformer<>())
        .compose(new ResponseTransformer<>(baseActivity))
        .compose(baseActivity.bindToLifecycle())
        .subscribe(
            new ProgressSubscriber<ScaleDetailsModel>(baseActivity, baseActivity, true, true) {

              @Override public void onSuccess(ScaleDetailsModel model) {
                // Only the table list is passed to anyNotEmpty; no other part of the model affects
                // which state is shown.
                if (TextFormatUtils.anyNotEmpty(model.getTable_list())) {
                  view.showContent();
                  view.showScaleDetails(model);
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

  /**
   * There is no online branch here: the single indicatorKey and dateType are always sent, so a
   * dateType of "-1" reaches the server unchanged. No kpiId is sent.
   */
  public void loadScaleDetails(String wjSoType, String drillId, String dateType) {
    HashMap<String, String> map = new HashMap<>();
    map.put("indicatorKey", "data_overview_samt_cate_lvl3");
    map.put("dateType", dateType);
    map.put("wjSoType", wjSoType);
    map.put("drillId", drillId);

    ApiClient.createService(ApiService.class)
        .getScaleDetails("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(map).toString())
        .compose(new SchedulerTransformer<>())
        .compose(new ResponseTransformer<>(baseActivity))
        .compose(baseActivity.bindToLifecycle())
        .subscribe(
            new ProgressSubscriber<ScaleDetailsModel>(baseActivity, baseActivity, true, true) {

              @Override public void onSuccess(ScaleDetailsModel model) {
                if (TextFormatUtils.anyNotEmpty(model.getTable_list())) {
                  view.showContent();
                  view.showScaleDetails(model);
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

  /**
   * Requests two indicator keys at once, e.g. "good_det_cate_lvl3,good_det_brand" when dated.
   * Dated requests also add dateValue and year, unlike loadScaleDetailsByCategory.
   */
  public void loadGoodsScaleDetails(String kpiId, String wjSoType, String secondCategoryId,
      String dateType, String dateValue, String year) {
    HashMap<String, String> map = new HashMap<>();
    if (TextUtils.equals(dateType, "-1")) {
      map.put("indicatorKey", "good_det_online_cate_lvl3,"
          + "good_det_online_brand");
    } else {
      map.put("indicatorKey", "good_det_cate_lvl3,"
          + "good_det_brand");
      map.put("dateType", dateType);
      map.put("dateValue", dateValue);
      map.put("year", year);
    }
    map.put("kpiId", kpiId);
    map.put("wjSoType", wjSoType);
    // drillId and secondCategoryId carry the same value in both branches.
    map.put("drillId", secondCategoryId);
    map.put("secondCategoryId", secondCategoryId);

    ApiClient.createService(ApiService.class)
        .getScaleDetails("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(map).toString())
        .compose(new SchedulerTransformer<>())
        .compose(new ResponseTransformer<>(baseActivity))
        .compose(baseActivity.bindToLifecycle())
        .subscribe(
            new ProgressSubscriber<ScaleDetailsModel>(baseActivity, baseActivity, true, true) {

              @Override public void onSuccess(ScaleDetailsModel model) {
                // The success rule is the same as in the other two loaders, so all three render
                // through showScaleDetails with the whole model.
                if (TextFormatUtils.anyNotEmpty(model.getTable_list())) {
                  view.showContent();
                  view.showScaleDetails(model);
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
