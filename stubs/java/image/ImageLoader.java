// Stand-in for image.ImageLoader (the app's image-loading wrapper library; not served by any registry):
// static helpers that hand each image request on to Glide 3.
package image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    public static void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadImage(Context context, ImageView view, String url, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(view);
    }

    public static void loadImageWithPlaceholders(Context context, ImageView view, String url, int placeholder, int error) {
        loadImage(context, view, url, placeholder, error);
    }

    public static void displayImage(Context context, ImageView view, String url, int placeholder, int error) {
        loadImage(context, view, url, placeholder, error);
    }

    public static void load(Context context, String url, ImageView view, int placeholder, int error) {
        loadImage(context, view, url, placeholder, error);
    }

    public static void loadUrl(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }

    public static void loadUri(Context context, ImageView view, Uri uri) {
        Glide.with(context).load(uri).into(view);
    }

    public static void loadResource(Context context, ImageView view, int resId) {
        Glide.with(context).load(resId).into(view);
    }
}
