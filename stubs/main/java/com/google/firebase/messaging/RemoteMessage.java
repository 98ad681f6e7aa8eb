/*
 * STAND-IN for com.google.firebase.messaging.RemoteMessage, not the real one: the push service and
 * Google Play services cannot be had here (see NOTES.md). A message is made from the Bundle the
 * push transport would deliver; only the members the app calls are kept.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /**
     * The bundle's string entries less the transport keys (google., gcm., from, message_type,
     * collapse_key), built on first use and then kept.
     */
    public Map<String, String> getData() {
        if (data == null) {
            ArrayMap<String, String> dataMap = new ArrayMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        dataMap.put(key, (String) value);
                    }
                }
            }
            data = dataMap;
        }
        return data;
    }

    /** The notification part (keys gcm.n.title / gcm.n.body, or the older gcm.notification.*), or null. */
    public Notification getNotification() {
        String title = notificationValue("title");
        String body = notificationValue("body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    private String notificationValue(String name) {
        String value = bundle.getString("gcm.n." + name);
        return value != null ? value : bundle.getString("gcm.notification." + name);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
