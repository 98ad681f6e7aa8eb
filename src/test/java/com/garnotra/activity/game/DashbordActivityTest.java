package com.garnotra.activity.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.testing.ServerTest;

import com.garnotra.R;
import com.garnotra.activity.DashbordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashbordActivityTest extends ServerTest {

    /** Each card opens its game with the line's id and the game id the server knows it by. */
    @Test
    public void cardsOpenTheirGamesWithLineAndGameIds() {
        DashbordActivity dashboard = Robolectric.buildActivity(DashbordActivity.class,
                new Intent().putExtra("lineId", "3")).setup().get();
        // The cards and screens are listed in the same order, and the expected game id is the
        // position plus one, so SingleDigit gets 1 and FullSangam gets 9.
        int[] cards = {R.id.single_digit_card, R.id.jodi_digit_card, R.id.single_pana_card, R.id.double_pana,
                R.id.triple_pana, R.id.sp_moter_card, R.id.dp_motor_card, R.id.half_sangam_card, R.id.full_sangam_card};
        Class<?>[] screens = {SingleDigit.class, JodiDigit.class, SinglePana.class, DoublePana.class, TriplePana.class,
                SPMotor.class, DPMotor.class, HalfSangam.class, FullSangam.class};
        for (int i = 0; i < cards.length; i++) {
            dashboard.findViewById(cards[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each iteration reads only
            // the intent from its own click.
            Intent started = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals("3", started.getStringExtra("lineId"));
            assertEquals(String.valueOf(i + 1), started.getStringExtra("gameId"));
        }
    }
}
