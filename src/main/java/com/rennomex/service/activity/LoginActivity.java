/*
 * Drives the login screen: it collects a username, password and verification code, hands them to
 * LoginPresenter2, and receives button states back through the MessageContract.MessageView
 * callbacks. Text listeners on all three fields keep the login button enabled only while each
 * field holds non-blank text. A global layout listener on the decor view watches the visible
 * window height and, on each keyboard show or hide transition, animates the logo and username
 * field between a large and a compact layout. finish() plays a two-stage slide before really
 * closing, while a broadcast receiver for JD_LOGIN_SUCCESS closes the screen directly.
 */
package com.rennomex.service.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.j;
import com.rennomex.service.R;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.base.XstoreApp;
import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.business.LoginPresenter2;
import com.rennomex.service.helper.KeyboardUtils;
import com.rennomex.service.h5.WebViewActivity;
import com.rennomex.service.view.MessageContract;
import com.rennomex.service.widget.LoginEditText;
import com.gyf.barlibrary.ImmersionBar;

public class LoginActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, MessageContract.MessageView,
        LoginEditText.LoginTextListener {

    private Button btnLogin, btnVerifyCode;
    private LoginEditText usernameEdit, pswEdit;
    private EditText verifyCodeEdit;
    private LoginPresenter2 presenter;
    private ImageView logoIcon;
    private TextView jdLoginText, secretText;
    /**
     * Pixels per dp, read in onCreate; the exit slide and every keyboard animation multiply their
     * dp values by it, so while it is still 0 they would move nothing.
     */
    private float screenDensity = 0;
    /**
     * The hint as defined in the layout, kept so the focus listener can restore it after blanking
     * it.
     */
    private CharSequence verifyCodeHint;

    /**
     * Set on the first finish() call so later calls, including any made while the exit slide is
     * running, do nothing.
     */
    private boolean finishRequested = false;

    /**
     * Kept so onDestroy can unregister it; set to null once unregistered.
     */
    private LoginReceiver receiver;

    private boolean keyboardVisible; // 软键盘是否显示
    /**
     * The keyboard animation that started most recently, recorded in its onAnimationStart so the
     * next transition can end it before starting its own.
     */
    private AnimatorSet currentAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideNavigationBar();
        setDoubleBackToExit(true);
        screenDensity = getResources().getDisplayMetrics().density;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.a(this)
        .b(true)
        .c();
    }

    @Override
    protected int getLayoutId() {
    	return R.layout.activity_login;
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void initView() {
    	btnVerifyCode = (Button) findViewById(R.id.btn_verify_code);
        btnLogin = (Button) findViewById(R.id.btn_login);
        usernameEdit = (LoginEditText) findViewById(R.id.loginet_username);
        pswEdit = (LoginEditText) findViewById(R.id.loginet_psw);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);
        logoIcon = (ImageView) findViewById(R.id.icon);
        jdLoginText = (TextView) findViewById(R.id.tv_jd_login);
        btnVerifyCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        jdLoginText.setOnClickListener(this);
        usernameEdit.setTextListener(this);
        pswEdit.setTextListener(this);
        verifyCodeEdit.addTextChangedListener(this);
        // Captured before the focus listener is attached, because that listener replaces the hint
        // with an empty string while the field has focus.
        verifyCodeHint = verifyCodeEdit.getHint();
        verifyCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    verifyCodeEdit.setHint("");
                } else {
                    verifyCodeEdit.setHint(verifyCodeHint);
                }
            }
        });
        
        Window window = this.getWindow();
        if (window != null) {
        	// ADJUST_RESIZE shrinks the window when the keyboard opens, which is what lets
        	// layoutListener detect the keyboard from the visible frame; ALWAYS_HIDDEN keeps the
        	// keyboard closed when the screen first appears.
        	int mode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        	getWindow().setSoftInputMode(mode);
        	window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        
        secretText = (TextView) findViewById(R.id.tv_jd_secret);
        // The layout text must be at least 16 characters after trimming, because this colour span
        // starts at fixed offset 10 and the link span below ends at fixed offset 16.
        ForegroundColorSpan builder = new ForegroundColorSpan(getResources().getColor(R.color.text_black));
        SpannableString secretSpan = new SpannableString(secretText.getText().toString().trim());
        secretSpan.setSpan(builder, 10, secretSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Turns characters 10 to 16 into an underlined link that opens the policy page in
        // WebViewActivity; taps only reach it because LinkMovementMethod is set on the TextView
        // afterwards.
        secretSpan.setSpan(new ClickableSpan(){
            @Override
            public void onClick(View view) {
                AppToH5Bean bean = new AppToH5Bean();
                bean.setUrl("https://app.company.example/policy.html");
                bean.setTitle("示例隐私政策");
                WebViewActivity.startWebView(LoginActivity.this, bean);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, 10, 16,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        secretText.setText(secretSpan);
        secretText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        // The activity is passed for both constructor arguments, so the presenter reports back
        // through the MessageView methods further down.
        presenter = new LoginPresenter2(this, this);
        receiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("JD_LOGIN_SUCCESS");
        // The highest priority places this receiver first among ordered-broadcast receivers, and
        // the permission argument limits delivery to senders that hold that permission.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(receiver, intentFilter, "com.rennomex.service.APP_LOCAL_BROADCAST", null);
    }

    @Override
    public void onClick(View v) {
        if (j.a()) {
            return;
        }

        // Both presenter calls hide the keyboard from the code field first; the code request sends
        // only the trimmed username and password, while login also sends the trimmed code.
        switch (v.getId()) {
            case R.id.btn_verify_code:
                KeyboardUtils.hideSoftInput(this, verifyCodeEdit);
                presenter.requestVerifyCode(usernameEdit.getText().toString().trim(),
                        pswEdit.getText().toString().trim());
                break;
            case R.id.btn_login:
                KeyboardUtils.hideSoftInput(this, verifyCodeEdit);
                presenter.login(usernameEdit.getText().toString().trim(),
                        pswEdit.getText().toString().trim(),
                        verifyCodeEdit.getText().toString().trim());
                break;
            case R.id.tv_jd_login:
                JDLoginActivity.start(this, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        if(!finishRequested){
            finishRequested = true;
            if (contentLayout != null) {
                // Example with density 3: the content first dips 150 px down over 500 ms, then
                // accelerates from 150 px to minus its own height, leaving through the top in
                // another 500 ms.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(contentLayout, "translationY",
                        0, screenDensity * 50);
                animator1.setDuration(500);
                animator1.setInterpolator(new AccelerateDecelerateInterpolator());

                ObjectAnimator animator2 = ObjectAnimator.ofFloat(contentLayout, "translationY",
                        screenDensity * 50, -contentLayout.getHeight());
                animator2.setDuration(500);
                animator2.setInterpolator(new AccelerateInterpolator());

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playSequentially(animator1, animator2);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The result is set and the real Activity.finish() is called only when the
                        // slide ends, with login_out as the exit transition and no enter
                        // transition.
                        setResult(Activity.RESULT_OK);
                        LoginActivity.super.finish();
                        overridePendingTransition(0, R.anim.login_out);
                    }
                });
                animatorSet.start();
            } else {
                // With no content layout there is nothing to slide, so the activity closes at once
                // with the same RESULT_OK.
                setResult(Activity.RESULT_OK);
                super.finish();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter = null;
        // The listener is registered on the decor view's observer in initView and
        // must be removed here. Otherwise it would keep referencing this activity after destroy.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        // The null check, together with clearing the field below, makes sure the receiver is
        // unregistered at most once.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void showEmpty() {
            // Re-enables the code button and relabels it with the re-get string so the user can
            // request another code.
            btnVerifyCode.setEnabled(true);
            btnVerifyCode
                    .setText(getString(R.string.re_get_verify_code));
    }

    @Override
    public void showToast(String msg) {
        // Shows the given message on the code button itself and disables the button until
        // showEmpty or showContent re-enables it.
        btnVerifyCode.setText(msg);
        btnVerifyCode.setEnabled(false);
    }

    @Override
    public void onLoginSuccess() {
        // Disables only the code button; the login button stays governed by updateLoginButton.
        btnVerifyCode.setEnabled(false);
    }

    @Override
    public void showContent() {
        // Returns the code button to its initial enabled state and label.
        btnVerifyCode.setEnabled(true);
        btnVerifyCode.setText(getString(R.string.login_get_verify_code));
    }

    @Override
    public void onTextEdited() {
        // Called by the username and password fields through LoginTextListener; afterTextChanged
        // covers the code field.
        updateLoginButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateLoginButton();
    }

    /**
     * Enables login only when username, password and code all contain a non-whitespace character;
     * for example, a code field holding only spaces keeps the button disabled.
     */
    private void updateLoginButton() {
        boolean enable = usernameEdit.getText().toString().trim().length() > 0
                && pswEdit.getText().toString().trim().length() > 0;
        enable = enable && verifyCodeEdit.getText().toString().trim().length() > 0;
        if (enable) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    	@Override
    	public void onGlobalLayout() {
    	    // 软键盘弹出时缩小图标并上移输入框，收起时恢复
    		Rect rect = new Rect();
    		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
    		// Example: with XstoreApp.height 1920 and a visible frame 1000 px tall, the 920 px
    		// difference exceeds 480, so the keyboard counts as shown; smaller differences, such
    		// as a status bar, stay under the quarter-height threshold.
    		boolean isCurrentKeyboardVisible = XstoreApp.height - (rect.bottom - rect.top) > XstoreApp.height / 4;

    		// onGlobalLayout fires on every layout pass, so the stored keyboardVisible flag limits
    		// animation to real transitions; repeated passes in the same state do nothing.
    		if (! keyboardVisible && isCurrentKeyboardVisible) {
    			ValueAnimator valueAnimator1 = ValueAnimator.ofInt(110, 79);
    			valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
    				@Override
    				public void onAnimationUpdate(ValueAnimator arg0) {
    					// Values are in dp and are truncated to whole pixels after scaling; at
    					// density 2 the logo shrinks from 220 px to 158 px.
    					int value = (int) ((int) (arg0.getAnimatedValue()) * screenDensity);
    					// Width and height are changed on the params object in place without a
    					// layout request; the margin animator running alongside calls
    					// setLayoutParams on the same object every frame.
    					logoIcon.getLayoutParams().width = value;
    					logoIcon.getLayoutParams().height = value;
    				}
    			});

    			ValueAnimator valueAnimator2 = ValueAnimator.ofInt(80, 50);
    			valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
    				@Override
    				public void onAnimationUpdate(ValueAnimator arg0) {
    					int value = (int) ((int) (arg0.getAnimatedValue()) * screenDensity);
    					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoIcon.getLayoutParams();
    					params.setMargins(0, value, 0, 0);
    					logoIcon.setLayoutParams(params);
    				}
    			});

    			ValueAnimator valueAnimator3 = ValueAnimator.ofInt(30, 15);
    			valueAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
    				@Override
    				public void onAnimationUpdate(ValueAnimator arg0) {
    					int value = (int) ((int) (arg0.getAnimatedValue()) * screenDensity);
    					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) usernameEdit.getLayoutParams();
    					params.setMargins(0, value, 0, 0);
    					usernameEdit.setLayoutParams(params);
    				}
    			});

    			AnimatorSet animatorSet = new AnimatorSet();
    			animatorSet.playTogether(valueAnimator1, valueAnimator2, valueAnimator3);
    			animatorSet.setDuration(200);
    			animatorSet.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationCancel(Animator animation) {
						super.onAnimationCancel(animation);
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
					}

					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
						currentAnimator = (AnimatorSet) animation;
					}
				});
    			// Ending rather than cancelling jumps an unfinished previous animation to its
    			// final values, so the new one starts from a settled layout.
    			if (currentAnimator != null) {
    				currentAnimator.end();
    			}
    			animatorSet.start();
    			// Updated right after starting, so any layout passes caused by the animation
    			// itself see the new state and do not start another animation.
    			keyboardVisible = isCurrentKeyboardVisible;
    		} else if (keyboardVisible && ! isCurrentKeyboardVisible) {
    			// Mirror of the shrink branch with each range reversed, restoring the logo to 110
    			// dp with an 80 dp top margin and the username margin to 30 dp.
    			ValueAnimator valueAnimator1 = ValueAnimator.ofInt(79, 110);
    			valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
    				@Override
    				public void onAnimationUpdate(ValueAnimator arg0) {
    					int value = (int) ((int) (arg0.getAnimatedValue()) * screenDensity);
    					logoIcon.getLayoutParams().width = value;
    					logoIcon.getLayoutParams().height = value;
    				}
    			});

    			ValueAnimator valueAnimator2 = ValueAnimator.ofInt(50, 80);
    			valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
    				@Override
    				public void onAnimationUpdate(ValueAnimator arg0) {
    					int value = (int) ((int) (arg0.getAnimatedValue()) * screenDensity);
    					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoIcon.getLayoutParams();
    					params.setMargins(0, value, 0, 0);
    					logoIcon.setLayoutParams(params);
    				}
    			});

    			ValueAnimator valueAnimator3 = ValueAnimator.ofInt(15, 30);
    			valueAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
    				@Override
    				public void onAnimationUpdate(ValueAnimator arg0) {
    					int value = (int) ((int) (arg0.getAnimatedValue()) * screenDensity);
    					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) usernameEdit.getLayoutParams();
    					params.setMargins(0, value, 0, 0);
    					usernameEdit.setLayoutParams(params);
    				}
    			});

    			AnimatorSet animatorSet = new AnimatorSet();
    			animatorSet.playTogether(valueAnimator1, valueAnimator2, valueAnimator3);
    			animatorSet.setDuration(200);
    			animatorSet.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationCancel(Animator animation) {
						super.onAnimationCancel(animation);
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
					}

					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
						currentAnimator = (AnimatorSet) animation;
					}
				});
    			if (currentAnimator != null) {
    				currentAnimator.end();
    			}
    			animatorSet.start();
    			keyboardVisible = isCurrentKeyboardVisible;
    		}
    	}
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed for Android to allow this launch when the given context is not an
        // Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Calls Activity.finish() directly, which skips the exit slide and the RESULT_OK set
            // by this class's finish().
            LoginActivity.super.finish();
        }
    }

}
