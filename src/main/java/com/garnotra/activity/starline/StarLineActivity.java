/*
 * Lists star lines and keeps the list current. Every onResume, including the first one after
 * onCreate, and every swipe asks LineDataApi.loadStarLineHome for fresh data. On any message, the
 * static refresh handler re-points the adapter at AppState.starLines, redraws and stops the swipe
 * spinner. Two buttons open the winning-history and bid-history screens, and onDestroy swaps out
 * the static handler only while it is still this screen's.
 */
package com.garnotra.activity.starline;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.network.LineDataApi;

import app.session.AppState;

import app.starline.StarLineAdapter;

import com.garnotra.R;

/**
 * Lists the star lines from AppState.starLines and links to the bid history and winning
 * history screens.
 */
public class StarLineActivity extends AppCompatActivity {
    public StarLineAdapter lineAdapter;
    public Toolbar toolbar;
    public Button bidHistoryButton;
    public Button winHistoryButton;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    /**
     * Public and static, so it can be reached without a reference to the activity; set in onCreate
     * and possibly replaced in onDestroy.
     */
    public static Handler refreshHandler;
    // The handler this screen set; a newer copy of the screen keeps the ones it set.
    public Handler ownRefreshHandler;

    /**
     * Hands the back action to the activity's back dispatcher; the toolbar arrow calls it.
     */
    public static void goBack(StarLineActivity starLineActivity) {
        starLineActivity.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_star_line);
        toolbar = findViewById(R.id.toolbar);
        winHistoryButton = findViewById(R.id.winhstry_btn);
        bidHistoryButton = findViewById(R.id.bidhtry_btn);
        swipeRefresh = findViewById(R.id.swiptorefresh);
        recyclerView = findViewById(R.id.gamelineRecycle);
        toolbar.setTitle("Sunbird Star Game");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(StarLineActivity.this);
            }
        });

        // The adapter starts on the shared AppState.starLines. The refresh handler assigns
        // that list again in case a fetch replaced it.
        lineAdapter = new StarLineAdapter(this, AppState.starLines);
        recyclerView.setAdapter(lineAdapter);
        // The first redraw shows whatever AppState.starLines holds before any fetch.
        lineAdapter.notifyDataSetChanged();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe only starts a fetch; the spinner keeps turning until the refresh
                // handler receives a message.
                LineDataApi.loadStarLineHome(StarLineActivity.this);
            }
        });

        // new Handler() binds to the main thread's looper. Both fields hold the same object so
        // onDestroy can tell whether a newer screen has replaced it.
        ownRefreshHandler = refreshHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                lineAdapter.items = AppState.starLines;
                lineAdapter.notifyDataSetChanged();
                lineAdapter.notifyDataSetChanged();
                swipeRefresh.setRefreshing(false);
            }
        };
        winHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StarWinningHistory is started with no extras.
                startActivity(new Intent(StarLineActivity.this, StarWinningHistory.class));
            }
        });

        bidHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StarBidHistory is started with no extras and loads today's bids itself.
                startActivity(new Intent(StarLineActivity.this, StarBidHistory.class));
            }
        });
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

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so opening the screen and returning to it both
        // start a fetch.
        LineDataApi.loadStarLineHome(StarLineActivity.this);
    }
}
