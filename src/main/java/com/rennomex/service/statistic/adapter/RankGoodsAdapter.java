/*
 * Lists ranked goods with image, rank, name, price and three metrics: sales amount, gross margin
 * and SKU quantity sold. sortType, set through setSortType, chooses which metric's text is red.
 * Each row's copy button passes the item id as a string to com.boredream.bdcodehelper.c.a_2.a and
 * then shows the message 复制商品编码成功 through o.a. Images load through ImageLoader with the same
 * placeholder drawable for loading and failure.
 */
package com.rennomex.service.statistic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.boredream.bdcodehelper.a.b;
import com.boredream.bdcodehelper.a.c;
import com.boredream.bdcodehelper.util.o;
import com.rennomex.service.R;
import com.rennomex.service.statistic.bean.RankGoodsModel;

import java.util.List;

import imageloader.ImageLoader;

//商品排行适配器
public class RankGoodsAdapter extends b<RankGoodsModel.IndexListBean> {
    //排序类型：0:销售额；1:毛利率；2:SKU销售数；
    private String sortType;

    public RankGoodsAdapter(Context context, List<RankGoodsModel.IndexListBean> list) {
        super(context, list);
    }

    /**
     * Must be set before rows are bound, because the bind switch reads it directly and cannot take
     * null.
     */
    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    @Override
    public c<RankGoodsModel.IndexListBean> a(ViewGroup parent) {
        // b_3 serves as the Context for inflating the item_rank_goods row.
        View view = LayoutInflater.from(b_3).inflate(R.layout.item_rank_goods, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void a(List<RankGoodsModel.IndexListBean> list) {
        super.a(list);
    }

    public class GoodsViewHolder extends c<RankGoodsModel.IndexListBean> {
        ImageView imageView;
        TextView randNoView;
        TextView nameView;
        TextView priceView;
        TextView saleAmtView;
        TextView saleRateView;
        TextView saleNumView;
        TextView skuNoView;
        Button copyButton;

        public GoodsViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imv_image);
            randNoView = view.findViewById(R.id.tv_rand_no);
            nameView = view.findViewById(R.id.tv_name);
            priceView = view.findViewById(R.id.tv_price);
            saleAmtView = view.findViewById(R.id.tv_saleamt);
            saleRateView = view.findViewById(R.id.tv_sale_rate);
            saleNumView = view.findViewById(R.id.tv_sale_num);
            skuNoView = view.findViewById(R.id.tv_sku_no);
            copyButton = view.findViewById(R.id.btn_copy);
        }

        @Override
        public void a(RankGoodsModel.IndexListBean bean) {
            // All three metrics are reset to black first because holders are reused; the switch
            // then turns at most one red, so a recycled row never keeps an earlier highlight.
            saleAmtView.setTextColor(RankGoodsAdapter.this.a(R.color.text_black));
            saleRateView.setTextColor(RankGoodsAdapter.this.a(R.color.text_black));
            saleNumView.setTextColor(RankGoodsAdapter.this.a(R.color.text_black));
            // "0" reddens the amount, "1" the margin and "2" the SKU count; any other code leaves
            // all three black.
            switch (sortType) {
                case "0":
                    saleAmtView.setTextColor(RankGoodsAdapter.this.a(R.color.text_red));
                    break;
                case "1":
                    saleRateView.setTextColor(RankGoodsAdapter.this.a(R.color.text_red));
                    break;
                case "2":
                    saleNumView.setTextColor(RankGoodsAdapter.this.a(R.color.text_red));
                    break;
                default:
                    break;
            }

            //加载图片
            ImageLoader.loadImage(b_3, imageView, bean.getImgurl(), R.drawable.placeholderid, R.drawable.placeholderid);
            // Concatenating with "" yields a String, so a numeric value such as rank 7 shows as
            // "7" and does not reach the setText overload that takes a resource id.
            randNoView.setText(bean.getRankindex() + "");
            nameView.setText(bean.getSkuname());
            priceView.setText(bean.getSkuprice());
            saleAmtView.setText(bean.getSaleamt() + "");
            saleRateView.setText(bean.getGpmargin() + "");
            saleNumView.setText(bean.getSaleskuqtty() + "");
            skuNoView.setText(bean.getItemid() + "");

            // A new listener is set on each bind and captures the current bean, so a reused holder
            // copies the id of the row it now shows.
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.boredream.bdcodehelper.c.a_2.a(b_3, String.valueOf(bean.getItemid()));

                    o.a(b_3, "复制商品编码成功");
                }
            });
        }
    }
}
