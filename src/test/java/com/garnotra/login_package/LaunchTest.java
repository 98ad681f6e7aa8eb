package com.garnotra.login_package;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.session.AppState;
import app.testing.ServerTest;

import com.garnotra.activity.HomeActivity;
import com.garnotra.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The splash screen opens the login screen on a first launch and the home screen once logged in. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ServerTest {

    private static String launch() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.SPLASH_DELAY));
        Intent[] next = new Intent[1];
        waitUntil("the splash to open the next screen",
                () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void recreatedLoginScreenHoldsOneForm() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void firstLaunchOpensLogin() {
        assertEquals(LoginActivity.class.getName(), launch());
    }

    @Test
    public void launchWhenLoggedInOpensHome() {
        logIn("101", "Demo User", "9876543210", "demo@example.com");
        assertEquals(HomeActivity.class.getName(), launch());
    }

    @Test
    public void aFailedSplashRequestSaysSo() {
        AppState.serverUrl = "http://127.0.0.1:1/admin/";
        try {
            MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.SPLASH_DELAY));
            waitUntil("the failure toast", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Server Not available, Please try again", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            AppState.serverUrl = server.baseUrl();
        }
    }
}
