package com.garnotra.activity.history;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.FundRequestService;
import app.session.AppState;
import app.session.SessionManager;
import app.ui.adapter.FundRequestHistoryAdapter;

import com.garnotra.R;

import java.util.HashMap;

/**
 * Lists the user's fund requests, which are held in AppState.fundRequests, and refreshes the list
 * when FundRequestService posts to refreshHandler.
 */
public class FundRequestHistory extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public FundRequestHistoryAdapter fundRequestAdapter;
    public SessionManager session;

    public static void navigateBack(FundRequestHistory activity) { activity.getOnBackPressedDispatcher().onBackPressed(); }
    /**
     * Static so the fund request service can post to it. Each onCreate replaces it with the newest
     * instance's handler, and onDestroy with a plain one.
     */
    public static Handler refreshHandler;
    // The handler this screen set; a newer copy of the screen keeps the ones it set.
    public Handler ownRefreshHandler;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int currentapiVersion = Build.VERSION.SDK_INT;

        // FLAG_SECURE stops screenshots and hides this screen in the recent-apps preview.
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_fund_request_history);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Fund Request History");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(FundRequestHistory.this);
            }
        });

        session = new SessionManager(FundRequestHistory.this);
        recyclerView = findViewById(R.id.recycle);
        HashMap<String, String> USER = session.getUserDetails();
        // The list is backed by AppState.fundRequests, which is the same field this screen's
        // service is expected to fill.
        fundRequestAdapter = new FundRequestHistoryAdapter(FundRequestHistory.this, AppState.fundRequests);
        recyclerView.setAdapter(fundRequestAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));

        ownRefreshHandler = refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The adapter is given the current list again in case the service replaced the
                // list object rather than filling it.
                fundRequestAdapter.items = AppState.fundRequests;
                fundRequestAdapter.notifyDataSetChanged();
            }
        };

        // Started after refreshHandler is assigned, so the reply has a receiver.
        FundRequestService.fetchFundRequests(FundRequestHistory.this, USER.get("user_id"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies that arrive after the screen is gone go to a plain handler that keeps no
        // reference to it, unless a newer copy of the screen has set its own.
        if (refreshHandler == ownRefreshHandler) {
            refreshHandler = new Handler();
        }
    }
}
