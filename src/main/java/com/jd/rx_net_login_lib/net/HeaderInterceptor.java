package com.jd.rx_net_login_lib.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.utils.NetworkUtil;
import com.jd.rx_net_login_lib.utils.PackageUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private String appName = "";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.a();

        Context context = NetApplication.getInstance().getApplicationContext();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        String package_name = ParamUtils.truncate(Build.MANUFACTURER, 12).replaceAll(" ", "");
        String version_name = ParamUtils.truncate(Build.MODEL, 12).replaceAll(" ", "");

        HttpUrl.Builder urlBuilder = request.a().o()
                .a(request.a().b())
                .d(request.a().f());
        urlBuilder
                .a("screen", display.getHeight() + "*" + display.getWidth())
                .a("clientVersion", ParamUtils.truncate(ParamUtils.getVersionName(context), 20))
                .a("client", "android")
                .a("osVersion", ParamUtils.truncate(android.os.Build.VERSION.RELEASE, 12))
                .a("model", version_name)
                .a("networkType", NetworkUtil.getNetworkType(context))
                .a("partner", ParamUtils.getPartner(context))
                .a("uuid", PackageUtils.getUuid(context))
                .a("serverName", "diqin");
        if (!TextUtils.isEmpty(appName)) {
            urlBuilder.a("appName", appName);
        } else {
            urlBuilder.a("appName", "diqinGw");
        }
        // Request customization: add request headers
        Request.Builder requestBuilder = request.e()
                .method(request.b(), request.d())
                .url(urlBuilder.c())
                .b("User-Agent", "");
        return chain.proceed(requestBuilder.b());
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

}
