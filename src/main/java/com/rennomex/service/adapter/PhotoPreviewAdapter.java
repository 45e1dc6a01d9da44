/*
 * Pages full-size previews of a PhotoBean list, one inflated view per page. instantiateItem adds
 * the page view to the container and returns that same view as the page key, which is why
 * isViewFromObject compares by identity and destroyItem can remove the key directly. Tapping any
 * image finishes the hosting screen, so the context must be a PreviewPhotoActivity.
 */
package com.rennomex.service.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennomex.service.R;
import com.rennomex.service.activity.PreviewPhotoActivity;
import com.rennomex.service.bean.PhotoBean;
import com.brimero.library.file.ImageFileUtils;

import java.io.File;
import java.util.List;

import image.ImageLoader;

public class PhotoPreviewAdapter extends PagerAdapter {

    private List<PhotoBean> photos;
    private Context context;

    public PhotoPreviewAdapter(Context context, List<PhotoBean> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_preview_photo, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imv_img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PreviewPhotoActivity) context).finish();
            }
        });

        // A local file path takes precedence over the url, the same order PhotoAdapter uses for
        // the same photo.
        if (TextUtils.isEmpty(photos.get(position).getFilePath())) {
            ImageLoader.loadUrl(context, imageView, photos.get(position).getUrl());
        } else {
            ImageLoader.loadUri(context, imageView, ImageFileUtils.getUriForFile(context, new File(photos.get(position).getFilePath())));
        }
        // Adding is done here because the view was inflated with attachToRoot false.
        container.addView(view);
        return view;
    }

}
