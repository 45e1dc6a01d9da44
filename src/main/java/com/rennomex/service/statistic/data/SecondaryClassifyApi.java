/*
 * Loads data for a secondary-classify view from the data-board gateway in three forms.
 * loadSecondaryClassify and loadSecondaryGoodsDetail both read a SecondaryClassifyModel and check
 * its kpi list, line list and bar info. loadUnitPriceLv2 reads a UnitPriceLv2Model, checks only
 * kpi list and bar info, and passes null where the line list goes. All three call
 * showSecondaryClassify with the date type the request was sent with, and every failure logs and
 * shows the empty state.
 */
package com.rennomex.service.statistic.data;

import android.text.TextUtils;

import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.statistic.bean.SecondaryClassifyModel;
import com.rennomex.service.statistic.bean.UnitPriceLv2Model;
import com.rennomex.service.statistic.contract.SecondaryClassifyContract;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import java.util.HashMap;

public class SecondaryClassifyApi {
  private BaseActivity baseActivity;
  private SecondaryClassifyContract.SecondaryClassifyView view;

  public SecondaryClassifyApi(BaseActivity baseActivity,
      SecondaryClassifyContract.SecondaryClassifyView view) {
    this.baseActivity = baseActivity;
    this.view = view;
  }

  /**
   * firstCategoryId is sent both as drillId and as firstCategoryId in both branches. Dated
   * requests add dateType only.
   */
  public void loadSecondaryClassify(String kpiId, String wjSoType, String firstCategoryId,
      String dateType) {
    HashMap<String, String> map = new HashMap<>();
    // dateType "-1" requests the online indicators
    if (TextUtils.equals(dateType, "-1")) {
      map.put("indicatorKey", "data_overview_online_kpi_cate_kpi_lvl2,"
          + "data_overview_online_trend_cate_kpi_lvl2,"
          + "data_overview_online_rate_cate_kpi_lvl2");
    } else {
      map.put("indicatorKey",
          "data_overview_kpi_cate_lvl2," + "data_overview_trend_cate_lvl2,"
              + "data_overview_rate_cate_lvl2");
      map.put("dateType", dateType);
    }
    map.put("kpiId", kpiId);
    map.put("wjSoType", wjSoType);
    map.put("drillId", firstCategoryId);
    map.put("firstCategoryId", firstCategoryId);

    ApiClient.createService(ApiService.class)
        .getSecondaryClassify("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(map).toString())
        .compose(new SchedulerTransformer<>())
        .compose(new ResponseTransformer<>(baseActivity))
        .compose(baseActivity.bindToLifecycle())
        .subscribe(new ProgressSubscriber<SecondaryClassifyModel>(baseActivity, baseActivity, true,
            true) {

          @Override public void onSuccess(SecondaryClassifyModel model) {
            // Content is shown only when anyNotEmpty returns true for kpi_list, line_list and
            // bar_info. Otherwise the view gets the empty state.
            if (TextFormatUtils.anyNotEmpty(model.getKpi_list(), model.getLine_list(),
                model.getBar_info())) {
              view.showContent();
              // dateType is the method parameter captured by the anonymous subscriber, so it must
              // stay effectively final. The view receives the same string that was sent, including
              // "-1".
              view.showSecondaryClassify(model.getStatisticsTime(), model.getLine_list(),
                  model.getKpi_list(), model.getBar_info(), dateType);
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
   * Unlike loadSecondaryClassify, firstCategoryId goes under its own key only in the online case.
   * drillId always carries it, and dated requests add dateValue and year.
   */
  public void loadSecondaryGoodsDetail(String kpiId, String wjSoType, String firstCategoryId,
      String dateType, String dateValue, String year) {
    HashMap<String, String> map = new HashMap<>();
    if (TextUtils.equals(dateType, "-1")) {
      map.put("indicatorKey", "good_det_online_kpi_cate_lvl2,"
          + "good_det_online_trend_cate_lvl2,"
          + "good_det_online_rate_cate_lvl2");
      map.put("firstCategoryId", firstCategoryId);
    } else {
      map.put("indicatorKey", "good_det_kpi_cate_lvl2,"
          + "good_det_trend_cate_lvl2,"
          + "good_det_rate_cate_lvl2");
      map.put("dateType", dateType);
      map.put("dateValue", dateValue);
      map.put("year", year);
    }
    map.put("kpiId", kpiId);
    map.put("wjSoType", wjSoType);
    map.put("drillId", firstCategoryId);

    ApiClient.createService(ApiService.class)
        .getSecondaryClassify("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(map).toString())
        .compose(new SchedulerTransformer<>())
        .compose(new ResponseTransformer<>(baseActivity))
        .compose(baseActivity.bindToLifecycle())
        .subscribe(new ProgressSubscriber<SecondaryClassifyModel>(baseActivity, baseActivity, true,
            true) {

          // Same check and view call as loadSecondaryClassify, so both loaders render a given
          // model the same way.
          @Override public void onSuccess(SecondaryClassifyModel model) {
            if (TextFormatUtils.anyNotEmpty(model.getKpi_list(), model.getLine_list(),
                model.getBar_info())) {
              view.showContent();
              view.showSecondaryClassify(model.getStatisticsTime(), model.getLine_list(),
                  model.getKpi_list(), model.getBar_info(), dateType);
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
   * The parameter named indicatorKey is sent as drillId, while the indicatorKey field is always
   * the fixed pair of lvl2 keys. timeType is sent as dateType with no online branch, so "-1" is
   * forwarded unchanged.
   */
  public void loadUnitPriceLv2(String wjSoType, String indicatorKey, String timeType) {
    HashMap<String, String> map = new HashMap<>();
    map.put("indicatorKey",
        "data_overview_sum_cate_samt_lvl2," + "data_overview_rate_cate_samt_lvl2");
    map.put("dateType", timeType);
    map.put("wjSoType", wjSoType);
    map.put("drillId", indicatorKey);

    ApiClient.createService(ApiService.class)
        .getUnitPriceLv2("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(map).toString())
        .compose(new SchedulerTransformer<>())
        .compose(new ResponseTransformer<>(baseActivity))
        .compose(baseActivity.bindToLifecycle())
        .subscribe(
            new ProgressSubscriber<UnitPriceLv2Model>(baseActivity, baseActivity, true, true) {

              @Override public void onSuccess(UnitPriceLv2Model model) {
                // The model type here supplies no line list, so only kpi list and bar info go to
                // anyNotEmpty.
                if (TextFormatUtils.anyNotEmpty(model.getKpi_list(), model.getBar_info())) {
                  view.showContent();
                  // The line list slot gets null, so showSecondaryClassify must accept a null
                  // there; timeType fills the dateType slot.
                  view.showSecondaryClassify(model.getStatisticsTime(), null, model.getKpi_list(),
                      model.getBar_info(), timeType);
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
