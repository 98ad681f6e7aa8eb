package com.garnotra.activity.wallet;

import static com.garnotra.activity.history.HistoryScreensTest.placeBid;
import static com.garnotra.activity.history.HistoryScreensTest.post;
import static com.garnotra.activity.history.HistoryScreensTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.session.AppState;
import app.testing.ServerTest;

import com.garnotra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet screen and the four screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest extends ServerTest {

    private Activity screen;

    @Test
    public void addFundsFilesARequestAndShowsItsId() {
        String user = open(R.id.add_fund_card, 1000);
        type(R.id.enterpoints, "500");
        String id = requestIdShown("Request Id for Fund Add is : ");
        assertEquals("1000", server.detailsOf(user).get("wallet"));
        assertRequest(id, user, "1", "500");
    }

    @Test
    public void withdrawFilesARequestAndShowsItsId() {
        String user = open(R.id.withdraw_fund_card, 0);
        waitUntil("the fetched balance", () -> text(R.id.wallet_amt).equals("1000"));
        type(R.id.enterpoints, "100");
        String id = requestIdShown("Request Id is : ");
        // a request moves no money, so the balance the screens show is still the stand-in's
        assertEquals("1000", server.detailsOf(user).get("wallet"));
        assertEquals(1000, AppState.walletBalance);
        assertRequest(id, user, "2", "100");
        assertTrue(server.decideFundRequest(id, true));
        assertEquals("900", server.detailsOf(user).get("wallet"));
    }

    @Test
    public void transferSendsPointsAndShowsTheRemainingBalance() {
        String receiver = newUser(0);
        String mobile = server.detailsOf(receiver).get("mobile");
        String user = open(R.id.wallet_transfer_card, 1000);
        assertEquals("1000", text(R.id.wallet_amt));
        type(R.id.enteruserId, mobile);
        type(R.id.enterpoints, "300");
        screen.findViewById(R.id.enterpoints_btn).performClick();
        waitUntil("the remaining balance", () -> text(R.id.wallet_amt).equals("700"));
        assertEquals("Wallet Transfer Successfull", ShadowToast.getTextOfLatestToast());
        assertEquals("700", server.detailsOf(user).get("wallet"));
        assertEquals("300", server.detailsOf(receiver).get("wallet"));
    }

    @Test
    public void winningHistoryListsTheUsersWins() {
        String user = newUser(1000);
        server.settleWin(placeBid(user, "1", "1", "4", "20"));
        AppState.winnings.clear();
        open(R.id.winning_history_card, -1);
        RecyclerView list = screen.findViewById(R.id.recycle);
        waitUntil("the win row", () -> layOut(screen) && list.getChildCount() == 1);
        assertEquals("190", row(list, 0, R.id.win_points));
        assertTrue(row(list, 0, R.id.win_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void winningHistoryOfAUserWithNoWinsIsEmpty() {
        server.settleWin(placeBid(newUser(1000), "1", "1", "4", "20"));
        open(R.id.winning_history_card, -1);
        RecyclerView wins = screen.findViewById(R.id.recycle);
        waitUntil("the win row", () -> layOut(screen) && wins.getChildCount() == 1);
        open(R.id.winning_history_card, 1000);
        RecyclerView list = screen.findViewById(R.id.recycle);
        waitUntil("the empty list", () -> layOut(screen) && list.getChildCount() == 0);
    }

    @Test
    public void addAndWithdrawRefuseOutOfRangeAmounts() {
        open(R.id.add_fund_card, 1000);
        assertEquals("Please Enter Points", submit(""));
        assertEquals("Please Add Minimum 500/-", submit("499"));
        assertEquals("Please Enter Valid Points", submit("99999999999"));

        String user = open(R.id.withdraw_fund_card, 0);
        waitUntil("the fetched balance", () -> text(R.id.wallet_amt).equals("1000"));
        assertEquals("Please Enter Valid Points", submit(""));
        assertEquals("Withdraw limit Minimum 1000/-", submit("99"));
        assertEquals("Your Request point is High please retry with wallet points", submit("1001"));
        assertEquals("Your Request point is High please retry with wallet points", submit("99999999999"));
        assertEquals("1000", server.detailsOf(user).get("wallet"));
    }

    @Test
    public void unreachableServerClosesTheWaitAndSaysTheRequestFailed() {
        int[] cards = {R.id.add_fund_card, R.id.withdraw_fund_card};
        String[] failed = {"Fund Add Request  Failed", "Fund Withdraw Request  Failed"};
        for (int i = 0; i < cards.length; i++) {
            open(cards[i], 1000);
            AppState.serverUrl = "http://127.0.0.1:1/admin/";
            try {
                submit("500");
                Dialog wait = ShadowDialog.getLatestDialog();
                waitUntil("the wait dialog to close", () -> !wait.isShowing());
                assertEquals(failed[i], ShadowToast.getTextOfLatestToast());
            } finally {
                AppState.serverUrl = server.baseUrl();
            }
        }
    }

    @Test
    public void transferRefusesBadNumbersAndPointsPastTheBalance() {
        String user = open(R.id.wallet_transfer_card, 1000);
        Object[][] refused = {
                {"", "10", R.id.enteruserId, "Please Enter Valid Mobile No"},
                {"98ab", "10", R.id.enteruserId, "Please Enter Valid Mobile No"},
                {"9000000001", "", R.id.enterpoints, "Please Enter Points"},
                {"9000000001", "1001", R.id.enterpoints, "Please Try with lower points"},
                {"9000000001", "99999999999", R.id.enterpoints, "Please Try with lower points"},
        };
        for (Object[] c : refused) {
            type(R.id.enteruserId, (String) c[0]);
            type(R.id.enterpoints, (String) c[1]);
            screen.findViewById(R.id.enterpoints_btn).performClick();
            TextView field = screen.findViewById((Integer) c[2]);
            assertEquals(c[0] + "/" + c[1], c[3], String.valueOf(field.getError()));
            field.setError(null);
        }
        // a well-formed number no user has: the server refuses it
        type(R.id.enteruserId, "9000000001");
        type(R.id.enterpoints, "10");
        ShadowToast.reset();
        screen.findViewById(R.id.enterpoints_btn).performClick();
        waitUntil("the refusal", () -> "Wallet Transfer Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1000", text(R.id.wallet_amt));
        assertEquals("1000", server.detailsOf(user).get("wallet"));

        AppState.walletBalance = 0;
        open(R.id.wallet_transfer_card, -1);
        type(R.id.enteruserId, "9000000001");
        type(R.id.enterpoints, "10");
        screen.findViewById(R.id.enterpoints_btn).performClick();
        assertEquals("You Don't Have Sufficent Balance to Proceed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the wallet screen for a new user with that balance (as the home screen leaves it in
     * AppState; -1 keeps the current user and balance), checks it shows the balance, taps the
     * card and opens the screen it starts.
     */
    private String open(int card, int balance) {
        String user = null;
        if (balance >= 0) {
            user = newUser(1000);
            AppState.walletBalance = balance;
        }
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertEquals(String.valueOf(AppState.walletBalance),
                ((TextView) wallet.findViewById(R.id.wallet_amt)).getText().toString());
        wallet.findViewById(card).performClick();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        screen = startScreen(intent);
        ShadowToast.reset();
        return user;
    }

    private void type(int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the points, taps submit and returns the toast shown at once. */
    private String submit(String points) {
        type(R.id.enterpoints, points);
        ShadowToast.reset();
        screen.findViewById(R.id.enterpoints_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps submit, waits for the dialog with the request id, closes it; returns the id. */
    private String requestIdShown(String prefix) {
        screen.findViewById(R.id.enterpoints_btn).performClick();
        waitUntil("the request id dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.textmessage) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.textmessage)).getText().toString();
        assertTrue(message, message.startsWith(prefix));
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals("", text(R.id.enterpoints));
        return message.substring(prefix.length());
    }

    private static void assertRequest(String id, String user, String type, String amount) {
        try {
            String rows = post("fund_request_history.php", "user_id", user);
            assertTrue(rows, rows.contains("{\"id\":\"" + id + "\",\"request_amount\":\"" + amount
                    + "\",") && rows.contains("\"request_type\":\"" + type + "\""));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
