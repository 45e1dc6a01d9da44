/*
 * Stock cart screen built on BaseCartActivity. Every cart change (list, delete, count update,
 * select) goes through send to an "oa" API. Each reply carries the whole cart, and showCart
 * redraws the screen from it. The items field therefore always holds the last list from the
 * server. The adapter's position callbacks index into that list. Tapping an item opens the product
 * detail as cart type "200", and settling opens SettlementActivity with type 1.
 */
package com.rennomex.service.mall;

import android.app.Activity;
import android.content.Intent;

import com.rennomex.service.api.ApiService;
import com.rennomex.service.bean.CartKuCunModel;
import com.rennomex.service.helper.PriceFormatter;
import com.rennomex.service.mall.adapter.BaseCartAdapter;
import com.rennomex.service.mall.adapter.StockCartAdapter;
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
 * The stock cart (goods sold from the shop's stock); settles at the sale cashier.
 */
public class CartKuCunActivity extends BaseCartActivity implements BaseCartAdapter.OnCartItemListener {

    /**
     * The same object is also stored in the base class's cartAdapter, so the base screen and this
     * class share it.
     */
    private StockCartAdapter adapter;
    /**
     * The last list received from the server; every position from the adapter is looked up here.
     */
    private List<CartKuCunModel.CartBean.CartModelItemBean> items;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CartKuCunActivity.class));
    }

    @Override
    protected void initData() {
        setTitle("购物车");
        adapter = new StockCartAdapter(this);
        adapter.setListener(this);
        // Hands the adapter to BaseCartActivity, which uses it through cartAdapter.
        cartAdapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPullRefresh() {
        // A pull-to-refresh reloads the whole cart with no parameters.
        send("oa.listCart", new HashMap<String, String>());
    }

    private void send(String api, Map<String, String> params) {
        ApiClient.createService(ApiService.class, "oa").getCartKuCun(api, ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(this, false, true))
                .subscribe(new ProgressSubscriber<CartKuCunModel>(this, this, false, true) {
                    @Override
                    public void onSuccess(CartKuCunModel model) {
                        // A null model or cart leaves the previous display in place; the refresh
                        // still ends in onComplete.
                        if (model != null && model.getCart() != null) {
                            showCart(model.getCart());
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

    private void showCart(CartKuCunModel.CartBean cart) {
        items = cart.getCartModelItem();
        adapter.setItems(items);
        // With selection flags [1, 0, 1], all turns false at the second item and any is true, so
        // select-all is unchecked and settling is enabled. With a null or empty list, both flags
        // are false.
        boolean all = items != null && !items.isEmpty();
        boolean any = false;
        if (items != null) {
            for (CartKuCunModel.CartBean.CartModelItemBean item : items) {
                all &= item.getIsSelect() == 1;
                any |= item.getIsSelect() == 1;
            }
        }
        selectAllBox.setChecked(all);
        setSettleEnabled(any);
        // The server's total is text. A null total shows as 0.00, for example "¥0.00".
        PriceFormatter.setPriceText(totalMoneyView, cart.getTotalPrice() == null ? BigDecimal.ZERO : new BigDecimal(cart.getTotalPrice()));
    }

    /**
     * Builds the parameters that identify one cart row; the position must fall within the last
     * list received.
     */
    private Map<String, String> sku(int position) {
        Map<String, String> params = new HashMap<>();
        params.put("skuId", items.get(position).getSkuId());
        return params;
    }

    @Override
    public void onItemClick(int position) {
        // The stock cart keeps skuId as text, so it is parsed to a long for the detail screen.
        ProductDetailActivity.startWithSkuId(this, "200", Long.valueOf(items.get(position).getSkuId()));
    }

    @Override
    public void onItemDelete(int position, int count) {
        send("oa.deleteCart", sku(position));
    }

    @Override
    public void onCountChanged(int position, int count, boolean isUserInput) {
        // Only counts typed by the user and above zero are sent. Changes made by code, and zero,
        // send no request.
        if (isUserInput && count > 0) {
            Map<String, String> params = sku(position);
            params.put("count", String.valueOf(count));
            send("oa.updateCart", params);
        }
    }

    @Override
    public void onCheckedChanged(int position, boolean checked) {
        Map<String, String> params = sku(position);
        // The stock API takes the selection as "1" or "0".
        params.put("isSelect", checked ? "1" : "0");
        send("oa.selectCart", params);
    }

    @Override
    public void onSelectAllClicked() {
        Map<String, String> params = new HashMap<>();
        // No skuId is sent, so the server applies the box's current state to the whole cart.
        params.put("isSelect", selectAllBox.isChecked() ? "1" : "0");
        send("oa.selectCart", params);
    }

    @Override
    public void onSettleClicked() {
        // Type 1 selects stock settlement; the purchase cart uses 0.
        SettlementActivity.startWithType(this, 1);
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean show) {
    }
}
