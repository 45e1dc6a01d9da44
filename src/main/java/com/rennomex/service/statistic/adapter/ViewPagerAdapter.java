/*
 * Pages over a fixed list of prebuilt views: a view is added to the container when the pager asks
 * for its page and removed when the page is destroyed, and the view itself serves as the page key.
 * Titles are optional and come from a separate list set through setTitles.
 */
package com.rennomex.service.statistic.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * viewpager适配器
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    private List<String> titles;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero pages, so the pager shows nothing.
        return views != null && views.size() > 0 ? views.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end of the titles list fall back to PagerAdapter's default title,
        // which is null.
        if (titles != null && titles.size() > position) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        // Notifying makes the pager query the titles again.
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view object is added and returned, which is what lets isViewFromObject compare
        // by identity.
        container.addView(views.get(position));
        return views.get(position);
    }

    /**
     * 只有这个方法，使得notifyDataSetChanged能无效化
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page then counts as removed after notifyDataSetChanged, so a setTitles call
        // rebuilds all pages through destroyItem and instantiateItem.
        return POSITION_NONE;
    }
}
