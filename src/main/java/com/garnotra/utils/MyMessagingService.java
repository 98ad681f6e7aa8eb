/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message becomes a system notification.
 * Its title and body come from the message's notification part, and its large icon is downloaded
 * from the URL in the "image" data entry. Tapping the notification opens HomeActivity. When a new
 * registration token arrives, the service subscribes to a topic and stores the token in private
 * shared preferences under "token".
 */
package com.garnotra.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garnotra.R;
import com.garnotra.activity.HomeActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyMessagingService extends FirebaseMessagingService {
    public String logTag = "MyMessagingService.java";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(logTag,"From: "+remoteMessage.getFrom());

        Intent intent = new Intent(this, HomeActivity.class);
        // If HomeActivity is already in the task, the activities above it are finished, so no
        // duplicate stack builds up.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 combined with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
        // its intent each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);

        String imageUri = remoteMessage.getData().get("image");
        // The download runs synchronously before the notification is built. A missing "image" key
        // or a failed download leaves bitmap null.
        Bitmap bitmap = downloadBitmap(imageUri);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,"KfNotification");
        notificationBuilder.setLargeIcon(bitmap);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
        notificationBuilder.setContentText(remoteMessage.getNotification().getBody());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The channel id matches the one given to the builder, which Android O and later
            // require before the notification can be shown.
            notificationManager.createNotificationChannel(new NotificationChannel("KfNotification", "KfNotification", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id is fixed at 0, so each new message replaces the notification left by the previous
        // one.
        notificationManager.notify(0,notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token) {
        FirebaseMessaging.getInstance().subscribeToTopic("kfall");

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("kfgame", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", token);
        // commit writes to disk synchronously, on the thread that delivered the token.
        editor.commit();
    }

    /**
     * Opens a connection, decodes the whole response body as an image, and returns it. Any
     * exception, including one from a null or malformed URL, is printed and produces null. The
     * finally block disconnects whenever a connection was created.
     */
    public Bitmap downloadBitmap(String url) {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            try (InputStream input = urlConnection.getInputStream()) {
                // decodeStream returns null when the bytes are not a decodable image.
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
