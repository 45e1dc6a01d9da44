/*
 * Walks the native chain of zbar symbols one at a time; each Symbol's next() gives the handle of
 * the following symbol, or 0 at the end.
 */
package com.zallerix.ar.Qr;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class SymbolIterator implements Iterator {
    private Symbol current;

    public Object next() {
        return this.nextSymbol();
    }

    SymbolIterator(Symbol current) {
        this.current = current;
    }

    public boolean hasNext() {
        return this.current != null;
    }

    public Symbol nextSymbol() {
        if (this.current == null) {
            throw new NoSuchElementException("access past end of SymbolIterator");
        } else {
            Symbol ret = this.current;
            // The symbol held before advancing is returned; a 0 handle ends the walk.
            long next = this.current.next();
            if (next != 0L) {
                this.current = new Symbol(next);
            } else {
                this.current = null;
            }

            return ret;
        }
    }

    public void remove() {
        throw new UnsupportedOperationException("SymbolIterator is immutable");
    }
}
