/*
 * Lists the notices held in AppState.notifications and reloads them from the server. onCreate
 * marks the window secure, binds a WebNotificationAdapter to the current list and sets up a
 * toolbar whose arrow acts as back. It then installs the static notificationHandler and starts
 * NotificationLoader.fetchNotifications. Each message to that handler rebinds the adapter to
 * AppState.notifications and redraws it.
 */
package com.garnotra.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.NotificationLoader;
import app.session.AppState;
import app.ui.adapter.WebNotificationAdapter;

import com.garnotra.R;

public class NotificationActivity extends AppCompatActivity {
    public RecyclerView notificationRecycler;
    public Toolbar toolbar;

    public WebNotificationAdapter notificationAdapter;

    /**
     * Static so the loader can reach it; each new NotificationActivity replaces it.
     */
    public static Handler notificationHandler;

    // dispatches a back press through the activity's back dispatcher
    public static void navigateBack(NotificationActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the content from the recents preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_notification);

        this.notificationRecycler = (RecyclerView) findViewById(R.id.notification_recy);
        getSharedPreferences("kfgame", 0).edit();
        // At first the adapter shows whatever the list already held, such as notices from an
        // earlier visit, until the fetch posts.
        this.notificationAdapter = new WebNotificationAdapter(this, AppState.notifications);
        this.notificationRecycler.setAdapter(this.notificationAdapter);
        this.notificationRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar.setTitle("Notification");
        this.toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationActivity.navigateBack(NotificationActivity.this);
            }
        });
        // Must be assigned before fetchNotifications() runs, so that a quick response finds a
        // handler to post to.
        notificationHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Rebinds in case the loader replaced the list object instead of filling the one
                // the adapter holds.
                NotificationActivity.this.notificationAdapter.items = AppState.notifications;
                // Every message redraws the list, whatever its what code.
                NotificationActivity.this.notificationAdapter.notifyDataSetChanged();
            }
        };
        NotificationLoader.fetchNotifications(this);
    }

}
