/*
 * Shows a web page inside a fragment. initData reads an AppToH5Bean from the "data" argument and
 * fixes up its URL. It then loads the URL directly, or first asks the login SDK for a jump token
 * when a session exists and the host matches one of two suffixes. loadUrl does nothing while
 * webView is null, so initView must have found the WebView for any load to take place. The chrome
 * client drives the progress bar and sends page file requests to a system image chooser.
 * onActivityResult returns the pick through whichever of the two stored callbacks is set, then
 * clears it.
 */
package com.rennomex.service.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.rennomex.service.R;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.widget.X5WebView;
import com.jd.rx_net_login_lib.net.ClientInfoProvider;
import com.jd.rx_net_login_lib.ui.ToastHud;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.json.JSONException;
import org.json.JSONObject;

public class H5WebFragment extends BaseFragment implements H5WebViewClient.PageEventListener {
    /**
     * Page parameters read from the "data" argument; initData rewrites its URL in place.
     */
    private AppToH5Bean h5Bean;
    private X5WebView webView;
    private ProgressBar progressBar;
    /**
     * Single-URI callback from the older openFileChooser path, held until the chooser result
     * arrives.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Multi-URI callback from onShowFileChooser; when both callbacks are set, onActivityResult
     * serves this one.
     */
    private ValueCallback<Uri[]> fileCallbackArray;

    @Override
    public void initData() {
        // 获取传递过来的参数
        if (getArguments() != null) {
            h5Bean = (AppToH5Bean) getArguments().getSerializable("data");
        }

        // An empty URL only shows a toast, and nothing is loaded.
        if (TextUtils.isEmpty(h5Bean.getUrl())) {
            ToastHud.showToast(host, getString(R.string.waring_url_is_null));
        } else {
            //1.检测传入的url是否符合规范 即以http://或https://开头,如果不是，默认加上http://
            if (!h5Bean.getUrl().startsWith("http")) {
                h5Bean.setUrl("http://" + h5Bean.getUrl());
            }
            // A token exchange is tried only when both user info and A2 exist and isJdHost accepts
            // the URL. In every other case the URL loads as is.
            if (ClientInfoProvider.getLoginHelper().isExistsUserInfo() && ClientInfoProvider.getLoginHelper().isExistsA2()) {
                if (isJdHost(h5Bean.getUrl())) {
                    loadJumpUrl(h5Bean.getUrl());
                    // The return skips the plain load below; loadJumpUrl loads either the token
                    // URL or, on failure, the original URL.
                    return;
                }
            }
            loadUrl(h5Bean.getUrl());
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public void initView() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.activity_webview_progress);
        webView = (X5WebView) rootView.findViewById(R.id.webview);

        // 设置 是否可缩放 是否有缩放图标 默认值 true,否,false
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportZoom(true);

        // 是否允许 js.默认值 false,是,true
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置 WebView的滚动条风格
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The fragment itself is passed as the lifecycle provider, the attach listener and the
        // page listener, so the client's page events come back to the two empty methods at the
        // end.
        webView.setWebViewClient(new H5WebViewClient(host, this, this, this));
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);

        // 关闭弹出保存密码
        webView.getSettings().setSavePassword(false);
        String ua = webView.getSettings().getUserAgentString();
        // Appends a fixed suffix to the default user agent, which every loaded page then receives.
        webView.getSettings().setUserAgentString(ua + "; jdapp");

        // 调整layout algorithm（默认值算法
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Pages are fetched from the network, never from the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 关闭通过url加载的文件系统
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // File access is turned off both for file URLs and in general.
        webView.getSettings().setAllowFileAccess(false);

        // Exposes a JsFunctionBridge to page scripts under the global name AppFunctionModel; this
        // relies on JavaScript being enabled above.
        webView.addJavascriptInterface(new JsFunctionBridge(host), "AppFunctionModel");

        //webview铺满全屏
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * WebView 加载公共链接
     */
    public void loadUrl(String url) {
        // Does nothing until initView has found the WebView.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * @param url 需跨站免密登录的链接地址
     */
    private void loadJumpUrl(final String url) {
        // The request body is the JSON string {"action":"to","to":url}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "to");
            jsonObject.put("to", url);
            ClientInfoProvider.getLoginHelper().reqJumpToken(jsonObject.toString(), new OnReqJumpTokenCallback() {
                @Override
                public void onSuccess(String url1, String jumpKey) {
                    try {
                        String jumpUrl = (url1 + "?wjmpkey=" + jumpKey + "&to=" + URLEncoder.encode(url, "utf-8"));
                        loadUrl(jumpUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // Both failure callbacks fall back to loading the original URL without a token.
                @Override
                public void onFail(FailResult failResult) {
                    //获取跳转token失败
                    loadUrl(url);
                }

                @Override
                public void onError(String errorCode) {
                    //获取跳转Token失败
                    loadUrl(url);

                }
            });
        } catch (JSONException e) {
            // If building the JSON throws, neither the token URL nor the original URL is loaded.
            e.printStackTrace();
        }
    }

    /**
     * 判断url是不是属于京东的host地址
     */
    private boolean isJdHost(String oldUrl) {
        // Returns true only for a parseable URL whose host ends with one of the two suffixes.
        // Because each suffix begins with a dot, a bare domain without a subdomain does not match.
        boolean flag = false;
        if (!TextUtils.isEmpty(oldUrl)) {
            try {
                URL url = new URL(oldUrl);
                String host = url.getHost();
                if (host.endsWith(".jd.com") || host.endsWith(".7fresh.com")) {
                    flag = true;
                }
            } catch (MalformedURLException e) {
                // A malformed URL leaves the result false.
                e.printStackTrace();
            }
        }
        return flag;

    }

    /**
     * 选择本地图片
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);

        }

        @Override
        public void onProgressChanged(WebView webView, int i) {

            // At 100 the bar is hidden. Any lower value updates the bar and shows it again if it
            // was hidden, so each new load brings the bar back.
            if (i == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setProgress(i);
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(webView, i);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

            // On the older path only the single-URI callback is stored, and the chooser result
            // later goes to it.
            fileCallback = valueCallback;
            openImageChooser();

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            fileCallbackArray = filePathCallback;
            openImageChooser();

            // Returning true means the result will be delivered later through filePathCallback.
            return true;
        }
    };

    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only image types are offered, whatever the page asked to accept.
        intent.setType("image/*");
        Intent chooserIntent = Intent.createChooser(intent, "Image Chooser");
        // Request code 10000 is the value that onActivityResult and onFileChosen check for.
        startActivityForResult(chooserIntent, 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            if (fileCallback != null || fileCallbackArray != null) {
                // A cancelled result or missing intent data gives null, meaning no file was
                // picked.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                // The array callback takes priority; onFileChosen handles it and also reads
                // multi-select clip data.
                if (fileCallbackArray != null) {
                    onFileChosen(requestCode, resultCode, data);
                } else if (fileCallback != null) {
                    fileCallback.onReceiveValue(result);
                    // Cleared after use so the next chooser request does not find a stale
                    // callback.
                    fileCallback = null;
                }
                return;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onFileChosen(int requestCode, int resultCode, Intent data) {
        Uri[] results = null;
        if (requestCode == 10000 && fileCallbackArray != null) {

            if (resultCode == Activity.RESULT_OK && data != null) {

                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // For a multi-select result, the URI of each clip item fills the array in order.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A non-null data string replaces the clip array with one URI. So when both are
                // present, only the URI from getDataString is returned.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};

            }

            // results is null after a cancel or with no data, and it is still delivered before the
            // callback is dropped.
            fileCallbackArray.onReceiveValue(results);
            fileCallbackArray = null;

        }
    }

    /**
     * Page finish and error events forwarded by H5WebViewClient are received here but have no
     * effect.
     */
    @Override
    public void onPageFinished(WebView webView, String str) {

    }

    @Override
    public void onReceivedError(WebView webview, int i, String s, String s1) {

    }
}
