/*
 * Loads sales-chart data for a chart view from the data-board gateway in five request shapes that
 * differ only in indicator keys and id parameters. Each loader builds a string map whose
 * indicatorKey is a comma-joined set chosen by whether dateType is "-1". It then adds the ids that
 * shape needs and subscribes through the same transformer chain. Every success path goes through
 * showOrderCount, so all five shapes share one content-or-empty rule, and every failure shows the
 * empty state.
 */
package com.rennomex.service.statistic.data;

import android.text.TextUtils;

import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.statistic.bean.OrderCountModel;
import com.rennomex.service.statistic.contract.SaleChartContract;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import java.util.HashMap;

public class OrderCountApi {
  private BaseActivity baseActivity;
  private SaleChartContract.SaleChartView view;

  public OrderCountApi(BaseActivity baseActivity, SaleChartContract.SaleChartView view) {
    this.baseActivity = baseActivity;
    this.view = view;
  }

  /**
   * Only dateType is sent as a date parameter here, never dateValue or year, and in the online
   * case no date field is sent at all.
   */
  public void loadOrderCount(String kpiId, String wjSoType, String dateType) {
    HashMap<String, String> map = new HashMap<>();
    String indicatorKey = "";
    // dateType "-1" requests the online indicators
    if (TextUtils.equals(dateType, "-1")) {
      indicatorKey = "data_overview_online_kpi_cate_lvl1,"
          + "data_overview_online_trend_cate_lvl1,"
          + "data_overview_online_rate_mct_lvl1,"
          + "data_overview_online_rate_shop_lvl1,"
          + "data_overview_online_rate_cate_lvl1";
    } else {
      indicatorKey = "data_overview_kpi_cate_lvl1,"
          + "data_overview_trend_cate_lvl1,"
          + "data_overview_rate_mct_lvl1,"
          + "data_overview_rate_shop_lvl,"
          + "data_overview_rate_cate_lvl1";
      map.put("dateType", dateType);
    }
    map.put("indicatorKey", indicatorKey);
    // kpiId and wjSoType are sent in both branches, whatever dateType is.
    map.put("kpiId", kpiId);
    map.put("wjSoType", wjSoType);

    // Every loader in these files passes the same gateway method string and differs only in the
    // params string built from the map.
    ApiClient.createService(ApiService.class)
        .getOrderCount("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(map).toString())
        .compose(new SchedulerTransformer<>())
        .compose(new ResponseTransformer<>(baseActivity))
        .compose(baseActivity.bindToLifecycle())
        .subscribe(new ProgressSubscriber<OrderCountModel>(baseActivity, baseActivity, true, true) {

          @Override public void onSuccess(OrderCountModel model) {
            // Delegates to showOrderCount so this loader and the four below apply one content
            // check and one view call.
            showOrderCount(model);
          }

          @Override public void onFailure(Throwable e) {
            // Unlike the other four loaders in this class, this failure path does not print the
            // stack trace before showing the empty state.
            view.showNoData();
          }
        });
  }

  /**
   * For dated requests this sends dateValue and year alongside dateType, unlike loadOrderCount.
   * The online case sends only indicatorKey, kpiId and wjSoType.
   */
  public void loadGoodsDetailByCategory(String kpiId, String wjSoType,
      String dateType, String dateValue, String year) {
    HashMap<String, String> map = new HashMap<>();
    String indicatorKey = "";
    if (TextUtils.equals(dateType, "-1")) {
      indicatorKey = "good_det_online_kpi_cate_lvl1,"
          + "good_det_online_trend_cate_lvl1,"
          + "good_det_online_rate_cate_lvl1";
    } else {
      indicatorKey = "good_det_kpi_cate_lvl1,"
          + "good_det_trend_cate_lvl1,"
          + "good_det_rate_cate_lvl1";
      map.put("dateType", dateType);
      map.put("dateValue", dateValue);
      map.put("year", year);
    }
    map.put("indicatorKey", indicatorKey);
    map.put("kpiId", kpiId);
    map.put("wjSoType", wjSoType);

    // Uses the same getOrderCount endpoint and OrderCountModel as loadOrderCount, so the response
    // is read through the same bar, kpi and line lists.
    ApiClient.createService(ApiService.class)
        .getOrderCount("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(map).toString())
        .compose(new SchedulerTransformer<>())
        .compose(new ResponseTransformer<>(baseActivity))
        .compose(baseActivity.bindToLifecycle())
        .subscribe(new ProgressSubscriber<OrderCountModel>(baseActivity, baseActivity, true, true) {

          @Override public void onSuccess(OrderCountModel model) {
            showOrderCount(model);
          }

          @Override public void onFailure(Throwable e) {
            e.printStackTrace();
            view.showNoData();
          }
        });
  }

  /**
   * thirdCategoryId always goes out as drillId, and in the online case also under its own key.
   * Dated requests carry it only as drillId, plus the three date fields.
   */
  public void loadGoodsDetailByCategoryLv3(String kpiId, String wjSoType, String thirdCategoryId,
      String dateType, String dateValue, String year) {
    HashMap<String, String> map = new HashMap<>();
    String indicatorKey = "";
    if (TextUtils.equals(dateType, "-1")) {
      indicatorKey = "good_det_online_kpi_cate_lvl3_sku,"
          + "good_det_online_trend_cate_lvl3_sku,"
          + "good_det_online_rate_cate_lvl3_sku,"
          + "good_det_online_rate_cate_lvl3_skuid";
      map.put("thirdCategoryId", thirdCategoryId);
    } else {
      indicatorKey = "good_det_kpi_cate_lvl3_sku,"
          + "good_det_trend_cate_lvl3_sku,"
          + "good_det_rate_cate_lvl3_sku,"
          + "good_det_rate_cate_lvl3_skuid";
      map.put("dateType", dateType);
      map.put("dateValue", dateValue);
      map.put("year", year);
    }
    map.put("indicatorKey", indicatorKey);
    map.put("kpiId", kpiId);
    map.put("wjSoType", wjSoType);
    // Set after the branch, so drillId is present for both online and dated requests.
    map.put("drillId", thirdCategoryId);

    ApiClient.createService(ApiService.class)
        .getOrderCount("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(map).toString())
        .compose(new SchedulerTransformer<>())
        .compose(new ResponseTransformer<>(baseActivity))
        .compose(baseActivity.bindToLifecycle())
        .subscribe(new ProgressSubscriber<OrderCountModel>(baseActivity, baseActivity, true, true) {

          @Override public void onSuccess(OrderCountModel model) {
            showOrderCount(model);
          }

          @Override public void onFailure(Throwable e) {
            e.printStackTrace();
            view.showNoData();
          }
        });
  }

  /**
   * brandId follows the same pattern as the Lv3 loader: always sent as drillId, and under brandId
   * only in the online case. secondCategoryId is sent in both cases.
   */
  public void loadGoodsDetailByBrand(String kpiId, String wjSoType, String brandId, String dateType,
      String dateValue, String secondCategoryId, String year) {
    HashMap<String, String> map = new HashMap<>();
    String indicatorKey = "";
    if (TextUtils.equals(dateType, "-1")) {
      indicatorKey = "good_det_online_kpi_brand_sku,"
          + "good_det_online_trend_brand_sku,"
          + "good_det_online_rate_brand_sku,"
          + "good_det_online_rate_brand_skuid";
      map.put("brandId", brandId);
    } else {
      indicatorKey = "good_det_kpi_brand_sku,"
          + "good_det_trend_brand_sku,"
          + "good_det_rate_brand_sku,"
          + "good_det_rate_brand_skuid";
      map.put("dateType", dateType);
      map.put("dateValue", dateValue);
      map.put("year", year);
    }
    map.put("indicatorKey", indicatorKey);
    map.put("kpiId", kpiId);
    map.put("wjSoType", wjSoType);
    map.put("drillId", brandId);
    // A null secondCategoryId is stored as a null map value rather than being skipped.
    map.put("secondCategoryId", secondCategoryId);

    ApiClient.createService(ApiService.class)
        .getOrderCount("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(map).toString())
        .compose(new SchedulerTransformer<>())
        .compose(new ResponseTransformer<>(baseActivity))
        .compose(baseActivity.bindToLifecycle())
        .subscribe(new ProgressSubscriber<OrderCountModel>(baseActivity, baseActivity, true, true) {

          @Override public void onSuccess(OrderCountModel model) {
            showOrderCount(model);
          }

          @Override public void onFailure(Throwable e) {
            e.printStackTrace();
            view.showNoData();
          }
        });
  }

  /**
   * drillId is sent twice, as drillId and as merchantId, with the same value. As in
   * loadOrderCount, dated requests add only dateType, not dateValue or year.
   */
  public void loadMerchantOrderCount(String kpiId, String wjSoType, String dateType,
      String drillId) {
    HashMap<String, String> map = new HashMap<>();
    String indicatorKey = "";
    if (TextUtils.equals(dateType, "-1")) {
      indicatorKey = "data_overview_online_kpi_mct_lvl2,"
          + "data_overview_online_trend_mct_lvl2,"
          + "data_overview_online_rate_mct_lvl2";
    } else {
      indicatorKey = "data_overview_kpi_mct_lvl2,"
          + "data_overview_trend_mct_lvl2,"
          + "data_overview_rate_mct_lvl2";
      map.put("dateType", dateType);
    }
    map.put("indicatorKey", indicatorKey);
    map.put("kpiId", kpiId);
    map.put("wjSoType", wjSoType);
    map.put("drillId", drillId);
    map.put("merchantId", drillId);

    // This loader calls getOrderCountSummary rather than getOrderCount, yet the result is still
    // typed OrderCountModel and shown through showOrderCount.
    ApiClient.createService(ApiService.class)
        .getOrderCountSummary("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(map).toString())
        .compose(new SchedulerTransformer<>())
        .compose(new ResponseTransformer<>(baseActivity))
        .compose(baseActivity.bindToLifecycle())
        .subscribe(new ProgressSubscriber<OrderCountModel>(baseActivity, baseActivity, true, true) {

          @Override public void onSuccess(OrderCountModel model) {
            showOrderCount(model);
          }

          @Override public void onFailure(Throwable e) {
            e.printStackTrace();
            view.showNoData();
          }
        });
  }

  /**
   * The chart is shown only when anyNotEmpty returns true for the bar, kpi and line lists
   * together. Otherwise the view gets the empty state.
   */
  private void showOrderCount(OrderCountModel model) {
    // The lists go to anyNotEmpty in bar, kpi, line order. showSaleChart takes the statistics time
    // and then kpi, line, bar, so keep each argument order matched to its own signature when
    // changing either call.
    if (TextFormatUtils.anyNotEmpty(model.getBar_list(), model.getKpi_list(),
        model.getLine_list())) {
      view.showContent();
      view.showSaleChart(model.getStatisticsTime(), model.getKpi_list(), model.getLine_list(),
          model.getBar_list());
    } else {
      view.showNoData();
    }
  }
}
