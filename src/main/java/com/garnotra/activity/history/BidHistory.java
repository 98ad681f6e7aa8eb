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

import app.network.BidHistoryService;
import app.session.AppState;
import app.session.SessionManager;
import app.ui.adapter.BidHistoryAdapter;

import com.garnotra.R;

import java.util.HashMap;

/**
 * Lists the user's past bids from AppState.bidHistory and refreshes the list when
 * BidHistoryService posts to refreshHandler.
 */
public class BidHistory extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public BidHistoryAdapter bidAdapter;
    public SessionManager session;

    public static void navigateBack(BidHistory activity) { activity.getOnBackPressedDispatcher().onBackPressed(); }
    /**
     * Static so the history service can post to it. It refers to the newest instance of this
     * screen until that is destroyed.
     */
    public static Handler refreshHandler;
    // The handler this screen set; a newer copy of the screen keeps the ones it set.
    public Handler ownRefreshHandler;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int currentapiVersion = Build.VERSION.SDK_INT;

        // FLAG_SECURE stops screenshots and hides the content in the recent-apps preview.
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_bid_history);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Bid History");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(BidHistory.this);
            }
        });

        session = new SessionManager(BidHistory.this);
        recyclerView = findViewById(R.id.recycle);
        HashMap<String, String> USER = session.getUserDetails();
        // The adapter starts with whatever AppState.bidHistory holds now, then shows the fetched
        // data when refreshHandler runs.
        bidAdapter = new BidHistoryAdapter(BidHistory.this, AppState.bidHistory);
        recyclerView.setAdapter(bidAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));

        ownRefreshHandler = refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The adapter is pointed at the current list again, because the service may have
                // stored a new list object.
                bidAdapter.bids = AppState.bidHistory;
                bidAdapter.notifyDataSetChanged();
                bidAdapter.notifyDataSetChanged();
            }
        };

        // Started last, so refreshHandler is already assigned when the reply arrives.
        BidHistoryService.fetchBidHistory(BidHistory.this, USER.get("user_id"));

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
