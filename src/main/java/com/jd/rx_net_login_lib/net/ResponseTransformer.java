/*
 * Turns a stream of wrapped responses into a stream of their data payloads. For each item, it may
 * first show the payload's message as a toast, depending on the success and failure flags. The
 * wrapper code then decides the outcome. Code 0 emits the payload. Code 3 clears login state,
 * opens the login screen and fails with a re-login message. Any other code fails with the net_err
 * string.
 */
package com.jd.rx_net_login_lib.net;

import android.content.Context;
import android.text.TextUtils;

import com.jd.rx_net_login_lib.ResourceIds;
import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.bean.BaseResponse;
import com.jd.rx_net_login_lib.ui.ToastHud;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;

public class ResponseTransformer<T extends BaseResponse<R>, R extends BaseData>
        implements ObservableTransformer<T, R> {

    /**
     * Weak, so the transformer does not keep the context alive; it can be null when items arrive.
     */
    private WeakReference<Context> contextRef;

    private boolean showOnSuccess = false;
    private boolean showOnFailure = false;


    public ResponseTransformer(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public ResponseTransformer(Context context, boolean showOnSuccess) {
        contextRef = new WeakReference<>(context);

        //成功失败都显示一致
        this.showOnSuccess = showOnSuccess;
        // One flag covers both cases, so true shows the message whether or not the payload reports
        // success.
        this.showOnFailure = showOnSuccess;
    }

    public ResponseTransformer(Context context, boolean showOnSuccess, boolean showOnFailure) {
        contextRef = new WeakReference<>(context);

        this.showOnSuccess = showOnSuccess;
        this.showOnFailure = showOnFailure;
    }

    @Override
    public ObservableSource<R> apply(Observable<T> upstream) {


        return upstream.map(new Function<T, R>() {
            @Override
            public R apply(T response) throws Exception {
                R result;
                Context context = contextRef.get();

                // The toast follows the payload's own isSuccess, not the wrapper code checked
                // below. For example, code 0 with isSuccess false and showOnFailure true still
                // shows a toast and still emits the payload.
                if (response.getData() != null && !TextUtils.isEmpty(response.getData().getMsg())) {
                    //增加了字段控制成功和失败的提示
                    if ((showOnSuccess && response.getData().isSuccess()) || (showOnFailure && !response.getData().isSuccess()))
                        ToastHud.showToast(context, response.getData().getMsg(), null, null, null, false);
                }
                switch (response.getCode()) {
                    case 0:
                        result = response.getData();
                        break;
                    case 3:
                        //out of date marker
                        NetApplication.getInstance().cleanLoginStatus();
                        //跳转登录界面
                        NetApplication.getInstance().startLoginActivity();
                        // Throwing inside map ends the stream with onError carrying this
                        // APIException.
                        throw new APIException("请重新登录");
                    default:
                        // If the context has been collected, the error message is an empty string.
                        throw new APIException(context != null ? context.getString(ResourceIds.string.net_err) : "");
                }
                return result;
            }
        });
    }
}
