/*
 * Uploads one image file through ApiService.uploadPart and hands the result to an UploadCallback.
 * An empty api name, a null file or a null service fails at once with a null throwable. Otherwise
 * an Rx chain wraps the file as a multipart part, sends it, applies SchedulerTransformer for
 * threading, and passes the response or the error to the callback.
 */
package com.rennomex.service.api;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.bean.BaseResponse;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUploader {


    /**
     * Returns the request's Disposable so the caller can cancel it, or null when the request never
     * starts.
     */
    public static Disposable uploadImage(final String api, final File file, final UploadCallback callback) {
        if (TextUtils.isEmpty(api) || file == null) {
            if (callback != null) {
                // A null throwable marks a rejected argument rather than a failed request.
                callback.onFailure(null);
            }
            return null;
        }
        final ApiService apiService = ApiClient.createService(ApiService.class);
        if (apiService == null) {
            if (callback != null) {
                callback.onFailure(null);
            }
            return null;
        }
        // A one-element array lets the anonymous Observer store its Disposable, because locals
        // captured by an inner class must be effectively final.
        final Disposable[] holder = new Disposable[]{null};//只有一个请求

        Observable.just(file)
                .map(new Function<File, MultipartBody.Part>() {
                    @Override
                    public MultipartBody.Part apply(File file) throws Exception {
                        // Prefixing the current millis keeps names distinct, e.g. 123 plus
                        // photo.png gives 123photo.png. The part is labelled image/png whatever
                        // the file's real format.
                        return MultipartBody.Part.createFormData("data", System.currentTimeMillis() + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
                    }
                })
                .flatMap(new Function<MultipartBody.Part, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(MultipartBody.Part part) throws Exception {
                        return apiService.uploadPart(api, part);
                    }
                })
                .compose(new SchedulerTransformer<>())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // subscribe() calls onSubscribe before it returns, so holder[0] is already
                        // set when the method returns it.
                        holder[0] = d;
                    }

                    @Override
                    public void onNext(BaseResponse t) {
                        handleResponse(t);
                    }

                    // The response is passed on without checking its status, so a server-side
                    // error code still reaches onSuccess.
                    private void handleResponse(BaseResponse response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }

                    // Completion is not reported; onSuccess alone signals that the upload went
                    // through.
                    @Override
                    public void onComplete() {

                    }
                });
        return holder != null && holder.length != 0 ? holder[0] : null;
    }

    public interface UploadCallback {
        void onSuccess(BaseResponse response);//注意，这里success的回调为BaseResponse类型，返回什么样的结构直接处理

        void onFailure(Throwable throwable);
    }
}
