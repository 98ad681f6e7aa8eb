package com.garnotra.activity.starline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.session.AppState;
import app.starline.StarLineAdapter;

import com.garnotra.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The starline list (stand-in lines: 1 Star Morning and 2 Star Evening open, 3 Star Night closed today). */
@RunWith(RobolectricTestRunner.class)
public class StarLineActivityTest extends StarScreens {

    @Test
    public void listShowsLinesAndPullToRefreshReloads() throws Exception {
        StarLineActivity screen = Robolectric.buildActivity(StarLineActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.gamelineRecycle);
        waitUntil("the lines", () -> list.getAdapter().getItemCount() == 3);
        layOut(screen);
        assertEquals("Star Morning", row(list, 0, R.id.linename));
        assertEquals("Betting is Running For Today", row(list, 1, R.id.dateisclosing));
        assertEquals("380-1", row(list, 0, R.id.linecode));
        assertEquals("Star Night", row(list, 2, R.id.linename));

        AppState.starLines.clear();
        list.getAdapter().notifyDataSetChanged();
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swiptorefresh);
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil("the reloaded lines", () -> list.getAdapter().getItemCount() == 3 && !swipe.isRefreshing());
    }

    @Test
    public void openLineOpensItsDashboardAndClosedLineShowsBidClose() {
        StarLineActivity screen = Robolectric.buildActivity(StarLineActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.gamelineRecycle);
        waitUntil("the lines", () -> list.getAdapter().getItemCount() == 3);
        layOut(screen);

        int[] taps = {R.id.play_line, R.id.linecard};
        for (int tap : taps) {
            view(list, 1, tap).performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(StarDashbordActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("2", started.getStringExtra("lineId"));
            assertEquals("Star Evening", started.getStringExtra("linename"));

            view(list, 2, tap).performClick();
            assertNull(shadowOf(screen).getNextStartedActivity());
            Dialog closed = ShadowDialog.getLatestDialog();
            assertTrue(closed.isShowing());
            assertEquals("BID CLOSE TODAY", ((TextView) closed.findViewById(R.id.textheading)).getText().toString());
            closed.findViewById(R.id.ok).performClick();
            assertFalse(closed.isShowing());
        }
    }

    /** A reply that arrives after the list is destroyed leaves it alone. */
    @Test
    public void aLateReplyLeavesADestroyedListAlone() {
        // Emptied first, so that the wait for 3 rows waits for this screen's own fetch
        AppState.starLines.clear();
        ActivityController<StarLineActivity> controller = Robolectric.buildActivity(StarLineActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.gamelineRecycle);
        waitUntil("the lines", () -> list.getAdapter().getItemCount() == 3);
        controller.pause().stop().destroy();
        SwipeRefreshLayout swipe = controller.get().findViewById(R.id.swiptorefresh);
        swipe.setRefreshing(true);
        StarLineActivity.refreshHandler.sendEmptyMessage(1);
        layOut(controller.get());
        assertTrue(swipe.isRefreshing());
    }

    private static android.view.View view(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) view(list, position, id)).getText().toString();
    }

    @Test
    public void aRecycledRowStopsTheBlinkOfTheLineBefore() {
        StarLineActivity screen = Robolectric.buildActivity(StarLineActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.gamelineRecycle);
        waitUntil("the lines", () -> list.getAdapter().getItemCount() == 3);
        // Star Night is closed today, so its line code blinks; Star Morning is open
        StarLineAdapter adapter = new StarLineAdapter(screen, Arrays.asList(AppState.starLines.get(2), AppState.starLines.get(0)));
        StarLineAdapter.StarLineViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        assertTrue(row.lineCodeView.getAnimation() != null);
        adapter.onBindViewHolder(row, 1);
        assertNull(row.lineCodeView.getAnimation());
    }
}
