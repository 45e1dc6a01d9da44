/*
 * Supplies the pages of the full-screen task image viewer, one page per image. Each page is
 * inflated and bound once and then kept in pageViews for reuse. A page shows the image from its
 * local path when one is set, otherwise from its url, and tapping it finishes the activity. With a
 * null list, a single blank page is shown.
 */
package com.rennomex.service.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennomex.service.R;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.TaskDetailModel;
import com.jd.rx_net_login_lib.net.LogUtils;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private BaseActivity activity;
    private List<TaskDetailModel.ImgsBean> images;
    /**
     * Page cache indexed by position, sized to the list but with at least one slot so the
     * blank-page case has room.
     */
    private View[] pageViews;

    public ImagePagerAdapter(BaseActivity activity, List<TaskDetailModel.ImgsBean> list) {
        this.images = list;
        this.activity = activity;
        if (list == null || list.size() <= 1) {
            pageViews = new View[1];
        } else {
            pageViews = new View[list.size()];
        }

    }

    @Override
    public int getCount() {
        // A null list still reports one page so the viewer shows the blank page; an empty list
        // reports none.
        return images == null ? 1 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public synchronized Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (images != null && images.size() > 0) {
            view = pageViews[position];
        } else {
            view = pageViews[0];
        }

        if (view == null) {
            try {
                view = LayoutInflater.from(activity).inflate(R.layout.activity_detail_task_bigimg_item, null);
                if (images != null && images.size() > 0) {
                    bindImage(images, position, view, false);
                } else {
                    bindImage(images, position, view, true);
                }
                // Cached so that revisiting a position reuses the bound page instead of inflating
                // it again.
                pageViews[position] = view;
            } catch (Exception e) {
                if (LogUtils.debugEnabled) {
                    e.printStackTrace();
                }
            }
        }
        // Because destroyItem leaves pages attached, a cached page may still be in the container.
        // It is removed first because adding a view that already has a parent throws
        // IllegalStateException.
        container.removeView(view);
        ((ViewPager) container).addView(view);
        return view;
    }

    /**
     * Does nothing, so pages stay attached and cached in pageViews for the adapter's lifetime.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    private void bindImage(List<TaskDetailModel.ImgsBean> list, int position, View view, boolean state) {
        ImageView imageView = (ImageView) view.findViewById(R.id.bigimg_iv);
        // state true is the blank-page case: the inflated layout is kept with no image and no
        // click handler.
        if (state) {
            return;
        }
        if (list != null && position < list.size()) {
            TaskDetailModel.ImgsBean demoModel = list.get(position);
            String imgUrl;
            if (TextUtils.isEmpty(demoModel.getLocalPath())) {
                imgUrl = demoModel.getUrl();
            } else {
                imgUrl = demoModel.getLocalPath();
            }
            ImageLoadUtils.displayImage(activity, imgUrl, R.mipmap.app_logo, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

}
