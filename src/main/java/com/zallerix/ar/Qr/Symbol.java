package com.zallerix.ar.Qr;

/**
 * One symbol found by the native scanner; next() gives the handle of the following one, 0 at the
 * end.
 */
public class Symbol {
    private long handle;

    private static native void init();

    Symbol(long handle) {
        this.handle = handle;
    }

    public native String getData();

    native long next();

    static {
        System.loadLibrary("zbar");
        init();
    }
}
