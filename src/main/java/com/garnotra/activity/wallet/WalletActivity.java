/*
 * Wallet screen that shows the shared balance and works as a menu for four wallet screens.
 * onCreate secures the window, finds the views, sets up the toolbar and wires each card to start
 * its screen on top of this one. onResume then writes AppState.walletBalance into the amount view.
 * The balance is only read here, so whatever code updates that field decides what this screen
 * shows.
 */
package com.garnotra.activity.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.session.AppState;

import com.garnotra.R;

/**
 * Wallet screen: shows the balance held in AppState.walletBalance and opens the add funds,
 * withdraw, transfer and winning history screens. It loads no data itself.
 */
public class WalletActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView walletAmount;
    public CardView addFundCard,withdrawFundCard,walletTransferCard,winningHistoryCard;

    public static void navigateBack(WalletActivity activity) { activity.getOnBackPressedDispatcher().onBackPressed(); }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int currentapiVersion = Build.VERSION.SDK_INT;

        // This is the same Lollipop guard the profile screen uses: below that version the window
        // is not marked secure.
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_wallet);

        // The amount view is found here, and onResume relies on it being set. This holds because
        // the lifecycle always calls onCreate before the first onResume.
        walletAmount = findViewById(R.id.wallet_amt);
        addFundCard = findViewById(R.id.add_fund_card);
        withdrawFundCard = findViewById(R.id.withdraw_fund_card);
        walletTransferCard = findViewById(R.id.wallet_transfer_card);
        winningHistoryCard = findViewById(R.id.winning_history_card);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Wallet");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(WalletActivity.this);
            }
        });

        // Each card only starts its screen, with no extras and without finishing this one. Back
        // therefore returns here, and onResume shows the balance again.
        addFundCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, AddFunds.class));
            }
        });

        withdrawFundCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, WithdrawFunds.class));
            }
        });

        walletTransferCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, WalletTransfer.class));
            }
        });

        winningHistoryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, WinningHistory.class));
            }
        });

    }

    /**
     * The concatenation hands setText a String built from the balance, whatever the field's type.
     * An int passed directly would be read as a resource id instead; a balance of 250, for
     * example, shows as "250".
     */
    @Override
    public void onResume() {
        super.onResume();
        // Shown again on each return, since a transfer or withdrawal changes the balance.
        walletAmount.setText(AppState.walletBalance + "");
    }
}
