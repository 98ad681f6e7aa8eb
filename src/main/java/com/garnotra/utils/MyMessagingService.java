package com.garnotra.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import b.h.e.h;

import c.d.b.t.t;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.garnotra.R;
import com.garnotra.activity.HomeActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyMessagingService extends FirebaseMessagingService {
    public String logTag = "MyMessagingService.java";

    @Override
    public void a(t remoteMessage) {
        super.a(remoteMessage);
        Log.d(logTag,"From: "+remoteMessage.b.getString("from"));

        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);

        // The data map is built lazily from the raw bundle, skipping transport keys (google.,
        // gcm., from, message_type, collapse_key) and any non-string values, then cached on the
        // message.
        if(remoteMessage.c_4 == null) {
            Bundle bundle = remoteMessage.b;
            b.e.a_2<String, String> dataMap = new b.e.a_2<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    String stringValue = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                        dataMap.put(key, stringValue);
                    }
                }
            }
            remoteMessage.c_4 = dataMap;
        }

        String imageUri = remoteMessage.c_4.get("image");
        // Runs a blocking network download on the service's delivery thread; a missing or bad
        // image URL yields a null bitmap rather than an error.
        Bitmap bitmap = downloadBitmap(imageUri);

        h notificationBuilder = new h(this,"KfNotification");
        notificationBuilder.a(bitmap);
        notificationBuilder.N.icon = R.mipmap.ic_launcher;
        notificationBuilder.b(remoteMessage.d().a);
        notificationBuilder.a(remoteMessage.d().b);
        notificationBuilder.a(true);
        notificationBuilder.f = pendingIntent;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From Android O a notification is only shown when its channel exists, so the channel is
        // registered first; repeated creation with the same id is harmless.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            notificationManager.createNotificationChannel(new NotificationChannel("KfNotification", "KfNotification", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Always uses id 0, so each new message replaces the previous notification instead of
        // stacking.
        notificationManager.notify(0,notificationBuilder.a());
    }

    @Override
    public void a(String token) {
        // A new token re-subscribes the device to the shared topic and stores the token
        // synchronously with commit.
        FirebaseMessaging.b().a("kfall");

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("kfgame", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", token);
        editor.commit();
    }

    public Bitmap downloadBitmap(String url) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            InputStream input = urlConnection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
