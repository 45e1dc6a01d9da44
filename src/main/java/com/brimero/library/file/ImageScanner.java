/*
 * Collects every image file under a root folder on a background thread and posts the list to a
 * Handler. scan picks the root: the public Pictures directory when dir is empty or null, otherwise
 * that path. collect first flattens the whole tree through addFiles, sorts it newest-modified
 * first, and keeps the names that, lower-cased, end in jpg, jpeg, png, gif, bmp or webp. The list
 * goes back as the message obj with the caller's what, so it is handled on the handler's thread.
 */
package com.brimero.library.file;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.brimero.library.bean.ImageFolderBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the pictures under a folder (the device's picture folder when none is given), newest first,
 * on a background thread, and posts them to the handler as a list in a message with the given what.
 */
public class ImageScanner {

    public static void scan(Context context, String dir, final Handler handler, final int what) {
        final File root = TextUtils.isEmpty(dir)
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) : new File(dir);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ImageFolderBean> images = new ArrayList<>();
                collect(root, images);
                // This is sent even when nothing was found (a missing root yields an empty list),
                // so the receiver gets exactly one message per scan.
                handler.obtainMessage(what, images).sendToTarget();
            }
        }).start();
    }

    private static void collect(File dir, List<ImageFolderBean> images) {
        List<File> found = new ArrayList<>();
        addFiles(dir, found);
        File[] files = found.toArray(new File[0]);
        if (files == null) {
            return;
        }
        // The sort runs after the tree is flattened, so files are ordered by modification time
        // across all subfolders together, not folder by folder.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, images);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                ImageFolderBean bean = new ImageFolderBean();
                bean.setPath(file.getAbsolutePath());
                images.add(bean);
            }
        }
    }

    private static void addFiles(File dir, List<File> found) {
        // listFiles returns null when dir is missing, is not a directory or cannot be read, and
        // that branch adds nothing.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(file, found);
            } else {
                found.add(file);
            }
        }
    }
}
