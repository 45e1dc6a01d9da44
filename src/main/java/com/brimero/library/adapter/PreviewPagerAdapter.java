/*
 * A ViewPager adapter that shows one page per ImageFolderBean, loading the file at its path with
 * Glide into an inflated preview layout. Each page view is added to the container and also
 * returned as the page key, which isViewFromObject compares by identity and destroyItem removes.
 * Tapping an image calls the hosting activity's onImageClick, so context must be a
 * PreviewImageActivity.
 */
package com.brimero.library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brimero.library.PreviewImageActivity;
import com.brimero.library.R;
import com.brimero.library.bean.ImageFolderBean;

import java.io.File;
import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {
    private List<ImageFolderBean> images;
    private Context context;

    public PreviewPagerAdapter(Context context, List<ImageFolderBean> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.preview_image_item, container, false);
        ImageView iv = (ImageView) itemView.findViewById(R.id.iv_image_item);
        // The click casts context to PreviewImageActivity, so any other host throws
        // ClassCastException on a tap.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              ((PreviewImageActivity)context).onImageClick();
            }
        });
        // The default picture shows while the file loads and stays if loading fails; the result is
        // center-cropped to the view.
        Glide.with(context)
                .load(new File(images.get(position).path))
                .placeholder(R.drawable.defaultpic)
                .error(R.drawable.defaultpic)
                .centerCrop()
                .into(iv);
        container.addView(itemView);
        return itemView;
    }
}
