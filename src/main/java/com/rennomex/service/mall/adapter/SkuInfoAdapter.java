/*
 * Lists SKU rows for one of two order screens, chosen by type. Type 0 binds
 * DifferencePricePurchaseSettlementBean cart items with their limit and count, and type 1 binds
 * SaleOrderCheckVo goods with an x-prefixed quantity. Rows are of two kinds, SKU rows and a single
 * fold row. While showAll is false and there are more than two items, getCount reports three rows
 * and the third is the fold row; tapping it sets showAll, refreshes the list to show every item
 * and hides the soft keyboard. Relative image paths are joined to a prefix that falls back to a
 * fixed default when none is given.
 */
package com.rennomex.service.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.g;
import com.rennomex.service.R;
import com.rennomex.service.bean.DifferencePricePurchaseSettlementBean;
import com.rennomex.service.bean.SaleOrderCheckVo;
import com.rennomex.service.helper.KeyboardUtils;
import com.rennomex.service.helper.PriceFormatter;

import java.util.List;

import image.ImageLoader;

public class SkuInfoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Raw list; each element is bound only if its class matches the bean expected for type.
     */
    private List items;
    private String imagePrefix = "";
    /**
     * 0 or 1 selects the visible views and the bean class; any other value leaves the row as
     * inflated and binds no data.
     */
    private int type;
    // While false and there are more than two items, only two items plus a fold row are shown
    private boolean showAll;

    public SkuInfoAdapter(List items, Context context, int type, String imagePrefix) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.type = type;
        // An empty or null prefix is replaced by the fixed default, so imagePrefix is never empty
        // after construction.
        if (TextUtils.isEmpty(imagePrefix)) {
            this.imagePrefix = "http://img.cdn.example/vip/";
        } else {
            this.imagePrefix = imagePrefix;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, 0 for SKU rows and 1 for the fold
        // row, so the ListView recycles each kind separately.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: five folded items give rows 0 and 1 as SKU rows and row 2 as the fold row; with
        // two or fewer items, or after unfolding, every row is a SKU row.
        if (showAll || items.size() <= 2 || position < 2) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }

        if (showAll || items.size() <= 2) {
            return items.size();
        } else {
            // Two SKU rows plus the fold row.
            return 3;
        }
    }

    @Override
    public Object getItem(int position) {
        // Bounds are checked against the full list, so folding is ignored: in folded mode position
        // 2 returns the third item even though that row is the fold row.
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                convertView = getSkuView(position, convertView, parent);
                break;
            case 1:
                convertView = getFoldView(position, convertView, parent);
                break;
        }

        return convertView;
    }

    private View getSkuView(int position, View convertView, ViewGroup parent) {
        SkuViewHolder holder = null;
        // The tag type is checked too, because a convertView of the other kind carries a
        // FoldViewHolder and cannot be reused here.
        if (convertView == null || !(convertView.getTag() instanceof SkuViewHolder)) {
            holder = new SkuViewHolder();
            convertView = inflater.inflate(R.layout.item_sku_info, parent, false);
            holder.skuPicView = (ImageView) convertView.findViewById(R.id.iv_sku_pic);
            holder.skuNameView = (TextView) convertView.findViewById(R.id.tv_sku_name);
            holder.limitLayout = (RelativeLayout) convertView.findViewById(R.id.rl_sku_limit);
            holder.limitCountView = (TextView) convertView.findViewById(R.id.tv_limit_count);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
            holder.skuPriceView = (TextView) convertView.findViewById(R.id.tv_sku_price);
            holder.buyCountView = (TextView) convertView.findViewById(R.id.tv_sku_buy_count);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);

            // Set once at inflation because type never changes; INVISIBLE keeps the hidden view's
            // space in the layout.
            if (type == 0) {
                holder.limitLayout.setVisibility(View.VISIBLE);
                holder.buyCountView.setVisibility(View.INVISIBLE);
            } else if (type == 1) {
                holder.limitLayout.setVisibility(View.INVISIBLE);
                holder.buyCountView.setVisibility(View.VISIBLE);
            }


        } else {
            holder = (SkuViewHolder) convertView.getTag();
        }

        // The last row drops its divider. In folded mode the last row is the fold row, so SKU row
        // 1 keeps a visible divider.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
        // In folded mode the divider under row 1, just above the fold row, runs edge to edge with
        // zero margins; every other divider gets side margins derived from 15.0F on both sides.
        if (!showAll && items.size() > 2) {
            if (position == 1) {
                params.setMargins(0, 0, 0, 0);
            } else {
                int margin = g.a(context, 15.0F);
                params.setMargins(margin, 0, margin, 0);
            }
        } else {
            int margin = g.a(context, 15.0F);
            params.setMargins(margin, 0, margin, 0);
        }
        // Margins are set again on every bind because a recycled row still carries the params of
        // the row it last showed.
        holder.divider.setLayoutParams(params);

        // SKU rows only occur at positions below items.size(), so this get stays in range.
        Object tmp = items.get(position);

        if (type == 0) {
            if (tmp instanceof DifferencePricePurchaseSettlementBean.TradeInfoBean.PurChaseCartItemVosBean) {
                DifferencePricePurchaseSettlementBean.TradeInfoBean.PurChaseCartItemVosBean item = (DifferencePricePurchaseSettlementBean.TradeInfoBean.PurChaseCartItemVosBean) tmp;
                // Example: with prefix P, the path img/1.png loads as Pimg/1.png, while a path
                // starting with http, or an empty or null one, goes to the loader unchanged.
                if (!TextUtils.isEmpty(item.getImageUrl()) && !item.getImageUrl().startsWith("http")) {
                    ImageLoader.loadImage(context, holder.skuPicView, imagePrefix + item.getImageUrl());
                } else {
                    ImageLoader.loadImage(context, holder.skuPicView, item.getImageUrl());
                }
                holder.skuNameView.setText(item.getSkuName());
                holder.limitCountView.setText(String.valueOf(item.getFinalLimit()));
                holder.countView.setText(String.valueOf(item.getSkuNum()));
                PriceFormatter.setPriceText(holder.skuPriceView, item.getFinalPrice());
            }
        } else if (type == 1) {
            if (tmp instanceof SaleOrderCheckVo.OrderCheckVoBean.GoodsInfoListBean) {
                SaleOrderCheckVo.OrderCheckVoBean.GoodsInfoListBean item = (SaleOrderCheckVo.OrderCheckVoBean.GoodsInfoListBean) tmp;
                if (!TextUtils.isEmpty(item.getImageUrl()) && !item.getImageUrl().startsWith("http")) {
                    ImageLoader.loadImage(context, holder.skuPicView, imagePrefix + item.getImageUrl());
                } else {
                    ImageLoader.loadImage(context, holder.skuPicView, item.getImageUrl());
                }
                holder.skuNameView.setText(item.getSkuName());
                // The quantity shows as x followed by the count, for example x3.
                holder.buyCountView.setText("x" + String.valueOf(item.getSkuNum()));
                PriceFormatter.setPriceText(holder.skuPriceView, item.getSkuPrice());
            }
        }


        return convertView;
    }

    private View getFoldView(int position, View convertView, ViewGroup parent) {
        FoldViewHolder holder = null;
        if (convertView == null || !(convertView.getTag() instanceof FoldViewHolder)) {
            holder = new FoldViewHolder();
            convertView = inflater.inflate(R.layout.item_fold, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (FoldViewHolder) convertView.getTag();
        }

        // The listener is attached again on each bind. showAll is never set back to false, so once
        // unfolded the list stays expanded.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAll = true;
                notifyDataSetChanged();
                KeyboardUtils.hideSoftInput(context, v);
            }
        });

        return convertView;
    }

    public static class SkuViewHolder {
        ImageView skuPicView;
        TextView skuNameView;
        RelativeLayout limitLayout;
        TextView limitCountView, countView;
        TextView skuPriceView;
        TextView buyCountView;
        View divider;

        public SkuViewHolder() {
        }
    }

    public static class FoldViewHolder {

        public FoldViewHolder() {
        }
    }

}
