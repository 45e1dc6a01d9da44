package com.rennomex.service;

import android.app.Activity;

import com.rennomex.service.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command: launches the launcher activity and follows the app from screen to screen,
 * printing each screen reached with its visible texts. First use agrees to the terms as a person
 * would; the run ends at the login screen that the home hands over to.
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
    }

    private static Activity nextOrNull(Activity from) {
        try {
            return next(from);
        } catch (AssertionError e) {
            return null;
        }
    }
}
