/*
 * Binds sale products into rows through the b and c base types: a(ViewGroup) inflates a row and
 * wraps it in SaleProductViewHolder, whose a(item) fills it. Each row shows the image, name, price
 * and stock, and it enables its add-to-cart button only when stock is positive. Button taps are
 * forwarded by adapter position to the registered OnItemClickListener. Tapping the row itself
 * opens ProductDetailActivity with the item's SKU id.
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
import android.widget.TextView;

import com.boredream.bdcodehelper.a.b;
import com.boredream.bdcodehelper.a.c;
import com.boredream.bdcodehelper.util.k;
import com.rennomex.service.R;
import com.rennomex.service.mall.ProductDetailActivity;
import com.rennomex.service.mall.bean.SaleGoodsListModel;

import java.util.List;

import image.ImageLoader;

public class SaleProductAdapter extends b<SaleGoodsListModel.ListBean> {
    private String imagePrefix;

    public SaleProductAdapter(Context context, List<SaleGoodsListModel.ListBean> data) {
        super(context, data);
    }

    @Override
    public c<SaleGoodsListModel.ListBean> a(ViewGroup parent) {
        // The inherited b_3 is the inflation context here, and later it is also the image-loading
        // context and the Activity that starts the detail screen.
        View view = LayoutInflater.from(b_3).inflate(R.layout.item_sale_product, parent, false);
        return new SaleProductViewHolder(view);
    }

    @Override
    public void a(List<SaleGoodsListModel.ListBean> data) {
        super.a(data);
    }

    public void setImagePrefix(String imagePrefix) {
        this.imagePrefix = imagePrefix;
    }

    public class SaleProductViewHolder extends c<SaleGoodsListModel.ListBean> {
        ImageView imageView;
        TextView nameView;
        TextView priceView;
        TextView balanceView;
        Button addCartButton;

        public SaleProductViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imv_image);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            balanceView = (TextView) itemView.findViewById(R.id.tv_balance);
            addCartButton = (Button) itemView.findViewById(R.id.btn_add_cart);
        }

        @Override
        public void a(final SaleGoodsListModel.ListBean item) {

            String url = item.getImagePath();
            // A non-empty prefix is put in front of the stored path; otherwise the path is loaded
            // as is.
            if (!TextUtils.isEmpty(imagePrefix)) {
                url = imagePrefix + item.getImagePath();
            }
            ImageLoader.loadImage(SaleProductAdapter.this.b_3, imageView, url);
            nameView.setText(item.getSkuName());
            k.a(priceView, item.getSkuPrice());
            // Zero or negative stock both show 0 and disable the button, so a sold-out item cannot
            // be added.
            if (item.getStockBalance() > 0) {
                balanceView.setText("" + item.getStockBalance());
                addCartButton.setEnabled(true);
            } else {
                balanceView.setText("0");
                addCartButton.setEnabled(false);
            }
            addCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition is read when the tap happens, so it reflects the
                        // adapter's current layout rather than the position the row had when it
                        // was bound.
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs b_3 to be an Activity, or the cast throws. Needs the SKU id to be a
                    // decimal number, because Long.valueOf throws NumberFormatException on
                    // anything else, null included.
                    ProductDetailActivity.startWithSkuId((Activity) SaleProductAdapter.this.b_3, "200", Long.valueOf(item.getSkuId()));
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Null until set, and while null, button taps are ignored.
     */
    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
