/*
 * Robolectric tests of app start, using next from AppTestBase to follow each started intent to its
 * screen. They cover the splash's phone-state permission ask and its one repeat after a denial,
 * the first-start terms screen and the flag it saves, and the home's hand-over to the login. They
 * also cover the MD5 helper that signs lookups, a failed version check that still goes on, and the
 * menu grid of a signed-in home.
 */
package com.rennomex.service;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jd.rx_net_login_lib.util.PackageUtils;
import com.jd.rx_net_login_lib.util.PrefsStore;
import com.rennomex.service.activity.LoginActivity;
import com.rennomex.service.activity.MainActivity;
import com.rennomex.service.activity.SecretActivity;
import com.rennomex.service.activity.SplashActivity;
import com.rennomex.service.activity.TaskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartAsksPermissionShowsTermsThenHomeHandsOverToLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The condition never holds, so this only idles the main looper through 2.3 s of real
        // time, which is long enough here for the splash to make its permission request.
        waitUntil(() -> false, 2300);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The setup above denied the permission, so the splash has to ask for it.
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        // The system dialog pauses the splash: a denial is asked again once, when it resumes.
        controller.pause();
        // -1 is PackageManager.PERMISSION_DENIED, and the assert after it shows that while paused
        // the splash makes no new request, since the last one is still the same object.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        assertSame(asked, shadowOf(splash).getLastRequestedPermission());
        controller.resume();
        // Once resumed, the splash asks a second time with a new request object.
        assertNotSame(asked, shadowOf(splash).getLastRequestedPermission());
        controller.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // 0 is PERMISSION_GRANTED; the shadow application was granted the permission just before,
        // so any later check by the app also sees it.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        controller.resume();

        Activity secret = next(splash);
        assertTrue(secret instanceof SecretActivity);
        // Started once, though both the granted result and the resume go on; the rest are the asks.
        for (Intent more; (more = shadowOf(splash).getNextStartedActivity()) != null; ) {
            // Each leftover intent must be a permission ask, which has no component; a second
            // start of the terms screen would have a component and fail here.
            assertNull(more.getComponent());
        }
        secret.findViewById(R.id.btn_agree).performClick();
        Activity main = next(secret);
        assertTrue(main instanceof MainActivity);
        // Agreeing saves isFirstTime as false; the default of true stands for a flag never saved.
        assertFalse(PrefsStore.getBoolean("isFirstTime", true));
        assertTrue(next(main) instanceof LoginActivity);

        // A second start, with the flag saved, skips the terms and goes straight to the home.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(next(again) instanceof MainActivity);
    }

    /** The HTTP-DNS lookup that every start makes signs its query with a full 32-digit MD5. */
    @Test
    public void theDnsSignatureKeepsTheDigestsLeadingZero() {
        // The digest of "a" begins with 0, so a hex conversion that dropped leading zeros would
        // give 31 digits and fail this check.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", PackageUtils.md5Hex("a"));
    }

    @Test
    public void versionCheckErrorStillGoesOn() {
        PrefsStore.putBoolean("isFirstTime", false);
        // Only the first base.version.get call fails, and the splash must still go on to the home.
        Gateway.failNext("base.version.get", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(next(splash) instanceof MainActivity);
    }

    @Test
    public void signedInHomeShowsTheMenuGridAndAnEntryOpensItsScreen() {
        Activity main = signedInHome("zhangsan", "123456");
        RecyclerView grid = main.findViewById(R.id.rv_menu);
        // The adapter is asked because the grid's child count covers only laid-out rows; 13 is the
        // number of menu entries served for this account.
        assertEquals(13, grid.getAdapter().getItemCount());
        assertTrue(texts(main).contains("[任务]"));
        // openMenu taps the entry titled 任务 and brings up the screen that tap starts.
        assertTrue(openMenu(main, "任务") instanceof TaskActivity);
    }
}
