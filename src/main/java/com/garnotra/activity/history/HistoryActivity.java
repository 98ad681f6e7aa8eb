/*
 * Menu screen whose three cards each open one history screen: bids, transactions or fund requests.
 * It loads no data itself and only starts the chosen activity.
 */
package com.garnotra.activity.history;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.garnotra.R;

public class HistoryActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public CardView bidHistoryCard,transactionHistoryCard,fundRequestHistoryCard;

    /**
     * Static helper used by the toolbar's up arrow to act like the system back button.
     */
    public static void navigateBack(HistoryActivity activity) { activity.getOnBackPressedDispatcher().onBackPressed(); }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int currentapiVersion = Build.VERSION.SDK_INT;

        // On API 21 and above the window is marked secure, which blocks screenshots and hides the
        // screen's content in the recent-apps view.
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_history);

        bidHistoryCard = findViewById(R.id.bidhistory_card);
        transactionHistoryCard = findViewById(R.id.transction_history_card);
        fundRequestHistoryCard = findViewById(R.id.fund_request_history);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("History");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(HistoryActivity.this);
            }
        });

        // Each card starts its own history activity, which fetches its own data; this screen
        // passes no extras.
        bidHistoryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HistoryActivity.this, BidHistory.class);
                startActivity(intent);
            }
        });

        transactionHistoryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(HistoryActivity.this, TransctionHistory.class);
                startActivity(intent2);
            }
        });

        fundRequestHistoryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(HistoryActivity.this, FundRequestHistory.class);
                startActivity(intent2);
            }
        });

    }
}
