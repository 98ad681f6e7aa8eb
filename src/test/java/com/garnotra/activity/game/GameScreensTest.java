/*
 * Runs the same tests once for each bid screen. Each case clicks the screen's dashboard card for a
 * freshly created user with a chosen balance, waits until the balance, the date spinner and any
 * session spinner are filled from the server, then types bids and taps Add through refusal(). The
 * screen field carries the screen under test from open() to every helper, so open() must run first
 * in each test. Bids are checked through the list adapter's count, the toast or field error shown,
 * the form sent to placebid.php and the user's wallet on the server.
 */
package com.garnotra.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.session.AppState;
import app.testing.ServerTest;

import com.garnotra.R;
import com.garnotra.activity.DashbordActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The nine main-market bid screens against the stand-in server, each opened from the dashboard
 * card a user taps (lines: 1 Kalyan Morning, open today; 4 Sridevi, closed today).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class GameScreensTest extends ServerTest {

    /**
     * {0} labels each run with the screen's name. The constructor does not keep the name, since
     * the screen is reached only through its card.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> games() {
        // screen, dashboard card, first input, its valid value, second input's value (sangams),
        // a digit the screen refuses and the message it shows for it
        return Arrays.asList(new Object[][]{
                {"SingleDigit", R.id.single_digit_card, R.id.game_digit, "5", null, "", "Please Enter valid digit number"},
                {"JodiDigit", R.id.jodi_digit_card, R.id.game_digit, "23", null, "123", "Enter valid digit number"},
                {"SinglePana", R.id.single_pana_card, R.id.game_digit, "123", null, "112", "Enter valid digit number"},
                {"DoublePana", R.id.double_pana, R.id.game_digit, "112", null, "123", "Enter valid digit number"},
                {"TriplePana", R.id.triple_pana, R.id.game_digit, "111", null, "112", "Enter valid digit number"},
                {"SPMotor", R.id.sp_moter_card, R.id.game_digit, "1234", null, "0", "Please Enter valid digit number"},
                {"DPMotor", R.id.dp_motor_card, R.id.game_digit, "12", null, "0", "Please Enter valid digit number"},
                {"HalfSangam", R.id.half_sangam_card, R.id.autoedit_text_1, "123", "5", "12", "Enter valid digit Pana"},
                {"FullSangam", R.id.full_sangam_card, R.id.autoedit_text_1, "123", "456", "99", "Enter valid digit number"},
        });
    }

    /**
     * Per-case values from the constructor. second is null for the seven single-input screens, and
     * that makes refusal() leave the second field alone.
     */
    private final int card, digitId;
    private final String digit, second, badDigit, badDigitMessage;
    /**
     * Set by open() and replaced in lateRepliesLeaveADestroyedScreenAlone; every helper reads its
     * views from it.
     */
    private Activity screen;

    public GameScreensTest(String name, int card, int digitId, String digit, String second, String badDigit,
                           String badDigitMessage) {
        this.card = card;
        this.digitId = digitId;
        this.digit = digit;
        this.second = second;
        this.badDigit = badDigit;
        this.badDigitMessage = badDigitMessage;
    }

    /** The digit lists come from the splash data, loaded as the app loads them at launch. */
    @Before
    public void splashData() {
        // loadSplashData builds the splash only while AppState.allPanas is null, so later cases
        // reuse the lists already loaded.
        loadSplashData();
    }

    /** The running total follows the listed bids: deleted and submitted ones no longer count. */
    @Test
    public void listsDeletesAndSubmitsBids() {
        // Balance 1000, with bids of 400 and 300, after which the first one is deleted and 500 is
        // added.
        String user = open("1", 1000);
        add(digit, "400");
        add(digit, "300");
        RecyclerView list = screen.findViewById(R.id.pointsrecycle);
        assertEquals(2, list.getAdapter().getItemCount());
        // Binds the list rows so that row 0's delete button can be found.
        layOut();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delet_btn).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        add(digit, "500");

        // formSent captures the request's form fields while the click and the wait run. The wait
        // ends once an AppCompat AlertDialog is showing.
        Map<String, String> sent = formSent("placebid.php", () -> {
            screen.findViewById(R.id.confirm_submit_game).performClick();
            waitUntil("Bid Success", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
        });
        // After deleting 400, the bids left are 300 + 500 = 800, and the wallet keeps 1000 - 800 =
        // 200, both on screen and on the server.
        assertEquals("800", sent.get("points"));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Bid Success"));
        waitUntil("the new balance", () -> text(R.id.amt).equals("200"));
        assertEquals("200", server.detailsOf(user).get("wallet"));
        // The list empties after a successful submit. The bid added afterwards checks that the
        // screen still accepts bids.
        assertEquals(0, list.getAdapter().getItemCount());
        layOut();
        add(digit, "150");
    }

    @Test
    public void refusesClosedDateBadDigitFewPointsAndOverdraw() {
        open("4", 100);
        assertEquals("NOT AVAILABLE TO BID Please Select another Date", ShadowToast.getTextOfLatestToast());
        assertEquals("Please Select valid Bid Date", refusal(digit, "10"));

        Spinner dates = screen.findViewById(R.id.game_date);
        // Date 1 is the valid date the remaining checks use.
        dates.setSelection(1);
        layOut();
        // a date whose closing time does not parse leaves no date selected, not the one before
        AppState.starlineEntries.get(2).closeTime = "soon";
        dates.setSelection(2);
        layOut();
        assertEquals("Please Select valid Bid Date", refusal(digit, "10"));
        dates.setSelection(1);
        layOut();
        assertEquals(badDigitMessage, refusal(badDigit, "10"));
        // 9 is below the 10-point minimum. 99999999999 is too large for an int, and it must get
        // the same minimum message.
        assertTrue(refusal(digit, "9").endsWith("Enter Minimum 10 Points"));
        assertTrue(refusal(digit, "99999999999").endsWith("Enter Minimum 10 Points"));
        // With a balance of 100, 110 points is refused while exactly 100 is accepted below.
        assertEquals("You Dont have sufficient points for this Bid please add funds", refusal(digit, "110"));
        add(digit, "100");
    }

    /** Replies that arrive after the screen is destroyed leave it alone. */
    @Test
    public void lateRepliesLeaveADestroyedScreenAlone() throws Exception {
        open("1", 100);
        // A second instance is built from the same intent and is the one destroyed; the screen
        // from open() is replaced.
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup();
        screen = controller.get();
        waitUntil("the balance and the schedule", () -> text(R.id.amt).equals("100")
                && ((Spinner) screen.findViewById(R.id.game_date)).getAdapter() != null);
        controller.pause().stop().destroy();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Changing the shared balance to 7 gives a late update something new to show. The amount
        // must stay 100 and no new dialog may appear.
        AppState.walletBalance = 7;
        // Sends message 1 to each public static Handler field of the screen class.
        sendToStaticHandlers(screen.getClass());
        layOut();
        assertEquals("100", text(R.id.amt));
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** Opens the screen from the dashboard of the line for a new user with that balance. */
    private String open(String lineId, int balance) {
        // A new user is created on each call, so balances and bids do not carry over between
        // cases.
        String user = newUser(balance);
        DashbordActivity dashboard = Robolectric.buildActivity(DashbordActivity.class,
                new Intent().putExtra("lineId", lineId)).setup().get();
        dashboard.findViewById(card).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        // The toast is reset after the card click, so only toasts from the opened screen are read
        // later.
        ShadowToast.reset();
        screen = startScreen(intent);
        Spinner dates = screen.findViewById(R.id.game_date);
        Spinner sessions = screen.findViewById(R.id.game_type);
        // Expects four dates and, on screens that have a game_type spinner, two sessions. sessions
        // is null on screens without that spinner.
        waitUntil("the balance and the schedule", () -> text(R.id.amt).equals(String.valueOf(balance))
                && dates.getAdapter() != null && dates.getAdapter().getCount() == 4
                && (sessions == null || sessions.getAdapter() != null && sessions.getAdapter().getCount() == 2));
        layOut();
        return user;
    }

    private void add(String value, String points) {
        // Add must raise no refusal and list exactly one more bid.
        int before = ((RecyclerView) screen.findViewById(R.id.pointsrecycle)).getAdapter().getItemCount();
        assertEquals(null, refusal(value, points));
        assertEquals(before + 1, ((RecyclerView) screen.findViewById(R.id.pointsrecycle)).getAdapter().getItemCount());
    }

    /** Types a bid and taps Add: the toast shown, else the error on a field, else null. */
    private String refusal(String value, String points) {
        ((TextView) screen.findViewById(digitId)).setText(value);
        if (second != null) {
            ((TextView) screen.findViewById(R.id.autoedit_text_2)).setText(second);
        }
        TextView pointField = screen.findViewById(R.id.game_point);
        pointField.setText(points);
        // Reset so that an older toast is not taken as this click's answer.
        ShadowToast.reset();
        screen.findViewById(R.id.gameadd).performClick();
        String shown = ShadowToast.getTextOfLatestToast();
        // A toast wins over a field error. The errors on both fields are cleared either way, so
        // the next call starts clean.
        for (int id : new int[]{digitId, R.id.game_point}) {
            TextView field = screen.findViewById(id);
            if (shown == null && field.getError() != null) {
                shown = field.getError().toString();
            }
            field.setError(null);
        }
        return shown;
    }

    /**
     * Depth-first search of the view tree for a TextView showing exactly that text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Runs the pending layout pass, which delivers spinner selections and binds list rows. */
    private void layOut() {
        // Only idles the main looper, without the explicit measure and layout that the inherited
        // layOut(Activity) overload performs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
