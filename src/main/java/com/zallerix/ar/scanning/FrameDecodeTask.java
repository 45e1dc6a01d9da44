/*
 * Decodes one camera preview frame off the main thread. doInBackground rotates the luminance plane
 * and passes it to the supplied FrameDecoder, and the returned text becomes the task result.
 * Callers start the task with executeInParallel() and stop it with cancelIfUnfinished(), which
 * also drops the decoder.
 */
package com.zallerix.ar.scanning;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;

public class FrameDecodeTask extends AsyncTask<Void, Integer, String> {
    private FrameDecoder decoder;
    private Camera camera;
    private byte[] data;

    public interface FrameDecoder {
        String decode(byte[] data, int width, int height, boolean isInverted);
    }

    public FrameDecodeTask(Camera camera, byte[] data, FrameDecoder decoder) {
        this.camera = camera;
        this.data = data;
        this.decoder = decoder;
    }

    public FrameDecodeTask executeInParallel() {
        // From API 11, the shared thread pool runs tasks instead of the default executor.
        if (Build.VERSION.SDK_INT >= 11) {
            this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            this.execute(new Void[0]);
        }

        return this;
    }

    public void cancelIfUnfinished() {
        if (this.getStatus() != Status.FINISHED) {
            this.cancel(true);
        }

    }

    protected void onCancelled() {
        super.onCancelled();
        // Clearing the decoder makes a doInBackground that has not yet reached the decode call
        // skip it.
        this.decoder = null;
    }

    protected String doInBackground(Void... unused) {
        String result = null;
        Camera.Size size = this.camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        byte[] rotatedData = new byte[this.data.length];

        // Rotate the luminance plane by 90 degrees so portrait codes can be read.
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                // Pixel (x, y) goes to row x, column height-1-y of a height-wide image, a
                // clockwise quarter turn; with 4x3 input, (0, 0) lands at index 2. Bytes past
                // width*height stay zero.
                rotatedData[x * height + height - y - 1] = this.data[x + y * width];
            }
        }

        width = size.height;
        height = size.width;

        try {
            if (this.decoder != null) {
                result = this.decoder.decode(rotatedData, width, height, false);
            }
        } catch (Exception firstError) {
            // If the first attempt throws, it is retried with isInverted true; a second failure
            // leaves result null.
            try {
                result = this.decoder.decode(rotatedData, width, height, true);
            } catch (Exception secondError) {
            }
        }

        return result;
    }
}
