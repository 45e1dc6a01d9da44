/*
 * Cart adapter for the stock cart, filling the base adapter's per-row fields from stock cart
 * items; their image URLs are used as given.
 */
package com.rennomex.service.mall.adapter;

import android.content.Context;

import com.rennomex.service.bean.CartKuCunModel;

import java.util.List;

/**
 * 库存购物车产品列表
 */
public class StockCartAdapter extends BaseCartAdapter<CartKuCunModel.CartBean.CartModelItemBean> {

    public StockCartAdapter(Context context) {
        super(context);
    }

    /**
     * Both count maps are cleared so that entries from the old list are dropped before the new
     * rows bind.
     */
    public void setItems(List<CartKuCunModel.CartBean.CartModelItemBean> items) {
        this.items = items;
        skuCounts.clear();
        stockCounts.clear();
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(int position) {
        CartKuCunModel.CartBean.CartModelItemBean item = items.get(position);

        cartType = "200";
        skuCounts.put(position, item.getSkuNum());// 此规格sku期望购买数量
        stockCounts.put(position, item.getStockNum());// 库存数量
        imageUrl = item.getImageUrl();
        skuName = item.getSkuName();
        // Only a select flag of 1 counts as checked.
        checked = item.getIsSelect() == 1;
        price = item.getSkuPrice();
        hasStock = item.getHasStock();
    }

}
