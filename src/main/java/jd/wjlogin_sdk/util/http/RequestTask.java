/*
 * Each execute starts a new thread that posts requestData, retries on any exception after a fixed
 * pause, and hands at most one outcome to the main looper through deliver. url and retryCount are
 * fixed at construction, and setRequestData must be called before execute or the empty string is
 * sent.
 */
package jd.wjlogin_sdk.util.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jd.wjlogin_sdk.util.ServerConfig;

/**
 * POSTs the request data (a packet as hex text) to the URL on a background thread, trying again
 * up to retryCount more times, and hands the reply text, or a JSON error {errCode, errMsg}, to its
 * listeners on the main looper.
 */
public final class RequestTask {
    private final int retryCount;
    private final String url;
    private String requestData = "";
    private ResponseListener responseListener;
    private FailureListener failureListener;

    public RequestTask(int retryCount, String url, Context context) {
        this.retryCount = retryCount;
        this.url = url;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public void setListeners(ResponseListener responseListener, FailureListener failureListener) {
        this.responseListener = responseListener;
        this.failureListener = failureListener;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // attempt counts from 0 and gives up only when it reaches retryCount, so
                // retryCount 2 means up to three posts with two pauses of RETRY_DELAY_MS between
                // them, and 0 means a single try.
                for (int attempt = 0; ; attempt++) {
                    try {
                        deliver(post(), null);
                        return;
                    } catch (Exception e) {
                        if (attempt >= retryCount) {
                            deliver(null, error(e));
                            return;
                        }
                        try {
                            Thread.sleep(ServerConfig.RETRY_DELAY_MS);
                        } catch (InterruptedException stop) {
                            // An interrupt during the pause ends the thread without calling either
                            // listener.
                            return;
                        }
                    }
                }
            }
        }, "wjlogin-request").start();
    }

    /** HttpsURLConnection for https URLs (openConnection picks it by the scheme). */
    private String post() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(ServerConfig.TIMEOUT_MS);
            conn.setReadTimeout(ServerConfig.TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(requestData.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Any status but 200, such as 302 or 500, becomes an exception, so it is retried like
            // a network failure.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Collects the whole body in memory; an empty body comes back as "".
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on every thrown exception, so each attempt releases its
            // connection before the next one.
            conn.disconnect();
        }
    }

    private static String error(Exception e) {
        try {
            // Builds {"errCode":-1,"errMsg":...} with a fixed prefix before the exception's
            // message; the catch branch falls back to that message alone.
            return new JSONObject().put("errCode", -1).put("errMsg", "网络连接失败: " + e.getMessage()).toString();
        } catch (JSONException never) {
            return String.valueOf(e.getMessage());
        }
    }

    private void deliver(final String result, final String error) {
        // Posting through a Handler on the main looper runs the listeners on the main thread; the
        // listener fields are read when the runnable runs, not when deliver is called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // If the listener for this outcome is null, the outcome is dropped without notice.
                if (error == null && responseListener != null) {
                    responseListener.onResult(result);
                } else if (error != null && failureListener != null) {
                    failureListener.onFailure(error);
                }
            }
        });
    }
}
