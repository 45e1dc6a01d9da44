/*
 * Growable list stored as a chain of fixed arrays, where each array holds capacity elements plus a
 * last slot that links to the next array. add only appends at the tail. Both traversals walk from
 * head and stop at the first null slot or when the callback returns true.
 */
package io.reactivex.internal.util;

import io.reactivex.Observer;
import io.reactivex.functions.Predicate;

public class AppendOnlyLinkedArrayList<T> {
    final int capacity;
    final Object[] head;
    /**
     * Number of slots filled in the tail array, from 0 to capacity.
     */
    int d;
    Object[] tail;

    /**
     * Redeclares test without a throws clause, so callers need not catch checked exceptions.
     */
    public interface NonThrowingPredicate<T> extends Predicate<T> {
        @Override
        boolean test(T t);
    }

    public AppendOnlyLinkedArrayList(int i) {
        this.capacity = i;
        // the extra last slot links to the next array
        this.head = new Object[i + 1];
        this.tail = this.head;
    }

    public void add(T t) {
        int i = this.capacity;
        int i2 = this.d;
        // Tail is full, so a fresh array is linked from its last slot: with capacity 4, the fifth
        // add stores into the new array's slot 0 and leaves d at 1.
        if (i2 == i) {
            Object[] objArr = new Object[(i + 1)];
            this.tail[i] = objArr;
            this.tail = objArr;
            i2 = 0;
        }
        this.tail[i2] = t;
        this.d = i2 + 1;
    }

    public void setFirst(T t) {
        this.head[0] = t;
    }

    public void forEachWhile(NonThrowingPredicate<? super T> nonThrowingPredicate) {
        Object[] objArr = this.head;
        int i = this.capacity;
        while (objArr != null) {
            for (int i2 = 0; i2 < i; i2++) {
                Object obj = objArr[i2];
                // A null slot marks the end of the filled part.
                if (obj == null) {
                    break;
                }
                if (nonThrowingPredicate.test((T) obj)) {
                    return;
                }
            }
            objArr = (Object[]) objArr[i];
        }
    }

    public <U> boolean accept(Observer<? super U> observer) {
        Object[] objArr = this.head;
        int i = this.capacity;
        while (objArr != null) {
            for (int i2 = 0; i2 < i; i2++) {
                Object obj = objArr[i2];
                if (obj == null) {
                    break;
                } else if (NotificationLite.acceptFull(obj, observer)) {
                    return true;
                }
            }
            objArr = (Object[]) objArr[i];
        }
        return false;
    }
}
