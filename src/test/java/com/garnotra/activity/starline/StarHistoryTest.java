/*
 * Checks the starline bid and winning history screens for a user who has placed one bid through
 * StarSingleDigitActivity. placeBid loads splash data, clears the cached history lists and creates
 * a user with 100 points. It then submits a 10-point bid on 5 in Star Evening's second slot and
 * waits for the balance to drop to 90. search fills both date pickers and taps Search;
 * searchAndWait also waits for the adapter's next change notice, so an empty answer can be told
 * apart from no answer yet. TODAY anchors every date range, and row reads the first row's text.
 */
package com.garnotra.activity.starline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.session.AppState;

import com.garnotra.R;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starline bid and winning history of a user who bid on Star Evening, for the picked dates. */
@RunWith(RobolectricTestRunner.class)
public class StarHistoryTest extends StarScreens {
    /**
     * Fixed once when the class loads, so every range in the class is built from the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Test
    public void bidHistoryListsTheUsersBidsBetweenThePickedDates() {
        placeBid();
        StarBidHistory screen = Robolectric.buildActivity(StarBidHistory.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Opened with no search, the screen lists today's single bid.
        waitUntil("today's bids", () -> list.getAdapter().getItemCount() == 1);
        layOut(screen);
        assertEquals("Star Evening", row(list, R.id.line_name));
        assertEquals("5", row(list, R.id.digit_value));
        assertEquals("10", row(list, R.id.bid_point));

        // an empty answer empties the list
        searchAndWait(screen, TODAY.plusDays(1), TODAY.plusDays(2));
        assertEquals(0, list.getAdapter().getItemCount());
        // A range ending today finds today's bid, so the end date counts.
        searchAndWait(screen, TODAY.minusDays(3), TODAY);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void winningHistoryListsTheUsersWinsBetweenThePickedDates() {
        placeBid();
        StarBidHistory bids = Robolectric.buildActivity(StarBidHistory.class).setup().get();
        RecyclerView bidList = bids.findViewById(R.id.recyclerView);
        waitUntil("today's bids", () -> bidList.getAdapter().getItemCount() == 1);
        layOut(bids);
        // The bid id is shown as #BD followed by the id settleWin takes.
        server.settleWin(row(bidList, R.id.bid_id).substring("#BD".length()));

        StarWinningHistory screen = Robolectric.buildActivity(StarWinningHistory.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil("today's win", () -> list.getAdapter().getItemCount() == 1);
        layOut(screen);
        // The 10-point bid is listed as a 95-point win.
        assertEquals("95", row(list, R.id.win_points));
        // LocalDate.toString gives yyyy-MM-dd, the first 10 characters of the shown win date.
        assertEquals(TODAY.toString(), row(list, R.id.win_date).substring(0, 10));

        // an empty answer empties the list
        searchAndWait(screen, TODAY.minusDays(2), TODAY.minusDays(1));
        assertEquals(0, list.getAdapter().getItemCount());
        // A range starting today finds the win, so the start date counts.
        searchAndWait(screen, TODAY, TODAY.plusDays(1));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aStartAfterTheEndIsRefused() {
        // No bid is needed for the date check.
        newUser(0);
        Activity[] screens = {Robolectric.buildActivity(StarBidHistory.class).setup().get(),
                Robolectric.buildActivity(StarWinningHistory.class).setup().get()};
        for (Activity screen : screens) {
            // Start today and end yesterday puts the start after the end.
            search(screen, TODAY, TODAY.minusDays(1));
            assertEquals("Select Diffrence Start Date", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Replies that arrive after a history screen is destroyed leave it alone. */
    @Test
    public void lateRepliesLeaveADestroyedScreenAlone() {
        newUser(0);
        for (Class<? extends Activity> type : List.of(StarBidHistory.class, StarWinningHistory.class)) {
            // Only create runs here, so the observer is attached before the rest of the lifecycle
            // and sees the first answer.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).create();
            RecyclerView.Adapter<?> adapter = ((RecyclerView) controller.get().findViewById(R.id.recyclerView)).getAdapter();
            int[] shown = {0};
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    shown[0]++;
                }
            });
            controller.start().postCreate(null).resume().visible();
            // Waits for the screen's own first answer, so it is not taken for the late message.
            waitUntil("today's answer", () -> shown[0] > 0);
            controller.pause().stop().destroy();
            // Zeroed after destroy so only the late message is counted.
            shown[0] = 0;
            (type == StarBidHistory.class ? StarBidHistory.historyHandler : StarWinningHistory.refreshHandler)
                    .sendEmptyMessage(1);
            // Idling runs the queued message before the count is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, shown[0]);
        }
    }

    /** A new user bids 10 points on 5 in Star Evening's next slot through the single digit screen. */
    private static void placeBid() {
        loadSplashData();
        AppState.marketResults.clear();
        // HomeActivity empties the cached lists before a user reaches the history screens
        AppState.bidHistory.clear();
        AppState.winnings.clear();
        newUser(100);
        Activity game = Robolectric.buildActivity(StarSingleDigitActivity.class,
                new Intent().putExtra("lineId", "2").putExtra("gameId", "1")).setup().get();
        Spinner slots = game.findViewById(R.id.game_date);
        waitUntil("the balance and the slots", () -> text(game, R.id.amt).equals("100")
                && slots.getAdapter() != null && slots.getAdapter().getCount() == 4);
        layOut(game);
        // Slot 1 is chosen after the first layOut, once all four slots are bound.
        slots.setSelection(1);
        layOut(game);
        ((TextView) game.findViewById(R.id.game_digit)).setText("5");
        ((TextView) game.findViewById(R.id.game_point)).setText("10");
        game.findViewById(R.id.gameadd).performClick();
        game.findViewById(R.id.confirm_submit_game).performClick();
        // 100 - 10 = 90 shows the bid was accepted and debited.
        waitUntil("the debit", () -> text(game, R.id.amt).equals("90"));
    }

    /** Picks both dates with the screen's date pickers and taps Search. */
    private static void search(Activity screen, LocalDate start, LocalDate end) {
        pick(screen, R.id.startdate, start);
        pick(screen, R.id.enddate, end);
        // Reset so a toast read after Search belongs to this search.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_search).performClick();
    }

    /** Searches and waits until the answer has been shown. */
    private static void searchAndWait(Activity screen, LocalDate start, LocalDate end) {
        int[] shown = {0};
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown[0]++;
            }
        };
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
        // Attached before Search so the answer's change notice is counted.
        adapter.registerAdapterDataObserver(observer);
        search(screen, start, end);
        waitUntil("the answer", () -> shown[0] > 0);
        // Removed so a later searchAndWait on the same adapter counts only through its own
        // observer.
        adapter.unregisterAdapterDataObserver(observer);
    }

    private static void pick(Activity screen, int field, LocalDate date) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, hence getMonthValue() - 1.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs work the positive button posted before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(RecyclerView list, int id) {
        // Reads adapter position 0 only; findViewHolderForAdapterPosition returns null until the
        // list is laid out, so callers run layOut first.
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }
}
