/*
 * Runs the login screen. It sends the username, the password and an optional image captcha to
 * LoginPresenter, which reports back through the LoginContract.LoginView methods here. The
 * presenter decides when to show loading, a captcha bitmap or a verification prompt; this class
 * only reflects that state in its views. The login button is enabled only while both fields have
 * text and, when the captcha row is visible, the captcha too. Success can arrive from the
 * presenter or from a broadcast, and both paths end in a single exit animation guarded by the
 * finishing flag.
 */
package com.rennomex.service.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.f;
import com.boredream.bdcodehelper.util.j;
import com.facebook.yoga.android.YogaLayout;
import com.rennomex.service.R;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.business.LoginPresenter;
import com.rennomex.service.h5.WebViewActivity;
import com.rennomex.service.helper.KeyboardUtils;
import com.rennomex.service.view.LoginContract;
import com.rennomex.service.widget.JDLoginEditText;
import com.jd.rx_net_login_lib.net.ClientInfoProvider;
import com.jd.rx_net_login_lib.ui.LoadingDialog;

public class JDLoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener, LoginContract.LoginView, JDLoginEditText.JDTextListener {
    private JDLoginEditText usernameEdit;
    private JDLoginEditText passwordEdit;
    private EditText verifyCodeEdit;
    private ImageView verifyCodeImage;
    private YogaLayout verifyCodeLayout;
    private Button loginButton;
    private LoginPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Set at the start of onDestroy, so showLoading stops showing or dismissing the dialog once
     * teardown has begun.
     */
    private boolean destroyed = false;
    /**
     * Makes onLoginSuccess act only once, even if the presenter and the broadcast both report
     * success.
     */
    private boolean finishing;
    private YogaLayout contentYogaLayout;
    /**
     * Content height without the captcha row. It is captured on the first showCaptcha call and
     * reused as the base for later resizes.
     */
    private int verifyCodeHeight;
    private LoginSuccessReceiver loginSuccessReceiver;
    /**
     * Display density, used to turn 50dp into pixels for the first leg of the exit animation.
     */
    private float density = 0;
    private TextView secretText;
    private ScrollView scrollView;
    /**
     * Any message, whatever its what value, makes the captcha image enabled and clickable again.
     */
    private Handler verifyCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setVerifyCodeEnabled(true);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yoga_jd_login;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        com.gyf.barlibrary.d.a(this).b(true).c();
    }

    @Override
    protected void initView() {
        usernameEdit = findViewById(R.id.jdlet_username);
        passwordEdit = findViewById(R.id.jdlet_password);
        loginButton = findViewById(R.id.login);
        verifyCodeEdit = findViewById(R.id.et_image_verifycode);
        verifyCodeImage = findViewById(R.id.iv_verifyCode);

        verifyCodeLayout = findViewById(R.id.ygl_verifycode);

        verifyCodeImage.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        contentYogaLayout = findViewById(R.id.ygl_content);
        scrollView = (ScrollView) findViewById(R.id.sv_content);

        usernameEdit.setTextListener(this);
        passwordEdit.setTextListener(this);
        verifyCodeEdit.addTextChangedListener(this);
        if (getWindow() != null) {
            // The keyboard starts hidden, and the window resizes when the keyboard opens.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        density = getResources().getDisplayMetrics().density;
        // 设置TV字体颜色
        secretText = findViewById(R.id.tv_jd_secret);

        int color = getResources().getColor(R.color.text_black);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        String provisionText = secretText.getText().toString().trim();
        SpannableString styledText = new SpannableString(
                provisionText);
        // Text from index 10 to the end is recolored, and indexes 10 to 16 also become a link.
        // Both spans need the trimmed text to be at least 16 characters long.
        styledText.setSpan(colorSpan, 10, provisionText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the linked span opens the policy page in WebViewActivity with type 0.
        ClickableSpan provision = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 打开协议页面
                AppToH5Bean appToH5Bean = new AppToH5Bean();
                appToH5Bean.setUrl("https://service.example/policy.html");
                appToH5Bean.setTitle("示例隐私政策");
                appToH5Bean.setType(0);
                WebViewActivity.startWebView(JDLoginActivity.this, appToH5Bean);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the underline is set here; the text color comes from the color span.
                ds.setUnderlineText(true);
            }
        };
        styledText.setSpan(provision, 10, 16,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secretText.setText(styledText);
        // Without this movement method, the ClickableSpan would not receive taps.
        secretText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        presenter = new LoginPresenter(this, this);

        setNavigationTitle(getString(R.string.jd_login_title));
        setNavigationBarBackground(R.color.white);
        loginSuccessReceiver = new LoginSuccessReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("JD_LOGIN_SUCCESS");
        filter.setPriority(Integer.MAX_VALUE);
        // Only senders holding the app's broadcast permission can reach this receiver, and it uses
        // the highest priority. It is unregistered in onDestroy.
        registerReceiver(loginSuccessReceiver, filter, "com.rennomex.service.APP_LOCAL_BROADCAST", null);
    }


    private String buildVerifyUrl(String url, String token) {
        // Fills the URL, the client app id and the token into the three placeholders. For example,
        // base u with token t gives u?appid=<app id>&token=t followed by the fixed return URL.
        return String.format("%1$s?appid=%2$s&token=%3$s&returnurl=openApp.fengkongfinish://communication",
                url, ClientInfoProvider.buildClientInfo().getDwAppID(), token);
    }

    private void setVerifyCodeEnabled(boolean enabled) {
        verifyCodeImage.setEnabled(enabled);
        verifyCodeImage.setClickable(enabled);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press of back closes the screen at once. Repeats from a held key fall through
        // to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            JDLoginActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void start(Activity from, int requestCode) {
        Intent intent = new Intent(from, JDLoginActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        if (!j.a()) {
            switch (v.getId()) {
                case R.id.login:
                    // The keyboard is hidden before the request. The texts are passed untrimmed,
                    // even though the button check trims them.
                    KeyboardUtils.hideSoftInput(this, verifyCodeEdit);
                    presenter.login(usernameEdit.getText().toString(), passwordEdit.getText().toString(), verifyCodeEdit.getText().toString());
                    break;
                case R.id.iv_verifyCode:
                    presenter.refreshCaptcha();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showLoading(boolean loading) {
        // While loading, the login button and the captcha image are disabled so no second request
        // can start. The dialog is created once and reused.
        if (loading) {
            loginButton.setEnabled(false);
            verifyCodeImage.setEnabled(false);
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, R.style.Custom_Progress);
            }
            if (null != loadingDialog && !loadingDialog.isShowing() && !destroyed) {
                loadingDialog.show();
            }
        } else {
            loginButton.setEnabled(true);
            verifyCodeImage.setEnabled(true);
            if (null != loadingDialog && loadingDialog.isShowing() && !destroyed) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showCaptcha(Bitmap bitmap) {
        if (verifyCodeHeight == 0) {
            verifyCodeHeight = contentYogaLayout.getHeight();
        }
        if (bitmap == null) {
            // A null bitmap collapses the captcha row to zero and restores the base height. A
            // bitmap gives the row 50dp and grows the content by the same amount.
            verifyCodeLayout.getYogaNode().setHeight(0);
            contentYogaLayout.getYogaNode().setHeight(verifyCodeHeight);
            contentYogaLayout.invalidate();
        } else {
            verifyCodeImage.setImageBitmap(bitmap);
            verifyCodeLayout.getYogaNode().setHeight(getResources().getDimensionPixelSize(R.dimen.dp_50));
            contentYogaLayout.getYogaNode().setHeight(verifyCodeHeight + getResources().getDimensionPixelSize(R.dimen.dp_50));
            contentYogaLayout.invalidate();
        }
    }



    @Override
    public void openJumpUrl(String pinfo, String str, String message) {
        // The dialog has two buttons. The first dismisses it and, when pinfo is not empty, opens
        // the verification page with str as the token. The second only dismisses it.
        f.a(this, "",
                message,
                (dialog, which) -> {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(pinfo)) {
                        AppToH5Bean appToH5Bean = new AppToH5Bean();
                        appToH5Bean.setUrl(buildVerifyUrl(pinfo, str));
                        appToH5Bean.setTitle(getString(R.string.mms_verify));
                        WebViewActivity.startWebView(JDLoginActivity.this, appToH5Bean);
                    }
                },
                (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    @Override
    public void onTextEdited() {
        updateLoginButtonState();
    }

    private void updateLoginButtonState() {
        // The checks trim the text, so spaces alone do not count. The captcha row's current height
        // tells whether a captcha is required.
        boolean active = usernameEdit.getText().toString().trim().length() > 0
                && passwordEdit.getText().toString().trim().length() > 0;
        if (active) {
            if (verifyCodeLayout.getHeight() > 0) {
                if (verifyCodeEdit.getText().toString().trim().length() > 0) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            } else {
                loginButton.setEnabled(true);
            }
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called only for the captcha field, the one registered as a TextWatcher. The two custom
        // fields report through onTextEdited.
        updateLoginButtonState();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so the flag already holds during the rest of teardown.
        destroyed = true;
        super.onDestroy();
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (null != loginSuccessReceiver) {
            unregisterReceiver(loginSuccessReceiver);
        }
    }

    private class LoginSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onLoginSuccess();
        }
    }

    @Override
    public void onLoginSuccess() {
        if (!finishing) {
            finishing = true;
            if (contentLayout != null) {

                // The first leg moves the content down 50dp over 500ms. The second moves it from
                // there to minus its own height, off the top, over another 500ms. Only when both
                // legs end does the activity finish, using the login_out exit transition.
                ObjectAnimator randomObjectAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, density * 50);
                randomObjectAnimator.setDuration(500);
                randomObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                ObjectAnimator randomObjectAnimator2 = ObjectAnimator.ofFloat(contentLayout, "translationY", density * 50, -contentLayout.getHeight());
                randomObjectAnimator2.setDuration(500);
                randomObjectAnimator2.setInterpolator(new AccelerateInterpolator());
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playSequentially(randomObjectAnimator, randomObjectAnimator2);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        JDLoginActivity.super.finish();
                        overridePendingTransition(0, R.anim.login_out);
                    }
                });
                animatorSet.start();
            } else {
                // Without a content layout there is nothing to animate, so the activity finishes
                // at once.
                super.finish();
            }
        }
    }
}
