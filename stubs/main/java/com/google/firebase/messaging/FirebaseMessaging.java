/*
 * STAND-IN for com.google.firebase.messaging.FirebaseMessaging, not the real one: the push service
 * and Google Play services cannot be had here (see NOTES.md). No server is told of a subscription;
 * the topics subscribed to are recorded in the application's preferences file "firebase_standin"
 * (like FirebaseInstanceId's token), and getSubscribedTopics() (not in the real API) shows them.
 */
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeToTopic(String topic) {
        Set<String> topics = getSubscribedTopics();
        topics.add(topic);
        prefs().edit().putStringSet("topics", topics).commit();
    }

    public synchronized Set<String> getSubscribedTopics() {
        return new HashSet<>(prefs().getStringSet("topics", new HashSet<String>()));
    }

    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("firebase_standin", Context.MODE_PRIVATE);
    }
}
