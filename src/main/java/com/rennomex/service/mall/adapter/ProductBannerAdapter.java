/*
 * Supplies a RecyclerView with one row per image path, and every row is inflated from one layout
 * that holds both an ImageCodeView and a plain ImageView. The mode fixed in the constructor
 * decides which of the two views gets the image and which is hidden, so all rows of one adapter
 * look alike. Paths arrive later through setImagePaths, which refreshes the whole list, and until
 * then the list has no rows.
 */
package com.rennomex.service.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennomex.service.R;
import com.rennomex.service.widget.ImageCodeView;

import java.util.List;

import image.ImageLoader;

public class ProductBannerAdapter extends RecyclerView.Adapter<ProductBannerAdapter.BannerViewHolder> {
    // Banner mode shows the ImageCodeView, any other mode shows the plain detail image
    public static int TYPE_SINGLE_IMAGE = 1;
    public static int TYPE_MULTI_IMAGE = 2;

    private final LayoutInflater inflater;
    private List<String> imagePaths;
    private Context context;
    /**
     * Fixed for the adapter's lifetime and checked in bindHolder; it is separate from the per-row
     * type RecyclerView passes to onCreateViewHolder, which stays at the default because
     * getItemViewType is not overridden.
     */
    private int viewType;

    public ProductBannerAdapter(Context context, int viewType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.viewType = viewType;
    }

    /**
     * Keeps the caller's list reference as is and redraws every row; passing null empties the list
     * through getItemCount.
     */
    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
        notifyDataSetChanged();
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBannerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public BannerViewHolder createBannerViewHolder(ViewGroup parent, int viewType) {
        BannerViewHolder holder = new BannerViewHolder(inflater.inflate(R.layout.fragment_product_goods_banner_item, parent, false));
        return holder;
    }

    public void bindHolder(BannerViewHolder holder, int position) {
        if (viewType == TYPE_SINGLE_IMAGE) {
            // An empty or null path shows the placeholder resource directly without a URL request;
            // otherwise the same placeholder covers both loading and failure.
            if (TextUtils.isEmpty(imagePaths.get(position))) {
                ImageLoader.loadResource(context, holder.bannerView, R.mipmap.icon_product_banner_plaeholder);
            } else {
                ImageLoader.loadImageWithPlaceholders(context, holder.bannerView, imagePaths.get(position), R.mipmap.icon_product_banner_plaeholder, R.mipmap.icon_product_banner_plaeholder);
            }
            // Because the mode cannot change after construction, a recycled row only ever needs
            // this one view hidden.
            holder.detailImageView.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(context, holder.detailImageView, imagePaths.get(position));
            holder.bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        private ImageCodeView bannerView;
        private ImageView detailImageView;

        private BannerViewHolder(View itemView) {
            super(itemView);
            bannerView = (ImageCodeView) itemView.findViewById(R.id.product_goods_banner_item);
            detailImageView = (ImageView) itemView.findViewById(R.id.product_detail_image_item);
        }
    }
}
