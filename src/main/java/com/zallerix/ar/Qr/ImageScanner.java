package com.zallerix.ar.Qr;

/**
 * Reads the symbols of an {@link Image} with the native zbar library (PreviewScanner's path below
 * API 16).
 */
public class ImageScanner {
    private long handle;

    private static native void init();

    private native long create();

    public native void setConfig(int symbology, int config, int value);

    public native int scanImage(Image image);

    private native long getResults(long handle);

    public ImageScanner() {
        handle = create();
    }

    public SymbolSet getResults() {
        return new SymbolSet(getResults(handle));
    }

    static {
        System.loadLibrary("zbar");
        init();
    }
}
