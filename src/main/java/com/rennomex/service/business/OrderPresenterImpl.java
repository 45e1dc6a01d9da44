/*
 * Implements the order presenter against the purchase service created with the "wjPurchase" key.
 * settleOrder makes one settlement request and sends its trade info to showSettlement. submitOrder
 * chains three calls: an order check, a submission with the same parameters, and a pay-URL lookup
 * that uses the order and payment ids returned by submission, ending in showPayUrl. When the check
 * or the submission reports failure, the chain skips the next call and continues with a locally
 * built response that carries the failure forward. Every stage therefore meets the same final
 * test, and the view gets showError.
 */
package com.rennomex.service.business;

import android.text.TextUtils;

import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.DiffPriceSubmitBean;
import com.rennomex.service.bean.DifferencePricePurchaseSettlementBean;
import com.rennomex.service.bean.PayUrlBean;
import com.rennomex.service.bean.SaleSubmitOrderBean;
import com.rennomex.service.bean.SaleUpdateOrderBean;
import com.rennomex.service.view.OrderContract;
import com.rennomex.service.widget.settlement.InvoiceAndPaymentCard;
import com.jd.rx_net_login_lib.bean.BaseResponse;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;

/**
 * 下单Presenter实现
 */
public class OrderPresenterImpl implements OrderContract.OrderPresenter {
    
    /**
     * Both fields are fixed at construction: baseView hosts the requests, progress and lifecycle
     * binding, and view receives the outcomes.
     */
    private final BaseActivity baseView;
    private final OrderContract.OrderView view;
    
    public OrderPresenterImpl(BaseActivity baseView, OrderContract.OrderView view) {
        this.baseView = baseView;
        this.view = view;
    }

    @Override
    public void updateOrder(int pageType, int flowType, long cartId, int isNeedCheckCart, SaleUpdateOrderBean saleUpdateOrderBean) {
    }

    @Override
    public void settleOrder(int settlementType, int flowType, long skuId, int skuNum, String freight) {
        //获取结算信息
        ApiService apiService = ApiClient.createService(ApiService.class,"wjPurchase");
        if (apiService != null) {
            HashMap<String, String> hashMap = new HashMap<>(3);
            hashMap.put("type",String.valueOf(flowType));
            // The sku and quantity are sent only for flowType 0; e.g. flowType 1 sends just type
            // "1", while flowType 0 with skuId 42 and skuNum 3 also adds skuId "42" and skuNum
            // "3".
            if(flowType == 0){
                hashMap.put("skuId",String.valueOf(skuId));
                hashMap.put("skuNum",String.valueOf(skuNum));
            }
            apiService.getDiffPriceSettlement("wjPurchase.order.purchase.settlementOrder", ParamsUtil.buildParams(hashMap).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(baseView, false, true))
                    .compose(baseView.bindToLifecycle())
                    .subscribe(new ProgressSubscriber<DifferencePricePurchaseSettlementBean>(baseView, baseView, true, true, true) {
                        @Override
                        public void onSuccess(DifferencePricePurchaseSettlementBean differencePricePurchaseSettlementBean) {
                            // Settlement is shown only when the response is non-null, successful
                            // and has trade info; anything else, including success without trade
                            // info, calls showError.
                            if (differencePricePurchaseSettlementBean != null
                                    && differencePricePurchaseSettlementBean.isSuccess()
                                    && differencePricePurchaseSettlementBean.getTradeInfo()!= null ) {
                                // The caller's settlementType and flowType are passed back
                                // unchanged, so the view renders for the mode it asked for.
                                view.showSettlement(differencePricePurchaseSettlementBean, settlementType, flowType);
                            } else {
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

    @Override
    public void submitOrder(int flowType,InvoiceAndPaymentCard card, long skuId, int skuNum, SaleSubmitOrderBean saleSubmitOrderBean) {
        ApiService apiService = ApiClient.createService(ApiService.class,"wjPurchase");
        if (apiService != null) {
            // Without a card no parameters can be built, so no request is sent and the view gets
            // no callback.
            if (card !=null) {
                // This one map feeds both the check and the submit request, so the two always
                // carry identical keys; e.g. flowType 0 gives six entries: type, paymentId,
                // invoiceType, invoiceMode, skuId and skuNum.
                HashMap hashMap = new HashMap<String, String>(6);
                hashMap.put("type",String.valueOf(flowType));
                hashMap.put("paymentId", String.valueOf(card.getPaymentId()));
                hashMap.put("invoiceType", String.valueOf(card.getInvoiceType()));
                hashMap.put("invoiceMode", String.valueOf(card.getInvoiceMode()));
                // For flowType 0 the one sku and its quantity are sent.
                if(flowType == 0){
                    hashMap.put("skuId",String.valueOf(skuId));
                    hashMap.put("skuNum",String.valueOf(skuNum));
                }
                // The lifecycle binding is composed onto the check request before the flatMaps,
                // while the scheduler and response transformers are composed only after the whole
                // chain.
                apiService.submitRequest("wjPurchase.order.purchase.checkOrder", ParamsUtil.buildParams(hashMap).toString())
                        .compose(baseView.bindToLifecycle())
                        .flatMap(new Function<BaseResponse<BaseData>, ObservableSource<BaseResponse<DiffPriceSubmitBean>>>() {
                            @Override
                            public ObservableSource<BaseResponse<DiffPriceSubmitBean>> apply(BaseResponse<BaseData> response) throws Exception {
                                if (response != null) {
                                    // Submission follows only a check whose data is present and
                                    // successful.
                                    if (response.getData() != null && response.getData().isSuccess()) {
                                        return apiService.submitDiffPrice("wjPurchase.order.purchase.submitOrder", ParamsUtil.buildParams(hashMap).toString());
                                    } else {
                                        // A failed check becomes a one-item stream holding a built
                                        // submit response. It has code 0, the check's message and
                                        // data success flag (copied when data exists) and the
                                        // outer success flag, so the failure travels down the
                                        // chain as data.
                                        return Observable.create(new ObservableOnSubscribe<BaseResponse<DiffPriceSubmitBean>>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<BaseResponse<DiffPriceSubmitBean>> e) throws Exception {
                                                BaseResponse<DiffPriceSubmitBean> result = new BaseResponse<>();
                                                result.setData(new DiffPriceSubmitBean());
                                                result.setCode(0);
                                                if (response.getData() != null) {
                                                    result.getData().setMsg(response.getData().getMsg());
                                                    result.getData().setSuccess(response.getData().isSuccess());
                                                }
                                                result.setSuccess(response.isSuccess());
                                                e.onNext(result);
                                                e.onComplete();
                                            }
                                        });
                                    }
                                }
                                return null;
                            }
                        }).flatMap(new Function<BaseResponse<DiffPriceSubmitBean>, ObservableSource<BaseResponse<PayUrlBean>>>() {
                            @Override
                            public ObservableSource<BaseResponse<PayUrlBean>> apply(BaseResponse<DiffPriceSubmitBean> response) throws Exception {
                                if (response != null) {
                                    // Only a successful submission with data leads to the pay-URL
                                    // request; its order id and payment id become the jdOrderId
                                    // and paymentId keys.
                                    if(response.getData()!=null && response.getData().isSuccess()){
                                            HashMap<String, String> hashMap = new HashMap<>(1);
                                            hashMap.put("jdOrderId", String.valueOf(response.getData().getOrderId()));
                                            hashMap.put("paymentId", String.valueOf(response.getData().getPaymentId()));
                                        return apiService.getPayUrl("wjPurchase.order.purchase.payUrlOrder", ParamsUtil.buildParams(hashMap).toString());
                                    } else {
                                        // As at the check stage, a failed submission becomes a
                                        // built pay-URL response carrying its message and success
                                        // flags, which then faces the same final test.
                                        return Observable.create(new ObservableOnSubscribe<BaseResponse<PayUrlBean>>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<BaseResponse<PayUrlBean>> e) throws Exception {
                                                BaseResponse<PayUrlBean> result = new BaseResponse<>();
                                                result.setData(new PayUrlBean());
                                                result.setCode(0);
                                                if (response.getData() != null) {
                                                    result.getData().setMsg(response.getData().getMsg());
                                                    result.getData().setSuccess(response.getData().isSuccess());
                                                }
                                                result.setSuccess(response.isSuccess());
                                                e.onNext(result);
                                                e.onComplete();
                                            }
                                        });
                                    }
                                }
                                return null;
                            }
                        }).compose(new SchedulerTransformer<>())
                        .compose(new ResponseTransformer<>(baseView, false, true))
                        .subscribe(new ProgressSubscriber<PayUrlBean>(baseView, baseView, true, true, true) {
                            @Override
                            public void onSuccess(PayUrlBean payUrlBean) {
                                // A pay URL reaches the view only when the bean is successful and
                                // the URL is non-empty; e.g. a success flag with an empty URL
                                // still ends in showError.
                                if (payUrlBean != null
                                        && payUrlBean.isSuccess()
                                        && !TextUtils.isEmpty(payUrlBean.getPayUrl())) {
                                    view.showPayUrl(payUrlBean.getPayUrl());
                                } else {
                                    view.showError();
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // Errors from any of the three requests propagate through the
                                // flatMaps, so this one handler covers the whole chain.
                                view.showError();
                            }
                        });
            }
        }
    }

}
