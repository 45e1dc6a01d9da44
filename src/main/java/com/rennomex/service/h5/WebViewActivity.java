/*
 * Hosts a web page in a configured web view, loading the URL from a serialized bean passed under
 * the data extra. For logged-in users on matching hosts, it first exchanges the login state for a
 * jump token. A page client reports page finish and errors through hooks that subclasses override,
 * a chrome client drives the progress bar and title and passes file-chooser requests to an image
 * picker, and a script bridge is registered under AppFunctionModel. Picker results come back
 * through onActivityResult to whichever stored callback is set, and back goes through web history
 * before closing.
 */
package com.rennomex.service.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.rennomex.service.R;
import com.rennomex.service.base.BaseActivity;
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

/**
 * WebView 基类
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener, H5WebViewClient.PageEventListener {
    protected X5WebView webView;
    private ProgressBar progressBar;
    protected AppToH5Bean bean;
    /**
     * Single-file callback from the older chooser hook; it is held until the picker result arrives
     * and cleared once it is delivered.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Multi-file callback from onShowFileChooser; when set, setUploadResult uses it in preference
     * to fileCallback.
     */
    private ValueCallback<Uri[]> fileCallbacks;

    /**
     * Launches the base page with the bean under the data key that initData reads; the flags reuse
     * an existing instance instead of stacking a new one.
     */
    public static void startWebView(Activity activity, AppToH5Bean bean) {
        Intent mIntent = new Intent(activity, WebViewActivity.class);
        mIntent.putExtra("data", bean);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();

            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            bean = (AppToH5Bean) intent.getSerializableExtra("data");
            // A non-empty bean title is shown right away; onReceivedTitle later replaces it with
            // the page's own title.
            if (!TextUtils.isEmpty(bean.getTitle())) {
                setNavigationTitle(bean.getTitle());
            }

            if (TextUtils.isEmpty(bean.getUrl())) {
                ToastHud.showToast(this, getString(R.string.waring_url_is_null));
            } else {
                if (!bean.getUrl().startsWith("http")) {
                    bean.setUrl("http://" + bean.getUrl());
                }

                // The jump-token exchange is attempted only when both user info and A2 exist and
                // the host matches isJdUrl; every other case loads the URL directly.
                if (ClientInfoProvider.getLoginHelper().isExistsUserInfo()
                        && ClientInfoProvider.getLoginHelper().isExistsA2()) {
                    if (isJdUrl(bean.getUrl())) {
                        loadWithJumpToken(bean.getUrl(), bean.getTitle());
                    } else {
                        loadUrl(bean.getUrl());
                    }
                } else {
                    loadUrl(bean.getUrl());
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getStringExtra("fishCode") != null) {
            // JSONObject.quote turns the extra into an escaped JavaScript string literal, e.g.
            // ab"c becomes "ab\"c", so the code can be passed into the page callback as a single
            // argument.
            webView.evaluateJavascript("app.callback.parsingCoding("
                    + JSONObject.quote(intent.getStringExtra("fishCode")) + ")", null);
        }
    }

    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            if (!TextUtils.isEmpty(s)) {
                setNavigationTitle(s);
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            // At 100 the bar is hidden; any lower value updates it and shows it again if it was
            // hidden, so a new load brings the bar back.
            if (i == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setProgress(i);
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(webView, i);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
            // Both chooser hooks store their callback and open the same image picker; the result
            // is routed in onActivityResult.
            fileCallback = valueCallback;
            openImageChooser();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            fileCallbacks = filePathCallback;
            openImageChooser();
            // Returning true tells the web view that the callback will be answered by this code.
            return true;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initView() {
        progressBar = (ProgressBar) findViewById(R.id.activity_webview_progress);
        webView = (X5WebView) findViewById(R.id.webview);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);// 禁用水平滚动条
        webView.setVerticalScrollBarEnabled(false); // 禁用垂直滚动条
        // The web view client receives this activity for all four parameters.
        webView.setWebViewClient(new H5WebViewClient(this, this, this, this));
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);
        String useragent = webView.getSettings().getUserAgentString();
        // Keeps the default user agent and appends a fixed app marker after a semicolon.
        webView.getSettings().setUserAgentString(useragent + "; " + "jdapp");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // No-cache mode together with clearCache at the end makes each page load come from the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);
        // Exposes JsFunctionBridge.postMessage to page script under AppFunctionModel; onDestroy
        // removes the same name.
        webView.addJavascriptInterface(new JsFunctionBridge(this), "AppFunctionModel");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.clearCache(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is detached from its parent and its script interface removed before
        // destroy, and the field is nulled so later null checks skip it.
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.removeJavascriptInterface("AppFunctionModel");
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
    }

    public void loadUrl(String url) {
        // Ignored once onDestroy has nulled the web view.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void closePage() {
        super.closePage();
    }

    private void loadWithJumpToken(final String url, final String title) {
        // The request body is {"action":"to","to":url}, naming the page to open after the token
        // exchange.
        JSONObject jo = new JSONObject();
        try {
            jo.put("action", "to");
            jo.put("to", url);
            ClientInfoProvider.getLoginHelper().reqJumpToken(jo.toString(), new OnReqJumpTokenCallback() {
                @Override
                public void onSuccess(String openUrl, String jumpToken) {
                    try {
                        // 跳转地址：open地址 + wjmpkey + 编码后的目标地址
                        String httpUrl = openUrl + "?wjmpkey=" + jumpToken
                                + "&to=" + URLEncoder.encode(url, "utf-8");
                        loadUrl(httpUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(FailResult failResult) {
                    // A failed or erroring token request falls back to loading the plain URL, so
                    // the page still opens, just without the exchanged login state.
                    loadUrl(url);
                }

                @Override
                public void onError(String s) {
                    loadUrl(url);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The navigation left button follows the back key path, going back in web history
            // first.
            case R.id.navigation_left_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断是否为需要跳转登录态的域名
     *
     * @param url 待判断的url
     * @return true:是该类域名
     */
    private boolean isJdUrl(String url) {
        // Only the host is compared, against two suffixes that start with a dot, so a host equal
        // to a suffix without the dot does not match; empty or unparsable URLs return false.
        if (!TextUtils.isEmpty(url)) {
            try {
                URL u = new URL(url);
                String host = u.getHost();
                if (host.endsWith(".jd.com") || host.endsWith(".7fresh.com")) {
                    return true;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Request code 10000 is the value that onActivityResult and setUploadResult check for
        // picker results.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            if (fileCallback != null || fileCallbacks != null) {
                // A cancelled pick or missing data gives null, which still answers the single-file
                // callback.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (fileCallbacks != null) {
                    setUploadResult(requestCode, resultCode, data);
                } else if (fileCallback != null) {
                    fileCallback.onReceiveValue(result);
                    fileCallback = null;
                }
            }
        } else if (requestCode == 11113) {
            // For request code 11113 the page is reloaded only if the user now has A2 and user
            // info and the current page's host matches isJdUrl.
            boolean isLogin = ClientInfoProvider.getLoginHelper() != null
                    && ClientInfoProvider.getLoginHelper().isExistsA2()
                    && ClientInfoProvider.getLoginHelper().isExistsUserInfo();
            if (isLogin && isJdUrl(webView.getUrl())) {
                webView.reload();
                if (webView != null) {
                    webView.onResume();
                }
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setUploadResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 10000) {
            return;
        }
        if (fileCallbacks == null) {
            return;
        }
        // Stays null on cancel or with no data, so the callback is still answered, with an empty
        // result.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // For a multi-select, one URI is collected per ClipData item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any ClipData list with that single URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        fileCallbacks.onReceiveValue(results);
        // Cleared after delivery so a later picker result cannot reach a callback that was already
        // answered.
        fileCallbacks = null;
    }
}
