/*
 * Helpers for image files kept in an ImageSelect folder at the external storage root. They build
 * timestamped JPEG names and File objects there, resolve a media content Uri to a filesystem path
 * through the DATA column, delete a file by path, and produce a Uri that other apps can open.
 * createImageFile relies on createImageFileName and creates only the folder, never the image
 * itself. getUriForFile chooses its Uri kind by API level.
 */
package com.brimero.library.file;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片文件相关工具.
 */

public class ImageFileUtils {

    /**
     * 存储路径根目录
     */
    private static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    // 存储在sd卡根目录
    public static final String imageSelectDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ImageSelect";
    // 缓存目录
    public static final String imageCacheDir = imageSelectDir + "/ImgCache";

    public static String createImageFileName() {
        // The time is formatted to the second in the default locale, so two calls within the same
        // second return the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JD_" + timeStamp + ".jpg";
        return imageFileName;
    }

    /**
     * 在图片目录下生成新的图片文件(目录不存在时先创建)
     */
    public static File createImageFile() {
        File storageDir = new File(imageSelectDir);
        if (!storageDir.exists()) {
            // mkdir makes only this final folder, not any missing parent folders.
            storageDir.mkdir();
        }


        // Only a File pointing at the new name is returned; nothing is written to disk.
        File image = new File(storageDir,createImageFileName());
        return image;
    }

    /***********************************************************
     *   方法名 ：getPathFromUri
     *   说明 ：通过ImageUri 得到实际图片的存储路径
     ***********************************************************/
    public static String getPathFromUri(Activity activity, Uri imageUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Only the DATA column is projected; the cursor is managed by the activity, so it is not
        // closed here.
        @SuppressWarnings("static-access")
        Cursor cursor = activity.managedQuery(imageUri, proj, null, null, null);
        int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // The result of moveToFirst is not checked, so a query with no rows makes getString throw.
        cursor.moveToFirst();
        String img_path = cursor.getString(actual_image_column_index);
        return img_path;
    }

    /***********************************************************
     *   方法名 ：deleteFile
     *   说明 ：通过存储路径删除文件
     ***********************************************************/
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Directories and paths that do not exist return false without any deletion attempt.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /***********************************************************
     *   方法名 ：getUriForFile
     *   说明 ：适配版本 获取uri
     ***********************************************************/
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            return  Uri.fromFile(file);
        }
    }
}
