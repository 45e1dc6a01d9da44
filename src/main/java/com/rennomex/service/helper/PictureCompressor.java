/*
 * Compresses image files on a background thread and reports each result back on the main thread.
 * getInstance builds one instance bound to the application context. Each call to compressImages
 * starts its own thread, which works through the paths in order and queues every callback through
 * post. release marks the current instance as released and clears the static reference. From then
 * on, callbacks already queued for that instance are skipped, and the next getInstance call builds
 * a fresh instance.
 */
package com.rennomex.service.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Shrinks pictures to at most 1280 px on the longer side as JPEG files in the cache folder, on a
 * background thread; the callback hears on the main thread about each file (null when a picture
 * cannot be read), then once when all are done. After release the pending callbacks are dropped.
 */
public class PictureCompressor {
    private static final int MAX_SIDE = 1280;
    private static PictureCompressor instance;

    /**
     * Subfolder "compressed" of the app cache directory; it is created only when compress first
     * needs it.
     */
    private final File outDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by release on any thread and read on the main thread inside post, so it is volatile.
     */
    private volatile boolean released;

    private PictureCompressor(Context context) {
        outDir = new File(context.getCacheDir(), "compressed");
    }

    public static synchronized PictureCompressor getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the long-lived singleton does not hold on to the
            // activity that asked for it.
            instance = new PictureCompressor(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.released = true;
            instance = null;
        }
    }

    public void compressImages(final List<String> paths, final Callback callback) {
        // Each call gets a new thread, so two overlapping calls run at the same time and their
        // callbacks may interleave on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A failing path does not stop the loop: its exception goes to onError and the
                // next path is still processed.
                for (String path : paths) {
                    try {
                        final File file = compress(path);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onImageReady(file);
                            }
                        });
                    } catch (final Exception e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(e);
                            }
                        });
                    }
                }
                // This is queued on the same main handler after every per-image task, so it runs
                // after all of them.
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAllCompleted();
                    }
                });
            }
        }).start();
    }

    private void post(final Runnable task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is checked when the task runs, not when it is queued, so work queued
                // before release is dropped too.
                if (!released) {
                    task.run();
                }
            }
        });
    }

    private File compress(String path) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample size doubles until the longer side fits. For 4000x3000, 4000 is over 1280, so
        // the sample becomes 2; 2000 is still over, so it becomes 4; 1000 fits. The picture is
        // decoded at roughly 1000x750. An unreadable file leaves the bounds negative, so the
        // sample stays 1 and the full decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        outDir.mkdirs();
        // The current time prefix keeps repeated compressions of one source apart. For example,
        // "photo.png" becomes "<millis>_photo.png.jpg".
        File out = new File(outDir, System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } finally {
            // The finally block closes the stream and frees the bitmap even when compressing
            // throws; that exception then reaches onError.
            stream.close();
            bitmap.recycle();
        }
        return out;
    }

    public interface Callback {
        void onImageReady(File file);

        void onAllCompleted();

        void onError(Throwable e);
    }
}
