/*
 * Feeds camera preview frames to a barcode decoder one frame at a time and hands non-empty decoded
 * text to a listener on the main thread. The ready flag gates onPreviewFrame: it is cleared when a
 * frame is taken, set again only when a decode finds nothing, and left cleared after a hit until
 * start() is called. From API 16 up, each frame goes to a FrameDecodeTask that uses the ZXing
 * reader. Below that, frames go to zbar on a single background thread. Both paths report through
 * the same main-looper handler.
 */
package com.zallerix.ar;

import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zallerix.ar.Qr.Image;
import com.zallerix.ar.Qr.ImageScanner;
import com.zallerix.ar.Qr.Symbol;
import com.zallerix.ar.scanning.DecodeHints;
import com.zallerix.ar.scanning.FrameDecodeTask;
import com.zallerix.ar.scanning.FrameDecodeTask.FrameDecoder;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class PreviewScanner implements Camera.PreviewCallback {

    /**
     * Starts true, so frames are scanned as soon as preview callbacks arrive, without a call to
     * start().
     */
    private boolean ready = true;
    // Runs decodeRunnable on devices below API 16; one thread is reused for every frame.
    private final ExecutorService zbarExecutor = Executors.newSingleThreadExecutor();
    // Scans the current frame with zbar on devices below API 16.
    private Runnable decodeRunnable = new Runnable() {
        public void run() {
            ImageScanner scanner;
            String symbolData = null;
            scanner = new ImageScanner();
            scanner.setConfig(0, 256, 3);
            scanner.setConfig(0, 257, 3);

            int result = scanner.scanImage(image);
            if (result != 0) {
                Iterator iterator = scanner.getResults().iterator();

                // The loop overwrites symbolData, so with several symbols only the last one's data
                // is sent.
                while (iterator.hasNext()) {
                    Symbol sym = (Symbol) iterator.next();
                    symbolData = sym.getData();
                }
            }

            // No text was found, so the next preview frame is let through.
            if (!TextUtils.isEmpty(symbolData)) {
                Message message = handler.obtainMessage();
                message.obj = symbolData;
                message.sendToTarget();
            } else {
                ready = true;
            }
        }
    };
    private Image image;
    private ResultListener resultListener;
    private MultiFormatReader reader;
    private Handler handler;
    /**
     * Reads the whole width x height buffer as luminance, with no cropping, and returns null when
     * nothing decodes.
     */
    FrameDecoder decoder = new FrameDecoder() {
        @Override
        public String decode(byte[] data, int width, int height, boolean isInverted) {
            Result result = null;
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                BinaryBitmap bitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
                // decodeWithState keeps the hints set in the constructor; when no code is found it
                // throws, the trace is printed and null is returned.
                result = reader.decodeWithState(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Clears the reader's per-decode state after every attempt, whether it succeeded
                // or threw.
                reader.reset();
            }

            return result != null ? result.getText() : null;
        }
    };
    protected FrameDecodeTask decodeTask;

    PreviewScanner() {
        this.reader = new MultiFormatReader();
        this.reader.setHints(DecodeHints.HINTS);
        // Bound to the main looper, so onResult runs on the UI thread whichever decode path
        // produced the text.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (resultListener != null) {
                    resultListener.onResult((String) msg.obj);
                }
            }
        };
    }

    void setListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void stop() {
        this.ready = false;
        cancelDecode();
    }

    public void start() {
        this.ready = true;
    }

    public void onPreviewFrame(byte[] data, Camera camera) {
        if (ready) {
            ready = false;
            Log.i("scan", "-------onPreviewFrame---------:" + Build.VERSION.SDK_INT);
            if (Build.VERSION.SDK_INT >= 16) {
                this.decodeFrame(data, camera);
            } else {
                Camera.Size size = camera.getParameters().getPreviewSize();
                // The shared image field is replaced per frame; because ready stays false until
                // decodeRunnable finishes, a new frame cannot overwrite it mid-scan.
                image = new Image(size.width, size.height, "Y800");
                image.setData(data);
                zbarExecutor.execute(decodeRunnable);
            }
        }

    }

    private void decodeFrame(byte[] data, Camera camera) {
        // Only one task is tracked, so any earlier one is cancelled before a new one starts.
        cancelDecode();
        decodeTask = new FrameDecodeTask(camera, data, decoder) {

            @Override
            protected void onPostExecute(String result) {
                postResult(result);
            }

            protected void postResult(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Message message = handler.obtainMessage();
                    message.obj = result;
                    message.sendToTarget();
                } else {
                    ready = true;
                }
            }

        }.executeInParallel();
    }

    protected void cancelDecode() {
        // Does nothing when no task is tracked; afterwards decodeTask stays null until the next
        // frame.
        if (decodeTask != null) {
            decodeTask.cancelIfUnfinished();
            decodeTask = null;
        }
    }

}
