package com.garnotra.activity.starline;


import android.app.Activity;
import android.widget.TextView;

import app.testing.ServerTest;

/** What the starline tests share: reading a view's text. */
abstract class StarScreens extends ServerTest {


    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

}
