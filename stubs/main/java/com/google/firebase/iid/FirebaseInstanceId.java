/*
 * STAND-IN for com.google.firebase.iid.FirebaseInstanceId, not the real one: the real token comes
 * from Google Play services, which cannot be had here (see NOTES.md). The token is a random UUID
 * made on first use and kept in the application's preferences file "firebase_standin", so it
 * stays the same for the install. Like the real getInstance(), this one takes no context: it uses
 * the running application (ActivityThread.currentApplication(), which Robolectric provides).
 */
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        SharedPreferences prefs = ActivityThread.currentApplication()
                .getSharedPreferences("firebase_standin", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
