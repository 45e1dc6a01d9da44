/*
 * Java wrapper around a native zbar image; its native handle is created as the object is built and
 * released by close(). Size, format, data and crop are read and written through native methods.
 * The static block loads the zbar library and runs init() before any instance exists.
 */
package com.zallerix.ar.Qr;

public class Image {
    /**
     * Allocated by native create() during field initialisation; 0 means the native image has been
     * released, so repeated close() or finalize() calls do nothing.
     */
    private long handle = this.create();

    private static native void init();

    private native long create();

    private native long convert(long handle, String format);

    private native void destroy(long handle);

    public Image() {
    }

    public Image(int width, int height, String format) {
        this();
        this.setSize(width, height);
        this.setFormat(format);
    }

    protected void finalize() {
        this.close();
    }

    public synchronized void close() {
        if (this.handle != 0L) {
            this.destroy(this.handle);
            this.handle = 0L;
        }

    }

    public native int getSequence();

    public native int getWidth();

    public native int getHeight();

    public native String getFormat();

    public native byte[] getData();

    public native int[] getSize();

    public native int[] getCrop();

    public native void setSequence(int sequence);

    public native void setFormat(String format);

    public native void setData(int[] data);

    public native void setData(byte[] data);

    public native void setSize(int width, int height);

    public native void setSize(int[] size);

    public native void setCrop(int x, int y, int width, int height);

    public native void setCrop(int[] crop);

    private native long getSymbols(long handle);

    static {
        System.loadLibrary("zbar");
        init();
    }
}
