/*
 * Drives the History screen's three list screens under Robolectric against the test server
 * inherited from ServerTest. Each test first builds server data through post, placeBid or the
 * server's own helpers. open then builds a HistoryActivity, taps one card, starts the screen it
 * asks for and polls until the list holds an exact row count. row reads chosen TextViews of one
 * laid-out row. AppState's static lists and serverUrl are shared by every screen in the process,
 * so the lists are cleared before each test and a changed serverUrl is put back in a finally
 * block. Two further tests send a late message to a destroyed screen's static handler and rebind
 * one recycled fund request row.
 */
package com.garnotra.activity.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.models.FundRequest;
import app.session.AppState;
import app.ui.adapter.FundRequestHistoryAdapter;
import app.testing.ServerTest;

import com.garnotra.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The three history lists, each opened from its card on the History screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest extends ServerTest {


    /** HomeActivity empties the cached lists before a user reaches these screens. */
    @Before
    public void emptyCachedLists() {
        // Clearing here keeps rows cached by an earlier test out of a later test's exact row
        // counts.
        AppState.bidHistory.clear();
        AppState.fundRequests.clear();
        AppState.transactions.clear();
        AppState.winnings.clear();
    }

    @Test
    public void bidHistoryListsTheUsersBids() {
        String user = newUser(1000);
        // Game "1" with session "2" is listed below as a Single Digit bid in the CLOSE session,
        // and settleWin on its id turns its status to Win; the jodi uses game "2" and session "0".
        String single = placeBid(user, "1", "2", "5", "10");
        placeBid(user, "2", "0", "23", "20");
        server.settleWin(single);
        // Waits for exactly two rows, one per bid placed above.
        RecyclerView list = open(R.id.bidhistory_card, 2);
        // newest first: the jodi (whole-day session, row hidden), then the won single digit
        assertEquals("Jodi Digit|20|23", row(list, 0, R.id.game, R.id.bid_point, R.id.digit_value));
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.session_id).getVisibility());
        assertEquals("#BD" + single + "|Kalyan Morning|Single Digit|10|5|CLOSE|Win", row(list, 1, R.id.bid_id,
                R.id.line_name, R.id.game, R.id.bid_point, R.id.digit_value, R.id.session, R.id.winning_status));
    }

    @Test
    public void transactionHistoryListsCreditsAndDebits() throws Exception {
        String user = newUser(1000);
        placeBid(user, "1", "1", "7", "30");
        // a withdrawal is debited when it is approved
        server.decideFundRequest(new JSONObject(post("fund_request.php", "user_id", user, "request_type", "2",
                "request_amount", "100")).getString("msg"), true);
        // Three rows, newest first: the approved 100 withdrawal, the 30-point bid, and the
        // starting 1000 from newUser as an ADMIN credit.
        RecyclerView list = open(R.id.transction_history_card, 3);
        assertEquals("WITHDRAW FUNDS|100|Debit", row(list, 0, R.id.fund_type, R.id.points, R.id.debit_orcredit));
        assertEquals("BID|30|Debit", row(list, 1, R.id.fund_type, R.id.points, R.id.debit_orcredit));
        assertEquals("ADMIN|1000|Credit", row(list, 2, R.id.fund_type, R.id.points, R.id.debit_orcredit));
    }

    @Test
    public void fundRequestHistoryListsRequestsWithStatus() throws Exception {
        String user = newUser(1000);
        // fund_request.php answers with the new request's id in msg, which the row shows after
        // "#"; request_type "1" is listed as Add Fund and "2" as Withdraw Fund.
        String add = new JSONObject(post("fund_request.php", "user_id", user, "request_type", "1",
                "request_amount", "600")).getString("msg");
        String withdraw = new JSONObject(post("fund_request.php", "user_id", user, "request_type", "2",
                "request_amount", "150")).getString("msg");
        // Only the add request is approved, so the withdrawal stays Pending.
        server.decideFundRequest(add, true);
        RecyclerView list = open(R.id.fund_request_history, 2);
        assertEquals("#" + withdraw + "|Withdraw Fund|150|Pending",
                row(list, 0, R.id.request_id, R.id.fund_type, R.id.fund_amount, R.id.status));
        assertEquals("#" + add + "|Add Fund|600|Approved",
                row(list, 1, R.id.request_id, R.id.fund_type, R.id.fund_amount, R.id.status));
    }

    @Test
    public void aUserWithNoHistorySeesEmptyLists() throws Exception {
        String user = newUser(1000);
        // This user ends with one bid, two transactions (the starting credit and the bid) and one
        // fund request; the pending add request adds no transaction row.
        placeBid(user, "1", "1", "7", "30");
        post("fund_request.php", "user_id", user, "request_type", "1", "request_amount", "600");
        // Each pair is a card id and the exact row count open waits for.
        int[][] cards = {{R.id.bidhistory_card, 1}, {R.id.transction_history_card, 2}, {R.id.fund_request_history, 1}};
        for (int[] card : cards) {
            open(card[0], card[1]);
        }
        // the next user's empty answers replace the rows shown
        newUser(0);
        for (int[] card : cards) {
            open(card[0], 0);
        }
    }

    /** A list reply that arrives after its screen is closed leaves that screen alone. */
    @Test
    public void lateRepliesLeaveClosedScreensAlone() throws Exception {
        // the screens' own fetches fail and post nothing, so only the late reply below arrives
        AppState.serverUrl = "http://127.0.0.1:1/admin/";
        // serverUrl is restored in finally, so a failed assertion does not leave later tests
        // pointed at the closed port.
        try {
            for (Class<? extends Activity> type : List.of(BidHistory.class, FundRequestHistory.class, TransctionHistory.class)) {
                // setup runs the screen up to resumed; pause, stop and destroy then close it
                // before the message below is sent.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
                RecyclerView list = controller.get().findViewById(R.id.recycle);
                controller.pause().stop().destroy();
                int[] changes = {0};
                // Registered after destroy, so the observer counts only what the late message
                // does.
                list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        changes[0]++;
                    }
                });
                ((Handler) type.getField("refreshHandler").get(null)).sendEmptyMessage(1);
                // Idling the main looper runs the queued message, and any adapter notice it makes,
                // before the count is read; the class name labels which screen failed.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(type.getSimpleName(), 0, changes[0]);
            }
        } finally {
            AppState.serverUrl = server.baseUrl();
        }
    }

    /** Places one bid through placebid.php on tomorrow's Kalyan Morning entry; returns its id. */
    public static String placeBid(String user, String game, String session, String digit, String points) {
        // Checked exceptions are rethrown as AssertionError, so callers need no throws clause and
        // the test still fails.
        try {
            // The id of the second entry in the result array becomes the bid's schedulid.
            String schedule = new JSONObject(post("getsingildigit_details.php", "lineId", "1", "gameId", game))
                    .getJSONArray("result").getJSONObject(1).getString("id");
            // The session value is sent under both session and session_id.
            JSONObject item = new JSONObject().put("user_id", user).put("schedulid", schedule)
                    .put("session", session).put("session_id", session).put("gameid", game)
                    .put("biddigit", digit).put("bidpoint", points);
            // bid_items is a JSON array string holding the one bid.
            JSONObject answer = new JSONObject(post("placebid.php", "user_id", user,
                    "bid_items", new JSONArray().put(item).toString()));
            // msg must be "1", with the whole answer as the failure message; bids[0] is the new
            // bid's id.
            assertEquals(answer.toString(), "1", answer.getString("msg"));
            return answer.getJSONArray("bids").getString(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * form holds name/value pairs and only values are URL-encoded: post("x", "a", "1", "b", "2 3")
     * sends a=1&b=2+3, and an odd count throws ArrayIndexOutOfBoundsException.
     */
    public static String post(String script, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                    .append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        // serverUrl must end with a slash, as the test URLs do, for "API/" to join it as a path.
        HttpURLConnection http = (HttpURLConnection) new URL(AppState.serverUrl + "API/" + script).openConnection();
        // Turning on output and writing the body makes HttpURLConnection send a POST.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, so post fails rather than
        // returning an error page.
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Taps the card on the History screen and waits for the opened list to show its rows. */
    private static RecyclerView open(int card, int rows) {
        // Robolectric only records the intent the card starts, so startScreen is what launches the
        // list screen.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        history.findViewById(card).performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        Activity screen = startScreen(intent);
        RecyclerView list = screen.findViewById(R.id.recycle);
        // Equality is exact, so polling goes on while rows are missing or extra; layOut runs first
        // so the child views exist.
        waitUntil("the list rows", () -> layOut(screen) && list.getChildCount() == rows);
        return list;
    }


    /** The texts of a row's views, joined with "|". */
    public static String row(RecyclerView list, int position, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // Reads laid-out children, so position is a child index, not an adapter position, and
            // each id must name a TextView; ids game and bid_point on the jodi row give Jodi
            // Digit|20.
            out.append(out.length() == 0 ? "" : "|")
                    .append(((TextView) list.getChildAt(position).findViewById(id)).getText());
        }
        return out.toString();
    }

    @Test
    public void aRecycledFundRequestRowTakesItsOwnStatusColour() {
        // In binding order, "1" is shown as Pending and "0" as Blocked, each bound right after
        // another status, so a colour left from the earlier bind would show.
        List<FundRequest> requests = new ArrayList<>();
        for (String status : new String[] {"2", "1", "3", "0"}) {
            FundRequest request = new FundRequest();
            request.requestType = "1";
            request.requestStatus = status;
            requests.add(request);
        }
        FundRequestHistoryAdapter adapter = new FundRequestHistoryAdapter(RuntimeEnvironment.getApplication(), requests);
        // One holder bound to every position stands in for a recycled row; the FrameLayout is the
        // parent passed to onCreateViewHolder.
        FundRequestHistoryAdapter.FundRequestViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        int white = RuntimeEnvironment.getApplication().getColor(R.color.white);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("Pending", row.status.getText().toString());
        assertEquals(white, row.status.getCurrentTextColor());
        adapter.onBindViewHolder(row, 2);
        adapter.onBindViewHolder(row, 3);
        assertEquals("Blocked", row.status.getText().toString());
        assertEquals(white, row.status.getCurrentTextColor());
    }
}
