package com.rennomex.service;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in servers: starts them, resets the app's
 * process-wide state between tests, and drives screens the way the app hands them on.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServers() {
        StandInServer.start();
    }

    @Before
    public void resetProcessState() throws Exception {
        // A new application per test: drop what the previous one left in static fields.
        setStatic("com.jd.rx_net_login_lib.util.PrefsStore", "store", null);
        setStatic("com.jd.rx_net_login_lib.net.ApiClient", "instance", null);
        setStatic("com.jd.rx_net_login_lib.net.ClientInfoProvider", "loginHelper", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    protected static void setStatic(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds, letting background work and timers go on. */
    protected static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Lets real time pass, as between two taps (the app drops a tap that follows another within 500 ms). */
    protected static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits for the screen to start its next activity and brings that activity up. */
    protected static Activity next(Activity from) {
        final Intent[] started = new Intent[1];
        // Permission requests go to the system's dialog, not to one of the app's screens.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent() != null, 15000);
        if (started[0] == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return launch(started[0]);
    }

    @SuppressWarnings("unchecked")
    protected static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in on the ERP login screen as a person would: account, password, verify code. */
    protected static void signInErp(Activity login, String account, String password) {
        ((com.rennomex.service.widget.LoginEditText) login.findViewById(R.id.loginet_username)).getEtInput().setText(account);
        ((com.rennomex.service.widget.LoginEditText) login.findViewById(R.id.loginet_psw)).getEtInput().setText(password);
        login.findViewById(R.id.btn_verify_code).performClick();
        waitUntil(() -> standin.Gateway.lastVerifyCode(account) != null, 10000);
        ((TextView) login.findViewById(R.id.et_verify_code)).setText(standin.Gateway.lastVerifyCode(account));
        pause(600);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> !com.rennomex.service.helper.UserSession.getErp().isEmpty(), 10000);
    }

    /**
     * From the launcher as a returning user: Splash, the home's hand-over to the ERP login, sign-in,
     * and back to the home with the user's menu loaded.
     */
    protected static Activity signedInHome(String account, String password) {
        com.jd.rx_net_login_lib.util.PrefsStore.putBoolean("isFirstTime", false);
        Activity main = next(Robolectric.buildActivity(com.rennomex.service.activity.SplashActivity.class).setup().get());
        Activity login = next(main);
        signInErp(login, account, password);
        waitUntil(login::isFinishing, 5000);
        // Back on the home, which shows the signed-in user's menu.
        main = Robolectric.buildActivity(com.rennomex.service.activity.MainActivity.class).setup().get();
        android.support.v7.widget.RecyclerView grid = main.findViewById(R.id.rv_menu);
        waitUntil(() -> grid.getChildCount() > 0, 10000);
        return main;
    }

    /** Taps the home menu entry with this title and brings up the screen it opens. */
    protected static Activity openMenu(Activity main, String title) {
        android.support.v7.widget.RecyclerView grid = main.findViewById(R.id.rv_menu);
        waitUntil(() -> grid.getChildCount() > 0, 5000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tv_title)).getText().toString())) {
                item.performClick();
                return next(main);
            }
        }
        throw new AssertionError("no menu entry " + title + " in " + texts(main));
    }

    /**
     * Taps the Me page's sign-out and confirms it, once the page shows the user's name as a person
     * sees it first (the page's user-info reply would otherwise save the user again after sign-out).
     */
    protected static void signOut(Activity me) {
        TextView name = me.findViewById(R.id.personalMeName);
        waitUntil(() -> name.getText().length() > 0, 10000);
        me.findViewById(R.id.personalCenterLoginOut).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The system web view inside the screen's X5 web view (Robolectric's shadow records what it loads). */
    protected static android.webkit.WebView page(Activity screen) {
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) screen.findViewById(R.id.webview)).getView();
    }

    /** The texts a person sees on the screen, in layout order. */
    protected static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
