/*
 * Sets up process-wide services at startup. onCreate runs the base setup, initialises
 * ContextInitializer, decides from the process name whether this is the main process, starts the
 * crash reporters unless ReportGuard blocks them, and loads native libraries through SoLoader;
 * only the main process then preloads the X5 web engine and registers push. A global RxJava error
 * handler logs errors no subscriber can receive. It also forwards logout to the login helper from
 * ClientInfoProvider.
 */
package com.rennomex.service.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.boredream.bdcodehelper.util.ContextInitializer;
import com.boredream.bdcodehelper.util.ReportGuard;
import com.facebook.soloader.SoLoader;
import com.rennomex.service.activity.LoginActivity;
import com.rennomex.service.helper.UserSession;
import com.jd.rx_net_login_lib.util.ChannelUtil;
import com.jd.rx_net_login_lib.net.ClientInfoProvider;
import com.jd.rx_net_login_lib.net.LogUtils;
import com.weltetia.crash.sdk.JdCrashReport;
import com.weltetia.jdpush_new.JDPushManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

public class XstoreApp extends BaseApplication {
    /**
     * Passed with CRASH_SECRET to JdCrashReport.init.
     */
    public static final String CRASH_KEY = "YOUR_CRASH_KEY";
    public static final String CRASH_SECRET = "YOUR_CRASH_SECRET";
    public static String lastPV;
    public static String newPV;
    private boolean APP_RUNNING;

    public XstoreApp() {
        APP_RUNNING = false;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        ContextInitializer.init(getApplicationContext());

        // Computed once and used both for crash upload and for the main-only setup below.
        boolean isMainProcess = isMainProcess();

        if (ReportGuard.isBlocked(this)) {
        } else {
            initCrashReporter(isMainProcess);    //开启异常捕获平台
        }

        // Runs in every process, unlike the X5 and push setup below.
        SoLoader.init(getApplicationContext(), false);

        if (isMainProcess) {
            initTencentX5Web();
            JDPushManager.registerPush(this);
        }

        // Without a handler RxJava rethrows errors it cannot deliver, such as those after
        // disposal, and the app crashes; here they are only logged.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) throws Exception {
                LogUtils.logDebug("application", "throw in Application:" + throwable.toString());
            }
        });
    }


    /**
     * Defaults to true: only a non-empty name that differs from the package name marks a secondary
     * process, so a failed or empty lookup counts as main. E.g. the package name itself is main;
     * the package name plus ":push" is not.
     */
    private boolean isMainProcess() {
        boolean isMainProcess = true;
        try {
            String packageName = getProcessName(this, android.os.Process.myPid());
            LogUtils.logInfo("application", "packageName:" + packageName);
            if (!TextUtils.isEmpty(packageName) && !getPackageName().equals(packageName)) {
                isMainProcess = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMainProcess;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Beta.installTinker runs right after the base context is attached, before onCreate.
        super.attachBaseContext(base);
        //开启热更新
        Beta.installTinker();
    }


    /**
     * The app id comes from the BUGLY_APPID meta-data entry, with a built-in fallback when the key
     * is absent; if the lookup throws, for example on missing meta-data, it stays empty.
     */
    private void initCrashReporter(boolean isMainProcess) {
        String buglyAppId = "";
        try {
            buglyAppId = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("BUGLY_APPID", "YOUR_BUGLY_APP_ID");
            LogUtils.logInfo("Log", "buglyAppId:" + buglyAppId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Only the main process uploads reports.
        strategy.setUploadProcess(isMainProcess);

        Bugly.init(this, buglyAppId, false, strategy);//初始化bugly，是否开启debug模式

        JdCrashReport.init(this, CRASH_KEY, CRASH_SECRET, "", "");//初始化Crash上报

        CrashReport.setUserId(UserSession.getErp());
        CrashReport.setAppChannel(this, ChannelUtil.getChannel(this));
    }

    private static String getprocessName(Context context) {
        String currentProcName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                currentProcName = processInfo.processName;
            }
        }
        LogUtils.logInfo("application", "processName:" + currentProcName);
        return currentProcName;
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline; trim() also strips the trailing NUL bytes. An
     * empty file returns null without a fallback, while an exception falls back to the
     * ActivityManager scan, which always looks up the current pid.
     */
    public static String getProcessName(Context context, int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return getprocessName(context);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 调用登出
     */
    public void logOut(final OnCommonCallback callback) {
        // Each of the three outcomes is forwarded to callback, which may be null; without a login
        // helper, or when anything throws, callback is never called.
        try {
            if (ClientInfoProvider.getLoginHelper() != null) {
                final String token = ClientInfoProvider.getLoginHelper().getA2();
                ClientInfoProvider.getLoginHelper().exitLogin(new OnCommonCallback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }

                        if (!TextUtils.isEmpty(token)) {
                        }
                    }

                    @Override
                    public void onFail(FailResult failResult) {
                        if (callback != null) {
                            callback.onFail(failResult);
                        }
                    }

                    @Override
                    public void onError(String s) {
                        if (callback != null) {
                            callback.onError(s);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    //创建一个方法，调用第三方浏览服务的预加载接口
    private void initTencentX5Web() {
        // The callback only logs whether the X5 view setup finished successfully.
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                LogUtils.logDebug("initTencentX5Web: ", arg0 + "");
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }

    @Override
    public void startLoginActivity() {
        LoginActivity.start(getApplicationContext());
    }

    @Override
    public void cleanLoginStatus() {
        UserSession.logout(getApplicationContext());
    }
}
