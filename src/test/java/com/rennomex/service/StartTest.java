package com.rennomex.service;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.jd.rx_net_login_lib.util.PrefsStore;
import com.rennomex.service.activity.LoginActivity;
import com.rennomex.service.activity.MainActivity;
import com.rennomex.service.activity.SecretActivity;
import com.rennomex.service.activity.SplashActivity;
import com.rennomex.service.activity.TaskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartAsksPermissionShowsTermsThenHomeHandsOverToLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> false, 2300);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});

        Activity secret = next(splash);
        assertTrue(secret instanceof SecretActivity);
        secret.findViewById(R.id.btn_agree).performClick();
        Activity main = next(secret);
        assertTrue(main instanceof MainActivity);
        assertFalse(PrefsStore.getBoolean("isFirstTime", true));
        assertTrue(next(main) instanceof LoginActivity);

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(next(again) instanceof MainActivity);
    }

    @Test
    public void versionCheckErrorStillGoesOn() {
        PrefsStore.putBoolean("isFirstTime", false);
        Gateway.failNext("base.version.get", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(next(splash) instanceof MainActivity);
    }

    @Test
    public void signedInHomeShowsTheMenuGridAndAnEntryOpensItsScreen() {
        Activity main = signedInHome("zhangsan", "123456");
        RecyclerView grid = main.findViewById(R.id.rv_menu);
        assertEquals(13, grid.getAdapter().getItemCount());
        assertTrue(texts(main).contains("[任务]"));
        assertTrue(openMenu(main, "任务") instanceof TaskActivity);
    }
}
