/*
 * Runs the same three checks on each of four starline bid screens; each parameter row gives the
 * dashboard card that opens a screen and a digit valid for its game. open creates a user with a
 * given balance, taps the card on Star Evening's dashboard, starts the recorded screen and waits
 * for the balance and four slots, keeping the screen in a field. refusal types a digit and points,
 * taps Add and returns the toast or null; add requires no toast and one more listed bid. The tests
 * cover the running total and submission, each refusal message, and late handler messages after
 * destroy.
 */
package com.garnotra.activity.starline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.session.AppState;

import com.garnotra.R;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The four starline bid screens, opened from the dashboard of Star Evening (line 2), whose first
 * slot was an hour ago and whose next three are ahead.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StarGamesTest extends StarScreens {

    @Parameters(name = "{0}")
    public static List<Object[]> games() {
        return Arrays.asList(new Object[][]{
                {"StarSingleDigitActivity", R.id.single_digit_card, "5"},
                {"StarSignlePanaActivity", R.id.single_pana_card, "123"},
                {"StarDoublePanaActivity", R.id.double_pana, "112"},
                {"StarTriplePanaActivity", R.id.triple_pana, "111"},
        });
    }

    private final int card;
    private final String digit;
    private Activity screen;

    public StarGamesTest(String name, int card, String digit) {
        this.card = card;
        this.digit = digit;
    }

    /** The digit suggestions come from the splash data, loaded as the app loads them at launch. */
    @Before
    public void splashData() {
        loadSplashData();
        AppState.marketResults.clear();
    }

    /** The running total follows the listed bids: deleted and submitted ones no longer count. */
    @Test
    public void listsDeletesAndSubmitsBids() {
        String user = open(1000);
        ((Spinner) screen.findViewById(R.id.game_date)).setSelection(1);
        // Slot 1 is the first slot still ahead, so bids can be added to it; layOut lets the
        // selection take effect.
        layOut(screen);
        add("400");
        add("300");
        RecyclerView list = screen.findViewById(R.id.pointsrecycle);
        assertEquals(2, list.getAdapter().getItemCount());
        layOut(screen);
        // The list is laid out again after the adds, since findViewHolderForAdapterPosition
        // returns null for rows not yet laid out.
        assertEquals(digit, ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.digit))
                .getText().toString());
        // Deleting position 0 drops the 400 bid, as the submitted total below shows.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delet_btn).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        add("500");

        Map<String, String> sent = formSent("starline_placebid.php", () -> {
            screen.findViewById(R.id.confirm_submit_game).performClick();
            waitUntil("Bid Success", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
        });
        // 300 + 500 = 800: the deleted 400 is not counted.
        assertEquals("800", sent.get("points"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Bid Success", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // 1000 - 800 = 200 must show on screen and match the server wallet.
        waitUntil("the new balance", () -> text(screen, R.id.amt).equals("200"));
        assertEquals("200", server.detailsOf(user).get("wallet"));
        // Submitted bids leave the list.
        assertEquals(0, list.getAdapter().getItemCount());
        // the slots are bound again after a bid, so the open slot is chosen again
        ((Spinner) screen.findViewById(R.id.game_date)).setSelection(1);
        layOut(screen);
        // 150 fits within the 200 left.
        add("150");
    }

    @Test
    public void refusesClosedSlotEmptyDigitFewPointsAndOverdraw() {
        open(100);
        // the first slot, an hour ago, is selected when the slots arrive
        assertEquals("NOT AVAILABLE TO BID Please Select another Date", ShadowToast.getTextOfLatestToast());
        assertEquals("Please Select valid Bid Date", refusal(digit, "10"));

        Spinner slots = screen.findViewById(R.id.game_date);
        slots.setSelection(1);
        layOut(screen);
        // a slot whose time does not parse leaves no slot selected, not the one before
        AppState.starlineEntries.get(2).openTime = "soon";
        // Slot 2 now has the unparseable time.
        slots.setSelection(2);
        layOut(screen);
        assertEquals("Please Select valid Bid Date", refusal(digit, "10"));
        slots.setSelection(1);
        layOut(screen);
        assertEquals("Please Enter valid digit number", refusal("", "10"));
        // 9 is below the minimum of 10.
        assertEquals("Please Enter Minimum 10 Points", refusal(digit, "9"));
        // 99999999999 is past the int range of 2147483647 and gets the minimum-points message too.
        assertEquals("Please Enter Minimum 10 Points", refusal(digit, "99999999999"));
        assertEquals("Please Enter Minimum 10 Points", refusal(digit, ""));
        // 110 is more than the balance of 100.
        assertEquals("You Dont have sufficient points for this Bid please add funds", refusal(digit, "110"));
        add("60");
        // Listed bids count against the balance: 60 + 50 = 110 is refused, while 60 + 40 = 100,
        // equal to the balance, is accepted.
        assertEquals("You Dont have sufficient points for this Bid please add funds", refusal(digit, "50"));
        add("40");
    }

    /** Replies that arrive after the screen is destroyed leave it alone. */
    @Test
    public void lateRepliesLeaveADestroyedScreenAlone() throws Exception {
        open(100);
        // A second screen of the same class, built from the same intent.
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup();
        Activity gone = controller.get();
        waitUntil("the balance and the slots", () -> text(gone, R.id.amt).equals("100")
                && ((Spinner) gone.findViewById(R.id.game_date)).getAdapter() != null);
        controller.pause().stop().destroy();
        // The latest dialog before the late messages; no new one may appear.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Set to 7 so a handler that ran after destroy would show 7 instead of 100.
        AppState.walletBalance = 7;
        // Messages go to the static handlers of the destroyed screen's class.
        sendToStaticHandlers(gone.getClass());
        layOut(gone);
        // The balance still reads 100 after layout.
        assertEquals("100", text(gone, R.id.amt));
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** Opens the game from Star Evening's dashboard for a new user with that balance. */
    private String open(int balance) {
        String user = newUser(balance);
        StarDashbordActivity dashboard = Robolectric.buildActivity(StarDashbordActivity.class,
                new Intent().putExtra("lineId", "2").putExtra("linename", "Star Evening")).setup().get();
        dashboard.findViewById(card).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        // Reset before the screen starts, so the toast raised when the slots arrive is this
        // screen's.
        ShadowToast.reset();
        screen = startScreen(intent);
        Spinner slots = screen.findViewById(R.id.game_date);
        waitUntil("the balance and the slots", () -> text(screen, R.id.amt).equals(String.valueOf(balance))
                && slots.getAdapter() != null && slots.getAdapter().getCount() == 4);
        layOut(screen);
        return user;
    }

    private void add(String points) {
        RecyclerView list = screen.findViewById(R.id.pointsrecycle);
        int before = list.getAdapter().getItemCount();
        // null means Add showed no toast.
        assertEquals(null, refusal(digit, points));
        assertEquals(before + 1, list.getAdapter().getItemCount());
    }

    /** Types a bid and taps Add: the toast shown, or null. */
    private String refusal(String value, String points) {
        ((TextView) screen.findViewById(R.id.game_digit)).setText(value);
        ((TextView) screen.findViewById(R.id.game_point)).setText(points);
        // Reset so a null result means this tap raised no toast.
        ShadowToast.reset();
        screen.findViewById(R.id.gameadd).performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
