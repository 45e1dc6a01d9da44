/*
 * Renders text as a square QR code bitmap with ZXing, optionally with a logo drawn at its centre.
 * encode builds the bit matrix with the shared HINTS and paints each module in the foreground or
 * background colour into an ARGB_8888 bitmap. It then passes the bitmap through overlay; any
 * failure along the way yields null.
 */
package com.zallerix.ar.scanning;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QrEncoder {
    /**
     * UTF-8 text, error correction level H (the highest QR level) and no quiet-zone margin around
     * the code.
     */
    public static final Map<EncodeHintType, Object> HINTS = new EnumMap<>(EncodeHintType.class);

    static {
        HINTS.put(EncodeHintType.CHARACTER_SET, "utf-8");
        HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        HINTS.put(EncodeHintType.MARGIN, 0);
    }

    public static Bitmap encode(String content, int size) {
        // Black on white, with no logo.
        return encode(content, size, Color.BLACK, Color.WHITE, null);
    }

    public static Bitmap encode(String content, int size, int foreground, int background, Bitmap logo) {
        Bitmap bitmap = null;
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, HINTS);

            // One ARGB int per pixel in row-major order, at index y*size+x; size 200 gives 40,000
            // entries.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * size + x] = foreground;
                    } else {
                        pixels[y * size + x] = background;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            bitmap = overlay(bitmap, logo);
        } catch (Exception e) {
        }
        // bitmap stays null if anything above threw, so callers must handle a null result.
        return bitmap;
    }

    // Draws the overlay centred on the background, scaled to a fifth of its width.
    private static Bitmap overlay(Bitmap background, Bitmap overlay) {
        Bitmap outBitmap = null;
        if (background == null) {
            return null;
        }
        if (overlay == null) {
            return background;
        }

        int backgroundWidth = background.getWidth();
        int backgroundHeight = background.getHeight();
        int overlayWidth = overlay.getWidth();
        int overlayHeight = overlay.getHeight();

        // With a 500-pixel background and a 200-pixel logo, this gives 500/5/200 = 0.5.
        float wh = background.getWidth() * 1.0f / 5 / overlayWidth;
        outBitmap = Bitmap.createBitmap(backgroundWidth, backgroundHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(outBitmap);
            canvas.drawBitmap(background, 0, 0, null);
            // Scaling about the centre keeps a logo drawn centred in its own size centred: the
            // 200-pixel logo placed at 150..350 ends up at 200..300, 100 pixels wide.
            canvas.scale(wh, wh, backgroundWidth / 2, backgroundHeight / 2);
            canvas.drawBitmap(overlay, (backgroundWidth - overlayWidth) / 2, (backgroundHeight - overlayHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // A drawing failure yields null, which encode then returns.
            outBitmap = null;
        }
        return outBitmap;
    }

}
