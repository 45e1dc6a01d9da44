/*
 * Drives the three network steps of a checkout for an OrderView. settleOrder fetches the first
 * check result, updateOrder resends the buyer, discount, coupon, score and rebate choices to get a
 * recalculated result, and submitOrder trades the order's uuid for a payment URL. Each method
 * builds a string map, wraps it with ParamsUtil.buildParams, sends it through a service created
 * for "oa", and routes the parsed reply to the view. The presenter keeps no state beyond the
 * activity and view, so the order of the steps is left to the caller.
 */
package com.rennomex.service.business;

import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.PayUrlBean;
import com.rennomex.service.bean.SaleOrderCheckVo;
import com.rennomex.service.bean.SaleSubmitOrderBean;
import com.rennomex.service.bean.SaleUpdateOrderBean;
import com.rennomex.service.view.OrderContract.OrderPresenter;
import com.rennomex.service.view.OrderContract.OrderView;
import com.rennomex.service.widget.settlement.InvoiceAndPaymentCard;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import java.math.BigDecimal;
import java.util.HashMap;

public class CheckoutPresenter implements OrderPresenter {

    private final BaseActivity activity;
    private final OrderView view;

    public CheckoutPresenter(BaseActivity activity, OrderView view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void settleOrder(final int type, final int mode, long skuId, int buyCount, String serialCode) {
        // If the client cannot create the service, the method returns without sending a request or
        // calling the view, so the screen gets neither a result nor an error.
        ApiService apiService = ApiClient.createService(ApiService.class, "oa");
        if (apiService != null){
            {
                HashMap<String, String> paramMap = new HashMap<>(3);
                // A positive skuId sends sku, count and serial code to "oa.fastOrder", with a null
                // serial code sent as an empty string; a skuId of zero or less sends an empty map
                // to "oa.initCheckOut".
                if (skuId > 0){
                    paramMap.put("skuId", String.valueOf(skuId));
                    paramMap.put("count", String.valueOf(buyCount));
                    paramMap.put("serialCode", (serialCode == null) ? "" : serialCode);
                }

                // bindToLifecycle ties the subscription to the activity's lifecycle, so the
                // callbacks below stop once that lifecycle ends.
                apiService.getSaleOrderCheck(skuId > 0 ? "oa.fastOrder" : "oa.initCheckOut",
                        ParamsUtil.buildParams(paramMap).toString())
                        .compose(new SchedulerTransformer<>())
                        .compose(new ResponseTransformer<>(activity, false, true))
                        .compose(activity.bindToLifecycle())
                        .subscribe(new ProgressSubscriber<SaleOrderCheckVo>(activity, activity,true,true,true) {
                            @Override
                            public void onSuccess(SaleOrderCheckVo saleOrderCheckVo) {
                                // A reply counts as usable only when it is non-null, flagged
                                // successful and carries an order check object; mode and type are
                                // never sent to the server and are only passed back unchanged to
                                // the view.
                                if (saleOrderCheckVo != null && saleOrderCheckVo.isSuccess() && saleOrderCheckVo.getOrderCheckVo() != null){
                                    view.showCheckResult(saleOrderCheckVo, mode, type);
                                }else{
                                    view.showError();
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                view.showError();
                            }
                        });
            }
        }
    }

    @Override
    public void updateOrder(final int type, final int mode, long skuId, int buyCount, SaleUpdateOrderBean bean) {
        ApiService apiService = ApiClient.createService(ApiService.class, "oa");
        if (apiService != null){

            {
                // bean must not be null, because its getters are called here without a check.
                HashMap<String, String> paramMap = new HashMap<>(8);
                paramMap.put("buyerName", bean.getBuyerName());
                paramMap.put("buyerTel", bean.getBuyerTel());
                paramMap.put("salerId", String.valueOf(bean.getSalerId()));
                paramMap.put("discountAmount", String.valueOf(bean.getDiscountAmount()));
                paramMap.put("useScore", String.valueOf(bean.getUseScore()));

                // A coupon id of zero or less is left out of the map, so no coupon key reaches the
                // server.
                if (bean.getUseCouponId() > 0){
                    paramMap.put("useCouponId", String.valueOf(bean.getUseCouponId()));
                }

                // Only a rebate strictly between 0 and 1 is sent. For example, 0.85 goes as
                // "0.85", while 0, 1 or 1.2 go as an empty string. getRebate() must not return
                // null.
                if (bean.getRebate().compareTo(BigDecimal.ONE) < 0 && bean.getRebate().compareTo(BigDecimal.ZERO) > 0){
                    paramMap.put("rebate", bean.getRebate().toString());
                }else{
                    paramMap.put("rebate", "");
                }

                // A positive skuId marks the update as a fast order with "1"; otherwise the key is
                // absent.
                if (skuId > 0){
                    paramMap.put("fastOrder", "1");
                }

                apiService.getSaleOrderCheckSecond("oa.updateCheckOut",
                        ParamsUtil.buildParams(paramMap).toString())
                        .compose(new SchedulerTransformer<>())
                        .compose(new ResponseTransformer<>(activity, false, true))
                        .compose(activity.bindToLifecycle())
                        .subscribe(new ProgressSubscriber<SaleOrderCheckVo>(activity,activity,true,true,true) {
                            @Override
                            public void onSuccess(SaleOrderCheckVo saleOrderCheckVo) {
                                // Unlike settleOrder, an unusable reply does not show an error;
                                // the view receives the reply's business value instead, or 0 when
                                // the reply itself is null.
                                if (saleOrderCheckVo != null && saleOrderCheckVo.isSuccess() && saleOrderCheckVo.getOrderCheckVo() != null){
                                    view.showCheckResult(saleOrderCheckVo, mode, type);
                                }else{
                                    view.showOrderType( (saleOrderCheckVo == null) ? 0 : saleOrderCheckVo.getBusiness() );
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                view.showError();
                            }
                        });
            }
        }
    }

    @Override
    public void submitOrder(final int type, final InvoiceAndPaymentCard settlementCard, long skuId, int buyCount, SaleSubmitOrderBean submitOrderBean) {
        ApiService apiService = ApiClient.createService(ApiService.class, "oa");
        // A null submitOrderBean skips the request silently, the same way a missing service does.
        if (apiService != null && submitOrderBean != null){
            {
                HashMap<String, String> paramMap = new HashMap<>(7);
                // The request carries only the order uuid; none of the other arguments reach the
                // server.
                paramMap.put("uuid", submitOrderBean.getUuid());

                apiService.getPayUrlSecond("oa.submitOrder",
                        ParamsUtil.buildParams(paramMap).toString())
                        .compose(new SchedulerTransformer<>())
                        .compose(new ResponseTransformer<>(activity, false, true))
                        .compose(activity.bindToLifecycle())
                        .subscribe(new ProgressSubscriber<PayUrlBean>(activity,activity,true,true,true) {
                            @Override
                            public void onSuccess(PayUrlBean payUrlBean) {
                                // Only a non-null, successful reply passes its URL to the view;
                                // every other outcome ends in showError.
                                if (payUrlBean != null && payUrlBean.isSuccess()){
                                    view.showPayUrl(payUrlBean.getUrl());
                                }else{
                                    view.showError();
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                view.showError();
                            }
                        });
            }
        }
    }
}
