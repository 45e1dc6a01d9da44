/*
 * Fetches the data overview for one kpiId and hands it to an overview view. loadOverview picks the
 * online or dated indicator keys from dateType and sends them with kpiId through the shared Rx
 * chain. The success callback shows the model or the empty state, and a failure is logged and also
 * shows the empty state.
 */
package com.rennomex.service.statistic.data;

import android.text.TextUtils;

import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.statistic.bean.OverviewModel;
import com.rennomex.service.statistic.contract.OverviewContract;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import java.util.HashMap;

public class OverviewApi {
  private BaseActivity baseActivity;
  private OverviewContract.OverviewView view;

  public OverviewApi(BaseActivity baseActivity, OverviewContract.OverviewView view) {
    this.baseActivity = baseActivity;
    this.view = view;
  }

  /**
   * No wjSoType is sent here, unlike every other loader in these files. Dated requests add
   * dateType only, with no dateValue or year.
   */
  public void loadOverview(String kpiId, String dateType) {
    HashMap<String, String> map = new HashMap<>();
    // dateType "-1" requests the online indicators
    if (TextUtils.equals(dateType, "-1")) {
      // Both branches put data_overview_base first; the dated case, for example, sends
      // "data_overview_base,data_overview_sale,data_overview_buy".
      map.put("indicatorKey",
          "data_overview_base," + "data_overview_online_sale," + "data_overview_online_buy");
    } else {
      map.put("indicatorKey", "data_overview_base," + "data_overview_sale," + "data_overview_buy");
      map.put("dateType", dateType);
    }
    map.put("kpiId", kpiId);

    ApiClient.createService(ApiService.class)
        .getOverview("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(map).toString())
        .compose(new SchedulerTransformer<>())
        .compose(new ResponseTransformer<>(baseActivity))
        .compose(baseActivity.bindToLifecycle())
        .subscribe(new ProgressSubscriber<OverviewModel>(baseActivity, baseActivity, true, true) {

          @Override public void onSuccess(OverviewModel model) {
            // Content is shown only when anyNotEmpty returns true for kpi_list and index_list.
            // Any other result shows the empty state.
            if (TextFormatUtils.anyNotEmpty(model.getKpi_list(), model.getIndex_list())) {
              view.showContent();
              view.showOverview(model);
            } else {
              view.showNoData();
            }
          }

          @Override public void onFailure(Throwable e) {
            // printStackTrace writes the error to standard error before the view switches, so the
            // cause still reaches the log even though the screen only shows the empty state.
            e.printStackTrace();
            view.showNoData();
          }
        });
  }
}
