/*
 * Purchase cart screen built on BaseCartActivity. Every cart change goes through send to a
 * "wjPurchase.purchase.cart" API on the "wjinprod" service. Each reply holds the whole cart, and
 * showCart redraws the screen from it. Unlike the stock cart, the selection state comes from the
 * server's checked-kind count and checked amount, not from a loop over the items. Item taps open
 * the product detail as cart type "100", and settling opens SettlementActivity with type 0.
 */
package com.rennomex.service.mall;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.rennomex.service.api.ApiService;
import com.rennomex.service.bean.CartPurchaseModel;
import com.rennomex.service.helper.PriceFormatter;
import com.rennomex.service.mall.adapter.BaseCartAdapter;
import com.rennomex.service.mall.adapter.PurchaseCartAdapter;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.ParamsUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The purchase cart (goods bought in for the shop); settles as a purchase order.
 */
public class CartPurchaseActivity extends BaseCartActivity implements BaseCartAdapter.OnCartItemListener {

    private PurchaseCartAdapter adapter;
    /**
     * The last list received from the server; every adapter position is looked up here.
     */
    private List<CartPurchaseModel.CartInfoBean.CartItemBean> items;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CartPurchaseActivity.class));
    }

    @Override
    protected void initData() {
        setTitle("采购车");
        adapter = new PurchaseCartAdapter(this);
        adapter.setListener(this);
        // Hands the adapter to BaseCartActivity, which uses it through cartAdapter.
        cartAdapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPullRefresh() {
        send("wjPurchase.purchase.cart.get", new HashMap<String, String>());
    }

    private void send(String api, Map<String, String> params) {
        ApiClient.createService(ApiService.class, "wjinprod").getCartPurchase(api, ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(this, false, true))
                .subscribe(new ProgressSubscriber<CartPurchaseModel>(this, this, false, true) {
                    @Override
                    public void onSuccess(CartPurchaseModel model) {
                        if (model != null && model.getCartInfo() != null) {
                            // The whole model is passed on because the image path prefix sits next
                            // to the cart info.
                            showCart(model);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        finishRefresh();
                    }
                });
    }

    private void showCart(CartPurchaseModel model) {
        CartPurchaseModel.CartInfoBean cart = model.getCartInfo();
        items = cart.getItemBean();
        // The adapter receives the image path prefix along with the rows so it can build full
        // image addresses.
        adapter.setItems(items, model.getImgPathPrefix());
        // Select-all is checked only when the checked kind count equals the number of rows. For
        // example, 3 of 3 checks it, 2 of 3 does not, and an empty cart does not.
        selectAllBox.setChecked(items != null && !items.isEmpty() && cart.getCheckedSkuKind() == items.size());
        setSettleEnabled(cart.getCheckedSkuKind() > 0);
        // A null or empty checked amount shows as 0.00; otherwise the server's text is parsed as
        // the total.
        PriceFormatter.setPriceText(totalMoneyView, TextUtils.isEmpty(cart.getCheckedAmount()) ? BigDecimal.ZERO : new BigDecimal(cart.getCheckedAmount()));
    }

    private Map<String, String> sku(int position) {
        Map<String, String> params = new HashMap<>();
        // The purchase sku is numeric, so it is turned into text for the request.
        params.put("skuId", String.valueOf(items.get(position).getSku()));
        return params;
    }

    @Override
    public void onItemClick(int position) {
        // The numeric sku goes straight to the detail screen as a purchase item ("100").
        ProductDetailActivity.startWithSkuId(this, "100", items.get(position).getSku());
    }

    @Override
    public void onItemDelete(int position, int count) {
        send("wjPurchase.purchase.cart.delete", sku(position));
    }

    @Override
    public void onCountChanged(int position, int count, boolean isUserInput) {
        // Only counts typed by the user and above zero are sent, under the name "skuNum".
        if (isUserInput && count > 0) {
            Map<String, String> params = sku(position);
            params.put("skuNum", String.valueOf(count));
            send("wjPurchase.purchase.cart.update", params);
        }
    }

    @Override
    public void onCheckedChanged(int position, boolean checked) {
        Map<String, String> params = sku(position);
        // The purchase API takes the selection as "true" or "false", unlike the stock cart's "1"
        // or "0".
        params.put("checked", String.valueOf(checked));
        send("wjPurchase.purchase.cart.select", params);
    }

    @Override
    public void onSelectAllClicked() {
        Map<String, String> params = new HashMap<>();
        // No sku is sent, so the selection applies to the whole purchase cart.
        params.put("checked", String.valueOf(selectAllBox.isChecked()));
        send("wjPurchase.purchase.cart.select", params);
    }

    @Override
    public void onSettleClicked() {
        SettlementActivity.startWithType(this, 0);
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean show) {
    }
}
