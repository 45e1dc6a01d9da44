/*
 * Binds commission product rows: an image, a name, a price, an optional QR code button and an
 * optional commission line. Image and detail links are built by putting the configured base URLs
 * in front of each item's path or sku id. Tapping a row sends a background request that records
 * the sku relation and then opens the product's HTML detail page in a web view. Tapping the QR
 * icon encodes the item's code into a bitmap and shows it in a dialog.
 */
package com.rennomex.service.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallerix.ar.scanning.QrEncoder;
import com.boredream.bdcodehelper.adapter.AbsAdapter;
import com.boredream.bdcodehelper.adapter.AbsViewHolder;
import com.boredream.bdcodehelper.util.PriceUtils;
import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.h5.WebViewActivity;
import com.rennomex.service.mall.bean.CommissionProductListModel;
import com.rennomex.service.widget.dialog.QrCodeDialog;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.ParamsUtil;

import java.util.HashMap;
import java.util.List;

import imageloader.ImageLoader;

public class CommissionAdapter extends AbsAdapter<CommissionProductListModel.ProductListBean.PageListBean> {

    /**
     * Empty by default; the detail URL then falls back to just the sku id plus ".html".
     */
    private String htmlBaseUrl = "";
    private String imageBaseUrl = "";
    private boolean showCode = false;
    private boolean showCommission = true;

    public CommissionAdapter(Context context, List<CommissionProductListModel.ProductListBean.PageListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public AbsViewHolder<CommissionProductListModel.ProductListBean.PageListBean> createHolder(ViewGroup parent) {
        return new CommissionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commission_goods, parent, false));
    }

    @Override
    public void setDatas(List<CommissionProductListModel.ProductListBean.PageListBean> datas) {
        super.setDatas(datas);
    }

    /**
     * Refreshes every visible row, because visibility is decided in bindData.
     */
    public void setShowCode(boolean showCode) {
        this.showCode = showCode;
        notifyDataSetChanged();
    }

    public void setShowCommission(boolean showCommission) {
        this.showCommission = showCommission;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh; the new base only affects rows bound afterwards.
     */
    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public void setHtmlBaseUrl(String htmlBaseUrl) {
        this.htmlBaseUrl = htmlBaseUrl;
    }

    public class CommissionViewHolder extends AbsViewHolder<CommissionProductListModel.ProductListBean.PageListBean> {

        ImageView imageView;
        TextView nameView;
        TextView priceView;
        TextView commissionTagView;
        TextView commissionPriceView;
        ImageView qrCodeView;

        public CommissionViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imv_image);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            commissionTagView = (TextView) itemView.findViewById(R.id.tv_commission_flag);
            commissionPriceView = (TextView) itemView.findViewById(R.id.tv_commission_price);
            qrCodeView = (ImageView) itemView.findViewById(R.id.imv_code);
        }

        @Override
        public void bindData(final CommissionProductListModel.ProductListBean.PageListBean item) {
            String imageUrl;
            // With no base set, the item's image path is used as a full URL.
            if (TextUtils.isEmpty(imageBaseUrl)) {
                imageUrl = item.getImagePath();
            } else {
                imageUrl = imageBaseUrl + item.getImagePath();
            }
            ImageLoader.loadWithPlaceholder(context, imageView, imageUrl, R.drawable.placeholderid, R.drawable.placeholderid);

            nameView.setText(item.getSkuName());
            PriceUtils.setPriceText(priceView, item.getJdPrice());

            // Listeners are replaced on each bind, so a recycled holder always acts on its current
            // item.
            qrCodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQrCode(item.getSkuName(), item.getQrCode());// 二维码弹框
                }
            });
            if (showCode) {
                qrCodeView.setVisibility(View.VISIBLE);
            } else {
                qrCodeView.setVisibility(View.GONE);
            }

            if (showCommission) {
                commissionTagView.setVisibility(View.VISIBLE);
                commissionPriceView.setVisibility(View.VISIBLE);

                // When getProdSource() returns 3, the tag text changes and the amount is cleared,
                // whatever the commission value is.
                if (item.getProdSource() == 3) {
                    // 临时佣金
                    commissionTagView.setText("临时佣金");
                    commissionPriceView.setText("");
                } else {
                    commissionTagView.setText("预估佣金:");
                    commissionPriceView.setText(PriceUtils.formatPrice(item.getCalculateShopCommissionStr()));
                }
            } else {
                // INVISIBLE keeps the space in the layout, so rows stay the same height when
                // commission is hidden.
                commissionTagView.setVisibility(View.INVISIBLE);
                commissionPriceView.setVisibility(View.INVISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sent before navigating and not waited for; its result does not change what
                    // happens next.
                    saveSkuRelation(item.getSkuid());

                    // 跳转商品详情
                    String childUrl = item.getSkuid() + ".html";
                    // Example: sku id "123" gives htmlBaseUrl followed by "123.html".
                    String detailUrl = htmlBaseUrl + childUrl;

                    AppToH5Bean h5Params = new AppToH5Bean();
                    h5Params.setUrl(detailUrl);
                    h5Params.setTitle(item.getSkuName());
                    // Requires the adapter's context to be an Activity, or this cast throws.
                    WebViewActivity.startWebView((Activity) context, h5Params);
                }
            });
        }
    }

    private void showQrCode(String skuName, String qrCode) {
        Bitmap bitmap = QrEncoder.encode(qrCode, 500);

        QrCodeDialog dialog = new QrCodeDialog(context);
        dialog.showQrCode(skuName, bitmap);
    }


    /**
     * 保存SKU关联关系
     */
    private void saveSkuRelation(String skuId) {
        // The service is created for the "wjproduct" module on each tap, and the method name is
        // passed as a string.
        ApiService userService = ApiClient.createService(ApiService.class, "wjproduct");

        HashMap<String, String> map = new HashMap<>();
        map.put("skuId", skuId);

        // The sku id map is wrapped by ParamsUtil, and the request runs through the scheduler and
        // response transformers. Success is ignored, and a failure only prints its stack trace.
        userService.submitCommissionProductRecord("wjproduct.commission.saveSkuRelation", ParamsUtil.buildParams(map).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(context))
                .subscribe(new ProgressSubscriber<BaseData>(context, null, false, true) {
                    @Override
                    public void onSuccess(BaseData baseData) {

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

}
