/*
 * Holds back each upstream item until the source that the selector returns for it signals, and
 * drops the item if a newer one arrives first. Each item raises a shared index, disposes the
 * previous inner observer and subscribes a new one. That inner observer's first onNext or
 * onComplete asks the parent to emit, and the parent emits only if the index still matches.
 * Upstream completion flushes the pending item and then completes; an error from upstream or from
 * any inner source ends the stream.
 */
package io.reactivex.internal.operators.observable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableDebounce<T, U> extends io.reactivex.internal.operators.observable.a_2<T, T> {
    final Function<? super T, ? extends io.reactivex.o<U>> b_3;

    public ObservableDebounce(io.reactivex.o<T> observableSource, Function<? super T, ? extends io.reactivex.o<U>> selector) {
        super(observableSource);
        this.b_3 = selector;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        this.a.subscribe(new a_2<>(new io.reactivex.observers.d<>(observer), this.b_3));
    }

    static final class a_2<T, U> implements Disposable, Observer<T> {
        final Function<? super T, ? extends io.reactivex.o<U>> b_3;
        /**
         * Latest inner observer: null before the first item, and DISPOSED after dispose or an
         * error, which makes the swap in onNext fail.
         */
        final AtomicReference<Disposable> debouncer = new AtomicReference<>();
        final Observer<? super T> downstream;
        boolean done;
        /**
         * Volatile so that an inner observer signalling on another thread sees the count that
         * onNext wrote.
         */
        volatile long index;
        Disposable upstream;

        static final class DebounceInnerObserver<T, U> extends io.reactivex.observers.b<U> {
            boolean done;
            /**
             * Lets emit run at most once, whether it is called from this observer's own signals or
             * from the parent's completion flush.
             */
            final AtomicBoolean e = new AtomicBoolean();
            final a_2<T, U> parent;
            final long index;
            final T value;

            DebounceInnerObserver(a_2<T, U> parent, long j, T t) {
                this.parent = parent;
                this.index = j;
                this.value = t;
            }

            @Override
            public void onNext(U u) {
                if (!this.done) {
                    this.done = true;
                    dispose();
                    emit();
                }
            }

            void emit() {
                if (this.e.compareAndSet(false, true)) {
                    this.parent.a(this.index, this.value);
                }
            }

            @Override
            public void onError(Throwable th) {
                if (this.done) {
                    io.reactivex.f.a_2.a(th);
                    return;
                }
                this.done = true;
                this.parent.onError(th);
            }

            @Override
            public void onComplete() {
                // Completion without any item still releases the value, just as an item would.
                if (!this.done) {
                    this.done = true;
                    emit();
                }
            }
        }

        a_2(Observer<? super T> observer, Function<? super T, ? extends io.reactivex.o<U>> selector) {
            this.downstream = observer;
            this.b_3 = selector;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                // Raising the index first makes any older pending emit stale: item A gets index 1,
                // then item B sets it to 2, so A's later a(1, A) fails the 1 == 2 check and A is
                // dropped.
                long j = this.index + 1;
                this.index = j;
                Disposable current = this.debouncer.get();
                if (current != null) {
                    current.dispose();
                }
                io.reactivex.o<U> source;
                try {
                    source = io.reactivex.internal.a.b.a(this.b_3.apply(t), "The ObservableSource supplied is null");
                } catch (Throwable th) {
                    Exceptions.b(th);
                    dispose();
                    this.downstream.onError(th);
                    return;
                }
                DebounceInnerObserver<T, U> inner = new DebounceInnerObserver<>(this, j, t);
                // Fails if the debouncer changed since it was read, for example to DISPOSED by
                // dispose or onError, and then the new source is never subscribed.
                if (this.debouncer.compareAndSet(current, inner)) {
                    source.subscribe(inner);
                }
            }
        }

        @Override
        public void onError(Throwable th) {
            // DISPOSED here makes a later onNext swap fail and makes onComplete skip completion.
            DisposableHelper.dispose(this.debouncer);
            this.downstream.onError(th);
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                Disposable current = this.debouncer.get();
                if (current != DisposableHelper.DISPOSED) {
                    // The pending item goes out through emit, whose flag stops its own inner
                    // observer from emitting it a second time; a(...) still checks its index.
                    if (current != null) {
                        ((DebounceInnerObserver) current).emit();
                    }
                    DisposableHelper.dispose(this.debouncer);
                    this.downstream.onComplete();
                }
            }
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            DisposableHelper.dispose(this.debouncer);
        }

        @Override
        public boolean isDisposed() {
            // Reflects the upstream Disposable only.
            return this.upstream.isDisposed();
        }

        // Emits only if no newer item has arrived since this one.
        void a(long j, T t) {
            if (j == this.index) {
                this.downstream.onNext(t);
            }
        }
    }
}
