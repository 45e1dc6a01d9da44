/*
 * Binds new-product rows that show an image, name, shop price, forecast profit, an optional
 * purchase limit and an add-to-cart button. The add button only reports the row's adapter position
 * to a listener set from outside, while tapping the row itself opens the product detail screen for
 * the item's sku id. An image base URL, when set, is put in front of each item's picture path.
 */
package com.rennomex.service.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.adapter.AbsAdapter;
import com.boredream.bdcodehelper.adapter.AbsViewHolder;
import com.boredream.bdcodehelper.util.PriceUtils;
import com.rennomex.service.R;
import com.rennomex.service.mall.ProductDetailActivity;
import com.rennomex.service.mall.bean.NewProductListModel;

import java.util.List;

import imageloader.ImageLoader;

public class NewProductAdapter extends AbsAdapter<NewProductListModel.ListBean.PageListBean> {

    private String imageBaseUrl = "";
    /**
     * Reuses SaleProductAdapter's listener type; only its onItemClick is called, with the adapter
     * position.
     */
    SaleProductAdapter.OnItemClickListener listener;

    public NewProductAdapter(Context context, List<NewProductListModel.ListBean.PageListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public AbsViewHolder<NewProductListModel.ListBean.PageListBean> createHolder(ViewGroup parent) {
        return new NewProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_goods, parent, false));
    }

    @Override
    public void setDatas(List<NewProductListModel.ListBean.PageListBean> datas) {
        super.setDatas(datas);
    }

    /**
     * Refreshes rows so that already bound images are loaded again with the new base.
     */
    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
        notifyDataSetChanged();
    }

    public void setListener(SaleProductAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public class NewProductViewHolder extends AbsViewHolder<NewProductListModel.ListBean.PageListBean> {

        ImageView imageView;
        TextView nameView;
        TextView priceView;
        TextView profitTipView;
        TextView profitView;
        ImageView qrCodeView;
        LinearLayout limitLayout;
        TextView limitCountView;
        Button addButton;

        public NewProductViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imv_image);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            profitTipView = (TextView) itemView.findViewById(R.id.tv_commission_tip);
            profitView = (TextView) itemView.findViewById(R.id.tv_commission_price);
            qrCodeView = (ImageView) itemView.findViewById(R.id.imv_code);
            limitLayout = (LinearLayout) itemView.findViewById(R.id.ly_limit);
            limitCountView = (TextView) itemView.findViewById(R.id.tv_limit_count);
            addButton = (Button) itemView.findViewById(R.id.btn_add_cart);
        }

        @Override
        public void bindData(final NewProductListModel.ListBean.PageListBean item) {
            String imageUrl;
            if (TextUtils.isEmpty(imageBaseUrl)) {
                imageUrl = item.getProductPicture();
            } else {
                imageUrl = imageBaseUrl + item.getProductPicture();
            }
            ImageLoader.loadWithPlaceholder(context, imageView, imageUrl, R.drawable.placeholderid, R.drawable.placeholderid);

            nameView.setText(item.getSkuName());
            PriceUtils.setPriceText(priceView, item.getShopPrice());

            // A profit of 0 or less hides the tip and shows a red warning text instead of an
            // amount.
            if (item.getForecastProfit() > 0) {
                profitTipView.setVisibility(View.VISIBLE);
                profitView.setText(PriceUtils.formatProfit(item.getForecastProfit()));
                profitView.setTextColor(context.getResources().getColor(R.color.text_black));
            } else {
                profitTipView.setVisibility(View.GONE);
                profitView.setText("进货价偏高");
                profitView.setTextColor(context.getResources().getColor(R.color.text_red));
            }


            // A negative value hides the limit line; 0 or more is shown as is, so 0 appears as
            // "0".
            if(item.getAvailablePurchases()<0){
                limitLayout.setVisibility(View.GONE);
            } else {
                limitLayout.setVisibility(View.VISIBLE);
                limitCountView.setText("" + item.getAvailablePurchases());
            }

            // A stock status of 0 disables the add button; any other value enables it.
            if (item.getStockStatus() == 0) {
                // 无货
                addButton.setEnabled(false);
            } else {
                addButton.setEnabled(true);
            }
            // The position is read when tapped, so it is correct even after rows move.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });

            // Requires an Activity context, since the detail screen is started through the cast
            // context.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转商品详情
                    ProductDetailActivity.startWithSkuId(
                            ((Activity) context),
                            "100",
                            item.getSkuid());
                }
            });
        }
    }

}
