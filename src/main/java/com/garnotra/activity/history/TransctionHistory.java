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

import app.network.TransactionHistoryFetcher;
import app.session.AppState;
import app.session.SessionManager;
import app.ui.adapter.TransactionHistoryAdapter;

import com.garnotra.R;

import java.util.HashMap;

/**
 * Lists the user's transactions from AppState.transactions and refreshes the list when
 * TransactionHistoryFetcher posts to refreshHandler.
 */
public class TransctionHistory extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public TransactionHistoryAdapter transactionAdapter;
    public SessionManager session;

    public static void navigateBack(TransctionHistory activity) { activity.getOnBackPressedDispatcher().onBackPressed(); }
    /**
     * Static so the transaction service can post to it. It refers to the newest instance of this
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

        // FLAG_SECURE stops screenshots and hides this screen in the recent-apps preview.
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_transction_history);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Transction History");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(TransctionHistory.this);
            }
        });

        session = new SessionManager(TransctionHistory.this);
        recyclerView = findViewById(R.id.recycle);
        HashMap<String, String> USER = session.getUserDetails();
        // The list is backed by AppState.transactions, and the adapter starts with its current
        // contents.
        transactionAdapter = new TransactionHistoryAdapter(TransctionHistory.this, AppState.transactions);
        recyclerView.setAdapter(transactionAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));

        ownRefreshHandler = refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The adapter is given the current list again in case the service replaced the
                // list object.
                transactionAdapter.items = AppState.transactions;
                transactionAdapter.notifyDataSetChanged();
            }
        };

        // Started after refreshHandler is assigned, so the reply has a receiver.
        TransactionHistoryFetcher.fetchTransactionHistory(TransctionHistory.this, USER.get("user_id"));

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
