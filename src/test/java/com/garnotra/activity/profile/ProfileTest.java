/*
 * Checks the profile screen, the ProfileDetail dialogs that save address, bank and UPI details,
 * and the notice board against the test server. One server user is created on the first @Before,
 * kept in a static field and logged in before every test. submit taps a card, fills the dialog's
 * fields in a fixed order, clears toasts and presses its button, so any toast read afterwards
 * comes from that submit. waitForToast polls for answers that arrive later. Server refusals and an
 * unreachable port must leave the dialog open, and saved values are read back through the server's
 * detailsOf.
 */
package com.garnotra.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.session.AppState;
import app.testing.ServerTest;

import com.garnotra.R;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile screen, its details dialogs (address, bank, UPI) and the notice board. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {
    /**
     * Static, so it outlives one test instance and the user is added only once.
     */
    private static String userId;

    @Before
    public void logInUser() {
        if (userId == null) {
            userId = server.addUser("Profile Tester", "9000000703", "profile@example.com", "prof1234", 0);
        }
        logIn(userId, "Profile Tester", "9000000703", "profile@example.com");
    }

    /** Opens a details dialog by its card, types the values and submits; returns the dialog. */
    private static Dialog submit(ProfileDetail detail, int card, String... values) {
        detail.findViewById(card).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Values fill these fields in order: the address dialog takes the first three as address,
        // city and pincode, the bank dialog all four, and each UPI dialog only the first; a fifth
        // value would overrun the array.
        int[] fields = {R.id.edit_upinumber, R.id.edit_bankname, R.id.edittext_ifsc, R.id.edit_Accountholder};
        for (int i = 0; i < values.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        }
        // Reset just before the tap, so a toast read later belongs to this submit.
        ShadowToast.reset();
        dialog.findViewById(R.id.button_addupi).performClick();
        // The dialog was captured before the tap, because a wait dialog the tap opens becomes the
        // latest dialog.
        return dialog;
    }

    private static void waitForToast(String text) {
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profileShowsTheUserAndOpensDetailsAndNoticeBoard() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Profile Tester", ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("9000000703", ((TextView) profile.findViewById(R.id.profile_mobile)).getText().toString());
        assertEquals("profile@example.com", ((TextView) profile.findViewById(R.id.profile_email)).getText().toString());
        profile.findViewById(R.id.profile_detail_card).performClick();
        // getNextStartedActivity reads the intent Robolectric recorded; the target screen is not
        // created.
        assertEquals(ProfileDetail.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.findViewById(R.id.notice_board_card).performClick();
        assertEquals(Noticebord.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addressBankAndUpiAreSaved() {
        ProfileDetail detail = Robolectric.buildActivity(ProfileDetail.class).setup().get();
        Dialog dialog = submit(detail, R.id.Add_funds, "12 Station Road", "Pune", "411001");
        waitForToast("Update Address Successfully");
        assertFalse(dialog.isShowing());
        dialog = submit(detail, R.id.bankdetails, "123456789012", "State Bank", "SBIN0001234", "Profile Tester");
        waitForToast("Update Bank Details Successfully");
        assertFalse(dialog.isShowing());
        int[] cards = {R.id.paytmnumber, R.id.googlepayno, R.id.phonepaye};
        for (int i = 0; i < cards.length; i++) {
            // Each number differs by index: i = 1 gives 9876500011, saved as gpay.
            dialog = submit(detail, cards[i], "98765000" + i + i);
            // The expected text keeps two spaces, as the screen shows it.
            waitForToast("Update  Successfully");
            assertFalse(dialog.isShowing());
        }
        Map<String, String> saved = server.detailsOf(userId);
        assertEquals("12 Station Road|Pune|411001", saved.get("address") + "|" + saved.get("city") + "|" + saved.get("pincode"));
        assertEquals("123456789012|State Bank|SBIN0001234|Profile Tester", saved.get("bank_ac_number") + "|"
                + saved.get("bank_name") + "|" + saved.get("bank_ifsc_code") + "|" + saved.get("ac_holder_name"));
        // The three UPI cards save to paytm, gpay and phonepe in that order.
        assertEquals("9876500000|9876500011|9876500022", saved.get("paytm") + "|" + saved.get("gpay") + "|" + saved.get("phonepe"));
    }

    /** An empty field is refused on the spot; a value the server refuses clears the fields for re-entry. */
    @Test
    public void emptyFieldsAreRefusedAndServerRefusalsClearTheFields() {
        ProfileDetail detail = Robolectric.buildActivity(ProfileDetail.class).setup().get();
        Dialog dialog = submit(detail, R.id.Add_funds, "12 Station Road", "", "411001");
        // Read without waiting: the empty field is refused on the tap itself, and the dialog stays
        // up.
        assertEquals("Please Enter All fields", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        dialog = submit(detail, R.id.bankdetails, "123456789012", "State Bank", "SBIN0001234", "");
        assertEquals("Please Enter All fields", ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        dialog = submit(detail, R.id.googlepayno, "");
        assertEquals("Please Enter Number", ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        // Idling first lets queued work run, so the null gpay shows the empty number was not
        // saved.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.detailsOf(userId).get("gpay"));

        // A non-numeric pincode passes the empty check, so this refusal comes from the server.
        dialog = submit(detail, R.id.Add_funds, "12 Station Road", "Pune", "PIN");
        waitForToast("Update Address Failed");
        assertTrue(dialog.isShowing());
        // The first field is emptied after the refusal.
        assertEquals("", ((EditText) dialog.findViewById(R.id.edit_upinumber)).getText().toString());
    }

    /** A request that cannot reach the server closes the wait dialog and says the update failed. */
    @Test
    public void unreachableServerClosesTheWaitAndSaysTheUpdateFailed() {
        ProfileDetail detail = Robolectric.buildActivity(ProfileDetail.class).setup().get();
        int[] cards = {R.id.Add_funds, R.id.bankdetails, R.id.phonepaye};
        String[][] cases = {{"Update Address Failed", "12 Station Road", "Pune", "411001"},
                {"Update Bank Details Failed", "123456789012", "State Bank", "SBIN0001234", "Profile Tester"},
                {"Update  Failed", "9876500022"}};
        // Port 1 refuses the connection, so every request in the loop fails.
        AppState.serverUrl = "http://127.0.0.1:1/admin/";
        try {
            for (int i = 0; i < cards.length; i++) {
                // copyOfRange drops the expected toast at index 0 and types the rest.
                Dialog dialog = submit(detail, cards[i], Arrays.copyOfRange(cases[i], 1, cases[i].length));
                // Taken right after submit, the latest dialog is the wait dialog the tap opened.
                Dialog wait = ShadowDialog.getLatestDialog();
                waitUntil("the wait dialog to close", () -> !wait.isShowing());
                assertEquals(cases[i][0], ShadowToast.getTextOfLatestToast());
                // The details dialog stays open after the failure.
                assertTrue(dialog.isShowing());
                dialog.dismiss();
            }
        } finally {
            // Restored in finally so later tests reach the test server again.
            AppState.serverUrl = server.baseUrl();
        }
    }

    @Test
    public void noticeBoardListsTheNotices() {
        // Cleared so notices cached by an earlier test do not add to the count of three.
        AppState.notifications.clear();
        Noticebord board = Robolectric.buildActivity(Noticebord.class).setup().get();
        waitUntil("the notices", () -> board.noticeRecycler.getChildCount() == 3);
        String[] expected = {"Welcome! The minimum bid is 10 points.",
                "Add and withdraw requests are handled from 10 AM to 8 PM.", "Sridevi is closed for today."};
        for (int i = 0; i < 3; i++) {
            WebView web = board.noticeRecycler.getChildAt(i).findViewById(R.id.notiweb);
            // getLastLoadData returns the text last loaded into each row's WebView.
            assertEquals(expected[i], shadowOf(web).getLastLoadData().data);
        }
    }
}
