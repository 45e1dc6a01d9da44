/*
 * Shows a horizontally scrolling row of photo thumbnails followed by an add button, and reports
 * taps and count changes to one optional listener. The constructor builds a horizontal
 * LinearLayout. It holds a horizontal RecyclerView backed by a PhotoAdapter, then the add button.
 * The adapter's change callback hides the button once five or more photos are held and forwards
 * the new count. The listener can be set or replaced at any time, because both callbacks check it
 * for null when they fire.
 */
package com.rennomex.service.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennomex.service.adapter.PhotoAdapter;
import com.rennomex.service.bean.PhotoBean;

import java.util.List;

public class HorAddPhotosLayout extends HorizontalScrollView {

    private RecyclerView photoList;
    private PhotoAdapter photoAdapter;
    private ImageView addButton;

    private AddPhotoListener listener;

    public HorAddPhotosLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorAddPhotosLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }


    /**
     * Builds the view tree once per instance. Each child is created by its init method before the
     * matching addView call. The list is added before the button, so the button sits to the right
     * of the thumbnails and scrolls with them.
     */
    private void initLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        addView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        initRecyclerView(context);
        LinearLayout.LayoutParams photoLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(photoList, photoLp);

        initAddButton(context);
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(addButton, buttonLp);
    }

    /**
     * The change callback registered here reads addButton, which initLayout creates only after
     * this method returns.
     */
    private void initRecyclerView(Context context) {
        photoList = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        photoList.setLayoutManager(layoutManager);

        photoAdapter = new PhotoAdapter(context);
        photoAdapter.setOnChangeListener(new PhotoAdapter.PhotoChangeListener() {
            @Override
            public void onChanged() {
                // Five is the limit. With 4 photos the button stays visible; with 5 or more it is
                // set to GONE, so it takes no space and offers no further add.
                if (photoAdapter.getPhotos().size() < 5) {
                    addButton.setVisibility(VISIBLE);
                } else {
                    addButton.setVisibility(GONE);
                }

                // The count is reported on every adapter change, after the visibility update,
                // whether or not the limit was crossed.
                if (listener != null) {
                    listener.onPhotoCountChanged(photoAdapter.getPhotos().size());
                }
            }
        });
        photoList.setAdapter(photoAdapter);
    }

    private void initAddButton(Context context) {
        addButton = new ImageView(context);
        addButton.setImageResource(android.R.drawable.ic_input_add);
        addButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddClick();
                }
            }
        });
    }

    /**
     * Delegates to the adapter, which holds the photo state for this widget.
     */
    public List<PhotoBean> getPhotos() {
        return photoAdapter.getPhotos();
    }

    /**
     * Hands the URLs to the adapter's addUrls. Button visibility and the count callback change
     * only through the adapter's change callback.
     */
    public void setPhotosUrl(List<String> url) {
        photoAdapter.addUrls(url);
    }

    /**
     * Unlike getPhotos, this returns the adapter's getUploadedUrls result, a list of strings
     * rather than PhotoBean entries.
     */
    public List<String> getPhotosUrl() {
        return photoAdapter.getUploadedUrls();
    }

    public void setAddPhotoListner(AddPhotoListener listener) {
        this.listener = listener;
    }


    /**
     * onAddClick fires on each tap of the add button. onPhotoCountChanged receives the adapter's
     * photo count after each adapter change.
     */
    public interface AddPhotoListener {
        void onAddClick();

        void onPhotoCountChanged(int count);
    }

}
