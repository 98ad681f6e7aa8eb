/*
 * Splash screen and entry point. It clears this app's notifications and checks for a connected
 * network. With a connection, it installs a SplashHandler as the static splashHandler and
 * schedules StartupRunnable after SPLASH_DELAY (1000 ms). Without one, it only shows a toast and
 * stays on the splash layout.
 */
package com.garnotra.activity;

import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.main.SplashHandler;
import app.main.StartupRunnable;
import app.session.SessionManager;

import com.garnotra.R;

public class MainActivity extends AppCompatActivity {
    public int SPLASH_DELAY = 1000;
    public static Handler splashHandler;
    public SessionManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Settings.Secure.getInt(getContentResolver(), "development_settings_enabled", 0);
        this.sessionManager = new SessionManager(this);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network at all. Both null and a
        // network that is not yet connected take the toast path.
        if (netInfo != null && netInfo.isConnected()) {
            splashHandler = new SplashHandler(this);
            new Handler().postDelayed(new StartupRunnable(this), this.SPLASH_DELAY);
            return;
        }
        Toast.makeText(this, "Internet Not available", Toast.LENGTH_SHORT).show();
    }
}
