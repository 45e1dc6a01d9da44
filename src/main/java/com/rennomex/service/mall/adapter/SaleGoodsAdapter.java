/*
 * Feeds a ListView with one row per sale goods entry, showing its image, name, UPC and formatted
 * price, and reports taps on the add-to-cart icon. getView reuses inflated rows through a view
 * holder stored in the row's tag, and it rebinds every field and the click handler on each call.
 * An optional image prefix, set separately, is joined to each image path. A registered
 * OnSkuClickListener receives the row position and SKU id when the icon is tapped.
 */
package com.rennomex.service.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.k;
import com.rennomex.service.R;
import com.rennomex.service.mall.bean.SaleGoodsListModel;

import java.util.List;

import image.ImageLoader;

public class SaleGoodsAdapter extends BaseAdapter {

    private Context context;
    private String imagePrefix;
    private List<SaleGoodsListModel.ListBean> goods;

    /**
     * Callback for the add-to-cart icon; the id passed is the entry's SKU id.
     */
    public interface OnSkuClickListener{
        void onSkuClick(int position,String id);
    }

    private OnSkuClickListener listener;
    public void setOnSkuClickListener(OnSkuClickListener listener){
        this.listener=listener;
    }

    /**
     * The list reference is kept, not copied; a null list yields no rows.
     */
    public SaleGoodsAdapter(Context context, List<SaleGoodsListModel.ListBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SaleGoodsViewHolder holder = null;
        // A new row is inflated only when the ListView has nothing to recycle; otherwise the
        // holder cached in the tag saves repeated findViewById lookups.
        if (convertView == null) {
            holder = new SaleGoodsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sale_goods_list, parent, false);
            holder.skuPicView = (ImageView) convertView.findViewById(R.id.iv_sku_pic);
            holder.addCartView = (ImageView) convertView.findViewById(R.id.imv_add_cart);
            holder.skuNameView = (TextView) convertView.findViewById(R.id.tv_sku_name);
            holder.skuNoView = (TextView) convertView.findViewById(R.id.tv_sku_no);
            holder.skuPriceView = (TextView) convertView.findViewById(R.id.tv_sku_price);
            convertView.setTag(holder);
        } else {
            holder = (SaleGoodsViewHolder) convertView.getTag();
        }

        String url = goods.get(position).getImagePath();
        // With no prefix the stored path is loaded unchanged; with prefix P and path a.jpg the
        // result is Pa.jpg, since nothing is inserted between them.
        if (!TextUtils.isEmpty(imagePrefix)) {
            url = imagePrefix + goods.get(position).getImagePath();
        }
        ImageLoader.loadImage(context, holder.skuPicView, url);

        holder.skuNameView.setText(goods.get(position).getSkuName());
        holder.skuNoView.setText(goods.get(position).getUpc());
        holder.skuPriceView.setText(k.b(goods.get(position).getSkuPrice()));
        // A new listener is attached on every bind so that a recycled row reports its current
        // position, not the one it was first bound to; with no listener registered, taps do
        // nothing.
        holder.addCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onSkuClick(position,goods.get(position).getSkuId());
                }
            }
        });

        return convertView;
    }

    /**
     * Read only when rows are next bound; rows already on screen are not refreshed by this call.
     */
    public void setImagePrefix(String imagePrefix) {
        this.imagePrefix = imagePrefix;
    }

    public static class SaleGoodsViewHolder{
        ImageView skuPicView;
        ImageView addCartView;
        TextView skuNameView;
        TextView skuNoView;
        TextView skuPriceView;

        public SaleGoodsViewHolder() {
        }
    }
}
