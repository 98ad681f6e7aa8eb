/*
 * Drives the home screen through the real launch path. Each test logs a user into the "kfgame"
 * preferences, builds the splash, idles the main looper until the splash records its next intent,
 * builds home from that intent and waits until its list shows four rows. Tests then read rows,
 * dialogs and started intents through Robolectric shadows, so most checks hold only after the main
 * looper has been idled. The shared server user is created on first use and reused through a
 * static field. The AppState lines and balance are reset before each start so values left by an
 * earlier test cannot satisfy the waits.
 */
package com.garnotra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.models.GameLine;
import app.session.AppState;
import app.testing.ServerTest;
import app.ui.adapter.GameLineAdapter;

import com.garnotra.R;
import com.garnotra.activity.history.HistoryActivity;
import com.garnotra.activity.wallet.WalletActivity;
import com.garnotra.login_package.LoginActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The home screen (reached through the splash), its banner, lines, navigation and notifications. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeActivityTest extends ServerTest {
    /**
     * Server id of the shared home user. It is null until the first startHome() call adds the
     * user; tests needing a differently set-up user pass their own id to startHome(String).
     */
    private static String userId;

    /** Logs the user in, lets the splash load its data and open home, and waits for home's answer. */
    private static HomeActivity startHome(String id) {
        // The session is written before the splash is built so that the splash finds a logged-in
        // user; the assertion below expects it to open home.
        logIn(id, "Home Tester", "9000000701", "home@example.com");
        // Without this reset, lines and a balance left by an earlier test could pass the row-count
        // and balance waits before home's own replies arrive.
        AppState.gameLines.clear();
        AppState.walletBalance = 0;
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of looper time lets the splash's delayed step run. waitUntil then keeps
        // idling, because the data load answers on Volley's worker threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent[] next = new Intent[1];
        waitUntil("the splash to open home", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // Home is built from the splash's own intent, so it receives whatever extras the splash
        // put on it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        // The wait ends only once four rows are bound, so each test may read rows 0 to 3 directly.
        waitUntil("the lines", () -> home.gameLineRecycler.getChildCount() == 4);
        return home;
    }

    /**
     * The balance of 2500 set here is what the balance checks in the tests expect. The id is kept
     * because ServerTest.newUser shows addUser throwing IllegalArgumentException for a phone
     * number already used.
     */
    private static HomeActivity startHome() {
        if (userId == null) {
            userId = server.addUser("Home Tester", "9000000701", "home@example.com", "home1234", 2500);
        }
        return startHome(userId);
    }

    /**
     * Needs the row to be laid out. findViewHolderForAdapterPosition returns null for an unbound
     * position, and that would fail here with a NullPointerException.
     */
    private static View row(HomeActivity home, int position) {
        return home.gameLineRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsLinesAndBalance() throws Exception {
        HomeActivity home = startHome();
        // The balance has its own wait because the row wait in startHome does not cover it.
        waitUntil("the balance", () -> home.walletButton.getText().toString().equals("2500"));
        String[] names = {"Kalyan Morning", "Milan Day", "Rajdhani Night", "Sridevi"};
        // This local formatter named server hides the inherited server field within this test.
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat shown = new SimpleDateFormat("hh:mm a");
        for (int i = 0; i < 4; i++) {
            View row = row(home, i);
            GameLine line = AppState.gameLines.get(i);
            assertEquals(names[i], text(row, R.id.linename));
            // Rows 0 to 2 are expected to be running and row 3 closed.
            assertEquals(i < 3 ? "Betting is Running For Today" : "Betting is Close For Today",
                    text(row, R.id.dateisclosing));
            // Times come from the server as yyyy-MM-dd HH:mm:ss and are shown in 12-hour form. For
            // example, 2000-01-01 13:05:00 would be expected as OPEN-BIDS : 01:05 PM.
            assertEquals("OPEN-BIDS : " + shown.format(server.parse(line.openTime)), text(row, R.id.openingtime));
            assertEquals("CLOSE-BIDS : " + shown.format(server.parse(line.closeTime)), text(row, R.id.closingtime));
        }
        // The first line, still running, shows its code masked, while the closed fourth line shows
        // a full code.
        assertEquals("***-**-***", text(row(home, 0), R.id.linecode));
        assertEquals("127-03-580", text(row(home, 3), R.id.linecode));
        // The contact number shown here differs from the phone stored for the user in startHome,
        // so it comes from the server's data.
        assertEquals("+91 98765 00000", home.phoneNoText.getText().toString());
        // logincheck answered 1: no logout
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        HomeActivity home = startHome();
        // The list and the balance text are emptied by hand, so the final wait can pass only once
        // the refresh has fetched both again.
        AppState.gameLines.clear();
        home.gameLineAdapter.notifyDataSetChanged();
        home.walletButton.setText("");
        waitUntil("the list to empty", () -> home.gameLineRecycler.getChildCount() == 0);
        // Refreshing is set on first so that the final check that it is off shows home turned it
        // off after the reload.
        home.swipeRefresh.setRefreshing(true);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, in place of a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.swipeRefresh)).onRefresh();
        waitUntil("the reload", () -> home.gameLineRecycler.getChildCount() == 4
                && home.walletButton.getText().toString().equals("2500") && !home.swipeRefresh.isRefreshing());
    }

    @Test
    public void loginCheckStatusZeroLogsOut() {
        // A separate user with its own phone number is blocked, so the shared home user stays
        // usable by the other tests.
        String id = server.addUser("Blocked Tester", "9000000702", "", "block1234", 0);
        server.blockUser("9000000702");
        HomeActivity home = startHome(id);
        Intent[] next = new Intent[1];
        // For the blocked user, home must start the login screen with flags that clear the back
        // stack and must remove user_id from the preferences.
        waitUntil("the logout", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next[0].getFlags());
        assertNull(prefs().getString("user_id", null));
    }

    /** A home or login-check reply that arrives after the screen is closed leaves it alone. */
    @Test
    public void lateRepliesLeaveAClosedHomeAlone() {
        // Only makes sure the shared user exists and is logged in; the returned screen is not
        // used.
        startHome();
        // A second home is built directly, without the splash, and is the one that gets destroyed.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        waitUntil("the screen's own reply", () -> home.walletButton.getText().toString().equals("2500"));
        controller.pause().stop().destroy();
        // The balance text is cleared after destroy, so a late refresh that still reached this
        // screen would show up as 2500 again.
        home.walletButton.setText("");
        HomeActivity.refreshHandler.sendEmptyMessage(1);
        HomeActivity.logoutHandler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", home.walletButton.getText().toString());
        // The user id must still be in the preferences, so the logout message sent after destroy
        // had no effect.
        assertEquals(userId, prefs().getString("user_id", null));

        // a tapped notice opens a new home before the old one is destroyed: the new one keeps its handlers
        ActivityController<HomeActivity> older = Robolectric.buildActivity(HomeActivity.class).setup();
        // Two homes are alive at once here, the newer one built after the older.
        HomeActivity newer = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("the new screen's own reply", () -> newer.walletButton.getText().toString().equals("2500"));
        older.pause().stop().destroy();
        newer.walletButton.setText("");
        HomeActivity.refreshHandler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        // 2500 reappearing shows the refresh message still reached the newer screen after the
        // older one was destroyed.
        assertEquals("2500", newer.walletButton.getText().toString());
    }

    @Test
    public void bannerTurnsThroughTheSplashBannersByItself() {
        HomeActivity home = startHome();
        // The splash data supplies three banners while the pager holds five pages.
        assertEquals(3, AppState.bannerImages.length);
        assertEquals(5, home.bannerPager.getAdapter().getCount());
        int[] seen = new int[4];
        for (int i = 0; i < 4; i++) {
            // (item + 2) % 3 maps a pager page to a banner index: page 1 gives 0, 2 gives 1, 3
            // gives 2 and 4 gives 0. Starting at page 1 and moving one page per 5000 ms of looper
            // time, with no swipe, yields the expected samples.
            seen[i] = (home.bannerPager.getCurrentItem() + 2) % 3;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        }
        assertEquals("[0, 1, 2, 0]", java.util.Arrays.toString(seen));
    }

    @Test
    public void runningLineOpensDashboardClosedLineAlerts() {
        HomeActivity home = startHome();
        // Row 1 is a running line; its play button must start the dashboard with that line's id,
        // 2.
        row(home, 1).findViewById(R.id.play_line).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(DashbordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("lineId"));

        // A tap on the whole card of the closed row 3 must start nothing and show the closed alert
        // instead.
        row(home, 3).performClick();
        assertClosedAlert(home);
    }

    /** Both the card and the play button refuse a closed line and a running line whose close time passed. */
    @Test
    public void closedLinesAndPassedCloseTimesAreRefused() {
        HomeActivity home = startHome();
        row(home, 3).findViewById(R.id.play_line).performClick();
        assertClosedAlert(home);
        GameLineAdapter adapter = home.gameLineAdapter;
        // The first line keeps its running status but gets a close time in the past, set on the
        // adapter's item without rebinding. Both the play button and the card must still refuse
        // it.
        adapter.items.get(0).closeTime = "2000-01-01 10:00:00";
        row(home, 0).findViewById(R.id.play_line).performClick();
        assertClosedAlert(home);
        row(home, 0).performClick();
        assertClosedAlert(home);
    }

    /**
     * Idles first so that a posted dialog is showing, then checks that no screen was started and
     * that the newest dialog carries the closed title.
     */
    private static void assertClosedAlert(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is looked up under AppCompat's alertTitle id, so the alert must be an
        // AppCompat dialog.
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Betting is Close Today", title.getText().toString());
        // Dismissing makes a later call fail at isShowing if no new alert appears, since
        // getLatestDialog would return this one again.
        dialog.dismiss();
    }

    @Test
    public void bottomNavigationOpensHistoryNotificationsAndWallet() {
        HomeActivity home = startHome();
        int[] items = {R.id.notifi_btn, R.id.wallet_btnn, R.id.history_btn};
        Class<?>[] screens = {NotificationActivity.class, WalletActivity.class, HistoryActivity.class};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            // getNextStartedActivity takes the intent off Robolectric's list of started intents,
            // so each iteration sees only its own click.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // The balance button is a second way into the wallet.
        home.walletButton.performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whatsappEntriesStartTheChooser() {
        HomeActivity home = startHome();
        // The chat button and the logo image must both open the same chooser.
        for (View entry : new View[]{home.findViewById(R.id.whatsapp_btn), home.logoImage}) {
            entry.performClick();
            Intent chooser = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the chat intent in EXTRA_INTENT. Its jid is the contact number
            // shown on home reduced to digits.
            Intent chat = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("com.whatsapp/com.whatsapp.Conversation", chat.getComponent().flattenToString());
            assertEquals("919876500000@s.whatsapp.net", chat.getStringExtra("jid"));
        }
    }

    @Test
    public void notificationsListTheServersNotifications() {
        // Cleared so that the three rows come from this screen's own request and not from an
        // earlier test.
        AppState.notifications.clear();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        waitUntil("the notifications", () -> screen.notificationRecycler.getChildCount() == 3);
        WebView first = screen.notificationRecycler.getChildAt(0).findViewById(R.id.notiweb);
        // Each row's WebView is loaded with the notification text as HTML data, and the tags are
        // kept as sent.
        assertEquals("<b>Sridevi</b> result: 127-03-580", shadowOf(first).getLastLoadData().data);
        WebView last = screen.notificationRecycler.getChildAt(2).findViewById(R.id.notiweb);
        assertEquals("Add funds requests of 500 points or more are accepted.", shadowOf(last).getLastLoadData().data);
        // JavaScript stays off in these WebViews.
        assertFalse(first.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnLine() {
        HomeActivity home = startHome();
        GameLine unscheduled = new GameLine();
        unscheduled.lineName = "New Line";
        unscheduled.schedule = "***-**-***";
        unscheduled.status = "0";
        unscheduled.openTime = "";
        unscheduled.closeTime = "";
        // A fresh adapter over one real line and one unscheduled line with empty times lets a
        // single view holder be bound twice, as recycling would.
        GameLineAdapter adapter = new GameLineAdapter(home, Arrays.asList(AppState.gameLines.get(0), unscheduled));
        GameLineAdapter.GameLineViewHolder row = adapter.onCreateViewHolder(home.gameLineRecycler, 0);
        adapter.onBindViewHolder(row, 0);
        // The first line's binding starts an animation on the closing status. Rebinding to the
        // unscheduled line must clear that animation, start one on the line code, and blank both
        // times instead of keeping the first line's.
        assertTrue(row.closingStatus.getAnimation() != null);
        adapter.onBindViewHolder(row, 1);
        assertNull(row.closingStatus.getAnimation());
        assertTrue(row.lineCode.getAnimation() != null);
        assertEquals("", row.openingTime.getText().toString());
        assertEquals("", row.closingTime.getText().toString());
    }
}
