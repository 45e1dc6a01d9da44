/*
 * Read-only collection view over a native zbar symbol set; size() comes from native code, and
 * iteration starts at the handle returned by firstSymbol().
 */
package com.zallerix.ar.Qr;

import java.util.AbstractCollection;
import java.util.Iterator;

public class SymbolSet extends AbstractCollection<Symbol> {
    private long handle;

    private static native void init();

    SymbolSet(long handle) {
        this.handle = handle;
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

    private native void destroy(long handle);

    private native long firstSymbol(long handle);

    public native int size();

    public Iterator<Symbol> iterator() {
        long sym = this.firstSymbol(this.handle);
        // A 0 first handle gives an iterator whose hasNext() is false at once.
        return sym == 0L ? new SymbolIterator(null) : new SymbolIterator(new Symbol(sym));
    }

    static {
        System.loadLibrary("zbar");
        init();
    }
}
