/*
 * Main screen after sign-in. It shows the wallet balance, rotating banners and the list of game
 * lines, with entry points to history, notices, wallet, profile, starline and a WhatsApp chat.
 * HomeService.fetchHome runs in onResume and on pull-to-refresh. The static refreshHandler copies
 * AppState.gameLines and walletBalance into the views, and the static logoutHandler clears the
 * session on a message with what == 0. onDestroy swaps both handlers for empty ones unless a newer
 * home screen has set its own.
 */
package com.garnotra.activity;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.HomeService;
import app.network.LoginCheckService;
import app.session.AppState;
import app.session.SessionManager;
import app.ui.adapter.BannerPagerAdapter;
import app.ui.adapter.GameLineAdapter;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garnotra.R;
import com.garnotra.activity.history.HistoryActivity;
import com.garnotra.activity.profile.ProfileActivity;
import com.garnotra.activity.starline.StarLineActivity;
import com.garnotra.activity.wallet.WalletActivity;

import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

public class HomeActivity extends AppCompatActivity {
    /**
     * Replaced by each new HomeActivity in onCreate, and by an empty Handler in onDestroy.
     * Messages posted to the empty one do nothing.
     */
    public static Handler refreshHandler;
    public static Handler logoutHandler;
    
    public BottomNavigationView bottomNav;
    /**
     * Maps bottom-bar taps to screens. History, notices and wallet share the startActivity call
     * after the switch. The WhatsApp item launches its own intent and returns early. Any other
     * item returns false, so the bar does not mark it selected.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            Intent i;
            switch (item.getItemId()) {
                case R.id.history_btn:
                    i = new Intent(HomeActivity.this, HistoryActivity.class);
                    break;
                case R.id.notifi_btn:
                    i = new Intent(HomeActivity.this, NotificationActivity.class);
                    break;
                case R.id.wallet_btnn:
                    i = new Intent(HomeActivity.this, WalletActivity.class);
                    break;
                case R.id.whatsapp_btn:
                    try {
                        // Removes spaces and the plus sign, so "+91-9999999999" becomes
                        // "91-9999999999". stripSeparators then drops the dash, giving
                        // 919999999999 before the suffix is added.
                        String url = AppState.whatsappNumber.replace(" ", "").replace("+", "");
                        Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                        // Addresses WhatsApp's conversation activity by explicit component; the
                        // intent is then wrapped in a chooser.
                        sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                        sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(url) + "@s.whatsapp.net");
                        // Any failure, such as WhatsApp not
                        // being installed, is swallowed and the tap does nothing.
                        HomeActivity.this.startActivity(Intent.createChooser(sendIntent, "Compartir en").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception e) {
                    }
                    return true;
                default:
                    return false;
            }
            // Only the three cases that set i reach this line; every other branch returns first.
            HomeActivity.this.startActivity(i);
            return true;
        }
    };
    public Button profileButton;
    public Button walletButton;
    public ImageView logoImage;
    public TextView phoneNoText;
    public AutoScrollViewPager bannerPager;
    public LinearLayout whatsappBar;

    public RecyclerView gameLineRecycler;
    public GameLineAdapter gameLineAdapter;
    public LinearLayout starlineLayout;
    public SwipeRefreshLayout swipeRefresh;
    public SessionManager sessionManager;
    // The refresh handler this screen set. A tapped notice opens a new home screen before the old
    // one is destroyed, and the new one's handlers must outlive the old one.
    public Handler ownRefreshHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // quits when USB debugging is enabled
        if (Settings.Secure.getInt(getBaseContext().getContentResolver(), "adb_enabled", 0) == 1) {
            finish();
            // System.exit ends the whole process, not just this screen.
            System.exit(0);
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();

        this.sessionManager = new SessionManager(this);

        this.profileButton = (Button) findViewById(R.id.profile_btn);
        this.walletButton = (Button) findViewById(R.id.wallet_btn);
        this.logoImage = (ImageView) findViewById(R.id.logo_image);
        this.phoneNoText = (TextView) findViewById(R.id.phoneno);
        this.bottomNav = (BottomNavigationView) findViewById(R.id.my_toolbar);
        this.bannerPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
        this.whatsappBar = (LinearLayout) findViewById(R.id.chat_whatsappbar);
        this.gameLineRecycler = (RecyclerView) findViewById(R.id.gamelineRecycle);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiptorefresh);
        this.starlineLayout = (LinearLayout) findViewById(R.id.starlinegame);

        this.bottomNav.setOnNavigationItemSelectedListener(this.bottomNavListener);

        BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(this);
        bannerPager.setAdapter(bannerAdapter);
        // Banners advance every 5000 ms, that is, every 5 seconds.
        bannerPager.startAutoScroll(5000);

        // The adapter starts on the same list object as AppState.gameLines, so it shows what the
        // last fetch left there until the refresh handler rebinds it.
        this.gameLineAdapter = new GameLineAdapter(this, AppState.gameLines);
        this.gameLineRecycler.setAdapter(this.gameLineAdapter);
        this.gameLineAdapter.notifyDataSetChanged();

        // Runs on every home screen creation, so these four lists hold nothing from before it.
        AppState.bidHistory.clear();
        AppState.fundRequests.clear();
        AppState.transactions.clear();
        AppState.winnings.clear();

        this.gameLineRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Shows the number raw, with its plus sign and dash, unlike the WhatsApp launches that
        // strip them.
        this.phoneNoText.setText(AppState.whatsappNumber);

        this.profileButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
            }
        });
        this.walletButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this, WalletActivity.class));
            }
        });
        this.starlineLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this, StarLineActivity.class));
                HomeActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        this.whatsappBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Same WhatsApp launch as the bottom-bar item; failures are swallowed here too.
        this.logoImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = AppState.whatsappNumber.replace(" ", "").replace("+", "");
                    Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                    sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                    sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(url) + "@s.whatsapp.net");
                    HomeActivity.this.startActivity(Intent.createChooser(sendIntent, "Compartir en").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                }
            }
        });

        // Static so the home fetch can post to it. It points at the most recently created
        // HomeActivity until that is destroyed.
        ownRefreshHandler = refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The no-argument Handler took the main looper in onCreate, so this runs on the
                // main thread and may touch views. A balance of 250 shows as "250".
                HomeActivity.this.walletButton.setText(AppState.walletBalance + "");
                // Rebinds the adapter to AppState.gameLines in case the fetch replaced the list
                // object instead of filling it.
                HomeActivity.this.gameLineAdapter.items = AppState.gameLines;
                HomeActivity.this.gameLineAdapter.notifyDataSetChanged();
                HomeActivity.this.gameLineAdapter.notifyDataSetChanged();
                // Stops the pull-to-refresh spinner; this also runs after fetches started from
                // onResume, when no spinner is showing.
                HomeActivity.this.swipeRefresh.setRefreshing(false);
            }
        };

        // Unlike refreshHandler, this has no field recording which screen set it. onDestroy resets
        // it only together with refreshHandler.
        logoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 0 logs out; every other code is ignored.
                if (msg.what == 0) {
                    HomeActivity.this.sessionManager.logout();
                }
            }
        };

        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The user id is read from preferences on each refresh and is null if none was
                // saved.
                HomeService.fetchHome(HomeActivity.this, HomeActivity.this.sessionManager.getUserDetails().get("user_id"));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first one after onCreate included, so coming back from another
        // screen reloads the balance and the lines.
        HomeService.fetchHome(this, this.sessionManager.getUserDetails().get("user_id"));
        // Also runs on every resume, right after the home fetch is started.
        LoginCheckService.checkLogin(this, this.sessionManager.getUserDetails().get("user_id"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies that arrive after the screen is gone go to a plain handler that keeps no reference to it,
        // unless a newer home screen has set its own handlers.
        if (refreshHandler == ownRefreshHandler) {
            // Both fields get the same fresh Handler, which has no handleMessage override, so late
            // messages are dropped.
            refreshHandler = logoutHandler = new Handler();
        }
    }
}
