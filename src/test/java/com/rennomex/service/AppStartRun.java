package com.rennomex.service;

import android.app.Activity;

import com.rennomex.service.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command: launches the launcher activity and follows the app from screen to screen,
 * printing each screen reached with its visible texts. First use agrees to the terms as a person
 * would, then signs in at the login screen that the home hands over to (sample user zhangsan) and
 * shows the home with its menu.
 */
public class AppStartRun extends AppTestBase {

    @Test
    public void run() {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen));
            if (screen.findViewById(R.id.btn_agree) != null) {
                screen.findViewById(R.id.btn_agree).performClick();
            }
            Activity following = nextOrNull(screen);
            if (following == null) {
                break;
            }
            screen = following;
        }
        if (screen instanceof com.rennomex.service.activity.LoginActivity) {
            signInErp(screen, "zhangsan", "123456");
            Activity home = Robolectric.buildActivity(com.rennomex.service.activity.MainActivity.class).setup().get();
            android.support.v7.widget.RecyclerView menu = home.findViewById(R.id.rv_menu);
            waitUntil(() -> menu.getChildCount() > 0, 10000);
            System.out.println("== " + home.getClass().getSimpleName() + " (signed in): " + texts(home));
        }
    }

    private static Activity nextOrNull(Activity from) {
        try {
            return next(from);
        } catch (AssertionError e) {
            return null;
        }
    }
}
