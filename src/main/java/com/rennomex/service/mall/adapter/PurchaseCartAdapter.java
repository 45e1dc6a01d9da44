/*
 * Cart adapter for the purchase cart, filling the base adapter's per-row fields from purchase cart
 * items, with image URLs made from a kept base prefix.
 */
package com.rennomex.service.mall.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.rennomex.service.bean.CartPurchaseModel;

import java.util.List;

/**
 * 选品购物车产品列表
 */
public class PurchaseCartAdapter extends BaseCartAdapter<CartPurchaseModel.CartInfoBean.CartItemBean> {

    private String imageBaseUrl = "";

    public PurchaseCartAdapter(Context context) {
        super(context);
    }

    /**
     * An empty or null base leaves the previous prefix. Both count maps are cleared so that old
     * positions cannot leak into the new list before rows are bound again.
     */
    public void setItems(List<CartPurchaseModel.CartInfoBean.CartItemBean> items, String imageBaseUrl) {
        this.items = items;
        if (!TextUtils.isEmpty(imageBaseUrl)) {
            this.imageBaseUrl = imageBaseUrl;
        }
        skuCounts.clear();
        stockCounts.clear();
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(int position) {
        CartPurchaseModel.CartInfoBean.CartItemBean item = items.get(position);

        cartType = "100";
        skuCounts.put(position, item.getSkuNum());// 此规格sku期望购买数量
        stockCounts.put(position, item.getFinalLimit());// 库存数量
        // 重新拼接规格图url
        imageUrl = imageBaseUrl + item.getImageUrl();
        skuName = item.getSkuName();
        checked = item.isChecked();
        // Uses the final price when it is present, and otherwise falls back to getJdPrc.
        price = !TextUtils.isEmpty(item.getFinalPrice()) ? item.getFinalPrice() : item.getJdPrc();
        hasStock = item.getItemStatus();
    }

}
