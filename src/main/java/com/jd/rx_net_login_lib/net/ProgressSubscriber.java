/*
 * Base RxJava Observer for network calls. It can show a LoadingDialog while a request runs, closes
 * it on the result or the error, and optionally shows an error toast. Subclasses receive onSuccess
 * or onFailure. The optional AttachListener is told on construction and again in dismissProgress,
 * and cancelling the dialog disposes the subscription through the Disposable saved in onSubscribe.
 */
package com.jd.rx_net_login_lib.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.jd.rx_net_login_lib.ResourceIds;
import com.jd.rx_net_login_lib.ui.LoadingDialog;
import com.jd.rx_net_login_lib.ui.ToastHud;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * The dialog's cancel listener is this object itself; that link is how a user's cancel reaches the
 * Rx subscription.
 */
public abstract class ProgressSubscriber<T> implements  DialogInterface.OnCancelListener, Observer<T> {

    /**
     * Context and listener are held weakly, so a pending request does not keep an Activity alive;
     * either can read as null later.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<AttachListener> listenerRef;//绑定者
    private LoadingDialog progressDialog;
    private Disposable disposable;
    private boolean cancelableProgress;
    private boolean showProgress;
    private boolean showErrorToast = false;

    /**
     * The listener is told straight away, before subscription, so it can track this subscriber
     * from the start. This constructor leaves error toasts off.
     */
    public ProgressSubscriber(Context context, AttachListener attachListener, boolean showProgress, boolean cancelableProgress) {
        contextRef = new WeakReference<Context>(context);
        this.showProgress = showProgress;
        this.cancelableProgress = cancelableProgress;
        if (attachListener != null) {
            listenerRef = new WeakReference<AttachListener>(attachListener);
            attachListener.onAttached(this);
        }
    }


    public ProgressSubscriber(Context context, AttachListener attachListener, boolean showProgress, boolean cancelableProgress, boolean showErrorToast) {
        contextRef = new WeakReference<Context>(context);
        this.showProgress = showProgress;
        this.cancelableProgress = cancelableProgress;
        this.showErrorToast = showErrorToast;
        if (attachListener != null) {
            listenerRef = new WeakReference<AttachListener>(attachListener);
            attachListener.onAttached(this);
        }
    }

    /**
     * The Disposable is kept so onCancel can stop the request. The dialog is built only once, and
     * it is shown only for a live Activity: not finishing and, from API 17, not destroyed. With
     * any other context it is never shown.
     */
    @Override
    public void onSubscribe(Disposable d) {
        LogUtils.logInfo("lsp", "onSubscribe:");
        this.disposable = d;
        if (showProgress) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(contextRef.get(), ResourceIds.style.Custom_Progress);
                progressDialog.setCancelable(cancelableProgress);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(ProgressSubscriber.this);
            }
            Context context = contextRef.get();
            if (progressDialog != null && context instanceof Activity) {
                Activity act = (Activity) context;

                if (Build.VERSION.SDK_INT >= 17) {
                    if (!act.isFinishing() && !act.isDestroyed()) {
                        progressDialog.show();
                    }
                } else {
                    if (!act.isFinishing()) {
                        progressDialog.show();
                    }
                }
            }
        }
    }

    /**
     * 成功后的回调
     */
    public abstract void onSuccess(T t);

    /**
     * The dialog is dismissed before onSuccess runs, and onComplete is then called here directly.
     */
    @Override
    public void onNext(T t) {
        dismissProgress();
        onSuccess(t);
        onComplete();
    }

    @Override
    public void onComplete() {

    }

    /**
     * Error toasts appear only when showErrorToast is set. An APIException with a non-empty
     * message shows that message; any other error shows the generic net_err string.
     */
    @Override
    public void onError(Throwable e) {
        LogUtils.logInfo("lsp", "onError:" + e.toString());
        Context context = contextRef.get();
        if (showProgress && progressDialog != null && progressDialog.isShowing() && context instanceof Activity
                && !((Activity) context).isFinishing() && (Build.VERSION.SDK_INT < 17 || !((Activity) context).isDestroyed())) {
            progressDialog.dismiss();
        }
        if (context != null && showErrorToast) {
            if (e instanceof APIException && !TextUtils.isEmpty(e.getMessage())) {
                ToastHud.showToast(context, e.getMessage(), null, null, null, false);
            } else {
                ToastHud.showToast(context, context.getString(ResourceIds.string.net_err));
            }
        }
        dismissProgress();
        onFailure(e);
        onComplete();
    }

    public abstract void onFailure(Throwable e);

    /**
     * The detach callback and the dialog dismissal happen only when showProgress is true. The
     * dialog is dismissed only while the Activity is still usable, using the same API-17 rule as
     * onSubscribe.
     */
    public void dismissProgress() {
        if (showProgress) {
            Context context = contextRef.get();
            if ((listenerRef != null)) {
                AttachListener attachListener = listenerRef.get();
                if (attachListener != null) {
                    attachListener.onDetached(this);
                }

            }
            if (progressDialog != null && context instanceof Activity && progressDialog.isShowing()) {
                Activity act = (Activity) context;

                if (Build.VERSION.SDK_INT >= 17) {
                    if (!act.isFinishing() && !act.isDestroyed()) {
                        progressDialog.dismiss();
                    }
                } else {
                    if (!act.isFinishing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Hook for subclasses, called after a user cancel has disposed the request; it does nothing by
     * default.
     */
    public void onCancelled() {

    }

    /**
     * Reached only when the dialog is cancelable and the user cancels it. A subscription that is
     * already disposed is not disposed again.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (disposable != null && ! disposable.isDisposed()) {
            disposable.dispose();
        }
        this.onCancelled();
    }


    public interface AttachListener {
        void onAttached(ProgressSubscriber d);

        void onDetached(ProgressSubscriber d);
    }

}
