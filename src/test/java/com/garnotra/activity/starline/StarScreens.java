package com.garnotra.activity.starline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.testing.ServerTest;

/** What the starline tests share: a fresh account per test and the layout pass. */
abstract class StarScreens extends ServerTest {
    private static int accounts;

    /** Registers a new user with that balance and logs the app in as them; returns the user id. */
    static String newUser(int balance) {
        while (true) {
            try {
                String user = server.addUser("Star Player", String.format("96%08d", ++accounts), "s@example.com",
                        "pass1234", balance);
                logIn(user, "Star Player", "", "");
                return user;
            } catch (IllegalArgumentException taken) {
                // number used by an earlier test in this JVM
            }
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Runs the pending layout pass, which delivers spinner selections and binds list rows. */
    static void layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
