/*
 * Notice board screen that lists AppState.notifications in a RecyclerView and redraws the list
 * when told to. onCreate builds the list and the toolbar, publishes a main-thread handler through
 * the static field, and only then starts the fetch. The handler is the only way fetched notices
 * reach the adapter, so the fetch has to come after the handler is set.
 */
package com.garnotra.activity.profile;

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

import app.network.NoticeService;
import app.session.AppState;
import app.ui.adapter.WebNotificationAdapter;

import com.garnotra.R;

/**
 * Notice board. NoticeService fills AppState.notifications with the notices and signals handler
 * to redraw the list.
 */
public class Noticebord extends AppCompatActivity {
    public RecyclerView noticeRecycler;
    public Toolbar toolbar;

    public WebNotificationAdapter noticeAdapter;

    /**
     * Static, so code that holds no reference to the screen can still post to it. Each onCreate
     * replaces it, so messages reach the most recently created Noticebord.
     */
    public static Handler handler;

    /**
     * Sends the toolbar's up arrow through the back dispatcher, so it behaves the same as the
     * system back button.
     */
    public static void navigateBack(Noticebord activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the content from the recents preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_noticebord);

        this.noticeRecycler = (RecyclerView) findViewById(R.id.notice_recy);
        // The adapter starts with whatever AppState.notifications holds at this moment, which may
        // be empty until the fetch answers.
        this.noticeAdapter = new WebNotificationAdapter(this, AppState.notifications);
        this.noticeRecycler.setAdapter(this.noticeAdapter);
        this.noticeRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar.setTitle("Notice Board");
        this.toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Noticebord.navigateBack(Noticebord.this);
            }
        });
        // Assigned before fetchNotices() runs, so that a quick answer finds a handler to post to.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Re-reads the field instead of keeping the list passed at construction, so the
                // redraw also picks up a list object that has replaced the old one.
                Noticebord.this.noticeAdapter.items = AppState.notifications;
                Noticebord.this.noticeAdapter.notifyDataSetChanged();
            }
        };
        NoticeService.fetchNotices(this);
    }

}
