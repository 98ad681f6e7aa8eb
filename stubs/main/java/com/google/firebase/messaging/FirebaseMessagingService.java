/*
 * STAND-IN for com.google.firebase.messaging.FirebaseMessagingService, not the real one: the push
 * service and Google Play services cannot be had here (see NOTES.md, "Decisions already taken").
 * Only what the app uses: a Service whose onMessageReceived and onNewToken the app overrides.
 * Nothing delivers messages or tokens on its own; the caller (a test) calls these methods.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called for each push message received. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Called when a new registration token is issued for this install. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
