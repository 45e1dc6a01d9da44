package com.rennomex.service.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a remote image into a view, showing the given placeholder while it loads and on error.
 */
public class ImageLoadUtils {
    public static void loadImage(Activity activity, ImageView imageView, String url, int placeholder, int error) {
        Glide.with(activity).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    public static void displayImage(Activity activity, String url, int placeholder, ImageView imageView) {
        loadImage(activity, imageView, url, placeholder, placeholder);
    }
}
