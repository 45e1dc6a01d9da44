/*
 * Full-screen launch screen that waits at least two seconds, then opens either SecretActivity or
 * MainActivity and finishes. A Timer posts a message to handler, which sets splashTimeUp and calls
 * goNextPage. goNextPage does nothing before that flag is set, so calls from onResume or from the
 * permission result only take effect after the delay. canRequestPermission limits how often
 * goNextPage calls l.b for READ_PHONE_STATE. A version request started in onCreate stores its
 * reply in updateVersion, which is passed on to MainActivity.
 */
package com.rennomex.service.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.boredream.bdcodehelper.util.e;
import com.boredream.bdcodehelper.util.l;
import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.bean.UpdateVersionBean;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.util.PrefsStore;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {
    private final int startMessageWhat = 1;
    private Timer splashTimer;
    private SplashDelayTask timerTask;
    /**
     * Starts as an empty bean. If the version reply has not arrived or has failed by the time
     * goNextPage runs, MainActivity receives this empty bean.
     */
    private UpdateVersionBean updateVersion = new UpdateVersionBean();
    /**
     * Set true only in onCreate, so goNextPage calls l.b at most once per activity instance.
     * onPause and a failed permission result clear it, after which onResume calls l.b directly
     * instead.
     */
    private boolean canRequestPermission = true;

    //如果闪屏页到时间了
    private boolean splashTimeUp = false;

    /**
     * The timer runs SplashDelayTask on its own thread. Routing the work through this Handler,
     * which is created on the main thread, makes goNextPage run on the main thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case startMessageWhat:
                    splashTimeUp = true;
                    goNextPage();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除title标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        l.a(this);
        canRequestPermission = true;

        // The version request is sent only when l.a returns true here; otherwise updateVersion
        // keeps its default.
        if (l.a(this, Manifest.permission.READ_PHONE_STATE)) {
            checkVersion();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume canRequestPermission is still true, so goNextPage runs and returns
        // at once, because the timer has not fired yet.
        if (canRequestPermission || l.a(this, Manifest.permission.READ_PHONE_STATE)) {
            goNextPage();
        } else {
            l.b(this, Manifest.permission.READ_PHONE_STATE);
        }

        // Each resume cancels the pending timer and starts a new one. Coming back from the
        // permission dialog or from the background therefore waits another two seconds before
        // navigating.
        scheduleSplashTimer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!l.a(this, Manifest.permission.READ_PHONE_STATE)) {
            // A denial blocks goNextPage from asking again; the next resume asks once more.
            canRequestPermission = false;
        } else {
            goNextPage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canRequestPermission = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a task that has not yet run from posting its message after the
        // activity is destroyed.
        if (splashTimer != null) {
            splashTimer.cancel();
            splashTimer = null;
        }
    }

    private void scheduleSplashTimer() {
        if (splashTimer != null) {
            splashTimer.cancel();
            splashTimer = null;
        }

        splashTimer = new Timer();
        timerTask = new SplashDelayTask();
        // 2 * 1000 milliseconds is the minimum time before goNextPage can act.
        splashTimer.schedule(timerTask, 2 * 1000);
    }

    public class SplashDelayTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = startMessageWhat;
            handler.sendMessage(message);
        }
    }

    public void checkVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("version", e.a(SplashActivity.this));
        ApiService apiService = ApiClient.createService(ApiService.class);
        if (apiService != null) {
            apiService.getUpdateVersion("base.version.get", ParamsUtil.buildParams(params).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(this))
                    .subscribe(new ProgressSubscriber<UpdateVersionBean>(this, null, false, false, true) {
                        @Override
                        public void onSuccess(UpdateVersionBean result) {
                            updateVersion = result;
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            e.printStackTrace();
                        }
                    });
        }
    }

    private void goNextPage() {
        // Once the next screen is started, a later resume or timer does not start it again.
        if (!splashTimeUp || isFinishing()) {
            return;
        }
        // When l.a returns true, the first launch goes to SecretActivity: isFirstTime is true, or
        // absent and defaulting to true. Any later launch goes to MainActivity carrying
        // updateVersion. finish() then makes isFinishing true.
        if (l.a(this, Manifest.permission.READ_PHONE_STATE)) {
            boolean isFirstTime = PrefsStore.getBoolean("isFirstTime", true);

            if (isFirstTime) {
                // 第一次使用
                startActivity(new Intent(SplashActivity.this, SecretActivity.class));
            } else {
                // 跳转主页
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("versionBean", updateVersion);
                startActivity(intent);
            }
            finish();
        } else if (canRequestPermission) {
            canRequestPermission = false;
            l.b(this, Manifest.permission.READ_PHONE_STATE);
        }
    }
}
