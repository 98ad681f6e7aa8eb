/*
 * Lists the signed-in user's winning history in a vertical RecyclerView. The adapter starts on the
 * list currently in AppState.winnings, then WinningHistoryFetcher is asked for fresh data for the
 * session's user_id. When the static refreshHandler gets any message, it points the adapter at
 * AppState.winnings again and redraws.
 */
package com.garnotra.activity.wallet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.network.WinningHistoryFetcher;
import app.session.AppState;
import app.session.SessionManager;
import app.ui.adapter.WinHistoryAdapter;

import com.garnotra.R;

import java.util.HashMap;

public class WinningHistory extends AppCompatActivity {
    public Toolbar toolbar;
    /**
     * Static so code outside this activity can post to it; each onCreate replaces it with one tied
     * to the newest instance's adapter.
     */
    public static Handler refreshHandler;
    public SessionManager session;
    public RecyclerView recyclerView;
    public WinHistoryAdapter adapter;
    public static void navigateBack(
            final WinningHistory winningHistory
    ) {
        winningHistory.getOnBackPressedDispatcher().onBackPressed();
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int apiVersion = android.os.Build.VERSION.SDK_INT;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_winning_history);
        session = new SessionManager(WinningHistory.this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Winning History");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        // Toolbar as action bar with an up button
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                navigateBack(WinningHistory.this);
            }
        });
        recyclerView = findViewById(R.id.recycle);
        // Shows whatever AppState.winnings holds now, which may be empty or from an earlier load
        // until a refresh message is handled.
        adapter = new WinHistoryAdapter(WinningHistory.this, AppState.winnings);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(WinningHistory.this, LinearLayoutManager.VERTICAL, false));
        // Rebind the adapter to the latest history list
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Reassigning items picks up AppState.winnings even when that field now refers to
                // a different list than the one given to the constructor; the message contents are
                // never read.
                adapter.items = AppState.winnings;
                adapter.notifyDataSetChanged();
            }
        };
        HashMap<String, String> user = session.getUserDetails();
        // Started last, after refreshHandler is assigned, so the handler is in place before the
        // fetch can complete.
        WinningHistoryFetcher.fetchWinningHistory(WinningHistory.this, user.get("user_id"));

    }
}
