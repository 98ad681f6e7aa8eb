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

import b.b.k.l;

import c.app.adapter.HistoryAdapter;
import c.app.api.WinningHistoryApi;
import app.session.AppState;
import app.session.SessionManager;

import com.garnotra.R;

import java.util.HashMap;

public class WinningHistory extends l {
    public Toolbar toolbar;
    public static Handler refreshHandler;
    public SessionManager session;
    public RecyclerView recyclerView;
    public HistoryAdapter adapter;
    public static void navigateBack(
            final WinningHistory winningHistory
    ) {
        winningHistory.f.a();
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
        a(toolbar);
        l().c(true);
        l().d(true);
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                navigateBack(WinningHistory.this);
            }
        });
        recyclerView = findViewById(R.id.recycle);
        adapter = new HistoryAdapter(WinningHistory.this, AppState.walletEntries);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL, false));
        // Rebind the adapter to the latest history list
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                adapter.items = AppState.walletEntries;
                adapter.a.b();
            }
        };
        HashMap<String, String> user = session.getUserDetails();
        WinningHistoryApi.loadHistory(WinningHistory.this, user.get("user_id"));

    }
}
