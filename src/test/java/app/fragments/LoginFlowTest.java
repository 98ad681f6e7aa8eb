/*
 * Robolectric tests that drive LoginActivity's fragments against the test server that ServerTest
 * provides. They cover login, registration with a code, the forgotten-password path, failed and
 * unreadable replies, and screen recreation. Helpers open the activity, wait for a fragment type
 * to reach the top of the fragment list, fill fields and click buttons. Codes and account details
 * are read back from the server, and the stored session from the preferences. Each test draws a
 * fresh mobile number, so it works on its own account.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.network.OtpVerifier;
import app.session.AppState;
import app.testing.ServerTest;

import com.garnotra.activity.HomeActivity;
import com.garnotra.login_package.LoginActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, registration with OTP and the forgotten-password flow, on LoginActivity's screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends ServerTest {
    /**
     * Added to the clock in newMobile so that two calls within the same microsecond still give
     * different numbers.
     */
    private static int nextMobile = 0;

    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    /**
     * Always gives 10 digits starting with 7. The microsecond clock plus the counter is reduced
     * modulo 10^9 and zero-padded to nine digits; for example, a remainder of 12345 gives
     * "7000012345".
     */
    private static String newMobile() {
        return "7" + String.format("%09d", (System.nanoTime() / 1000 + nextMobile++) % 1000000000L);
    }

    /**
     * setup() runs create, start and resume and makes the activity visible, so the first fragment
     * can be waited for at once.
     */
    private void open() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    /** Re-creates the login screen as a rotation does, and returns the restored fragment of that type. */
    private <T extends Fragment> T recreate(Class<T> type) {
        controller.recreate();
        // The controller now holds a new activity instance, and top() and waitForStart() must read
        // that one, not the destroyed one.
        activity = controller.get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails the test when recreation lost the fragment, rather than returning null.
        throw new AssertionError(type.getSimpleName() + " not restored");
    }

    /**
     * Takes the last fragment the manager lists as the visible screen, and null when no fragment
     * is attached yet.
     */
    private Fragment top() {
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private <T extends Fragment> T waitForScreen(Class<T> type) {
        // isInstance(null) is false, so an empty fragment list simply keeps the wait going.
        waitUntil(type.getSimpleName(), () -> type.isInstance(top()));
        return type.cast(top());
    }

    private void waitForToast(String text) {
        waitUntil("toast " + text, () -> ShadowToast.showedToast(text));
    }

    private Intent waitForStart() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda stores it in the
        // one-element array the moment it appears. A second call would give null.
        waitUntil("next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Home counts as reached only if the started intent targets HomeActivity and the IsLoggedIn
     * flag is stored as true; a missing flag reads as false.
     */
    private void assertHome(Intent started) {
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(prefs().getBoolean("IsLoggedIn", false));
    }

    /**
     * Waits for the login screen before typing, and returns it so callers can inspect its fields
     * after the click.
     */
    private LoginFragment logIn(String mobile, String password) {
        LoginFragment login = waitForScreen(LoginFragment.class);
        login.userId.setText(mobile);
        login.password.setText(password);
        login.login.performClick();
        return login;
    }

    /** Logs a new unverified account in, up to its code screen. */
    private ResponseHandlers codeScreen(String mobile) throws Exception {
        // The account is made through the HTTP API rather than the screen, so the app starts out
        // logged out and the login leads to the code screen.
        register(mobile, "pw123456");
        open();
        logIn(mobile, "pw123456");
        return waitForScreen(ResponseHandlers.class);
    }

    /** A new account that asks for a new password, up to its code screen. */
    private ResponseHandlersAlt forgottenPasswordCodeScreen(String mobile) {
        // The account is added on the server directly with an old password; its code is read back
        // later through server.otpOf.
        server.addUser("F", mobile, "f" + mobile + "@example.com", "old12345", 0);
        open();
        waitForScreen(LoginFragment.class).goToForgot.performClick();
        ForgotPasswordFragment forgot = waitForScreen(ForgotPasswordFragment.class);
        forgot.userId.setText(mobile);
        forgot.requestPassword.performClick();
        return waitForScreen(ResponseHandlersAlt.class);
    }

    /** Fills the registration form for that mobile number and sends it. */
    private static void registerOnScreen(RegisterFragment reg, String mobile) {
        reg.nameField.setText("Neha");
        reg.emailField.setText("neha" + mobile + "@example.com");
        reg.phoneField.setText(mobile);
        reg.passwordField.setText("pw123456");
        reg.confirmPasswordField.setText("pw123456");
        reg.registerButton.performClick();
    }

    /** An unverified account, as the app's registration leaves it. */
    private static void register(String mobile, String password) throws Exception {
        // setDoOutput(true) turns the request into a POST. The body is form-encoded, with the "@"
        // already written as %40, and only the password goes through URLEncoder.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "API/user_registration.php").openConnection();
        c.setDoOutput(true);
        // The stream is closed before the reply is read, which completes the request body.
        try (OutputStream out = c.getOutputStream()) {
            out.write(("name=U&email=u" + mobile + "%40example.com&mobile_no=" + mobile + "&password="
                    + URLEncoder.encode(password, "UTF-8") + "&token=t").getBytes("UTF-8"));
        }
        // Only the "result":"1" marker is checked. Any other reply, or the IOException
        // getInputStream throws on an HTTP error status, fails the setup.
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"result\":\"1\""));
    }

    /**
     * A verified account goes straight to home. The test then checks each stored session field,
     * checks that the Firebase token was both kept locally and sent to the server, and checks that
     * the "kfall" topic was subscribed.
     */
    @Test
    public void verifiedLoginOpensHomeWithTheSession() {
        String mobile = newMobile();
        String id = server.addUser("Ravi Kumar", mobile, "ravi" + mobile + "@example.com", "pw123456", 100);
        open();
        logIn(mobile, "pw123456");
        assertHome(waitForStart());
        assertEquals(id, prefs().getString("user_id", null));
        assertEquals("Ravi Kumar", prefs().getString("name", null));
        assertEquals("ravi" + mobile + "@example.com", prefs().getString("email", null));
        assertEquals(mobile, prefs().getString("phone", null));
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, prefs().getString("token", null));
        assertEquals(token, server.detailsOf(id).get("token"));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("kfall"));
    }

    /**
     * Checks run in this order. Empty fields give a general toast; a non-numeric mobile gives both
     * a toast and a field error; an empty password gives its own toast. Only a wrong password
     * reaches the server, and it leaves the login screen on top with nothing started.
     */
    @Test
    public void loginRefusesEmptyBadAndWrongDetails() {
        String mobile = newMobile();
        server.addUser("A", mobile, "a" + mobile + "@example.com", "right123", 0);
        open();
        LoginFragment login = logIn("", "");
        assertTrue(ShadowToast.showedToast("Please Enter Valid Details"));
        logIn("abc", "x");
        assertEquals("Please Enter Valid Mobile No", ShadowToast.getTextOfLatestToast());
        assertEquals("Please Enter Valid Mobile No", login.userId.getError());
        logIn(mobile, "");
        assertEquals("Please Enter Valid Password", ShadowToast.getTextOfLatestToast());
        logIn(mobile, "wrong");
        waitForToast("Login Data Note match Please Enter Valid Login Details");
        assertEquals(LoginFragment.class, top().getClass());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Logging in with an unverified account issues a fresh code, so the test waits for the stored
     * code to differ from the registration one. It waits again after resend, and enters only the
     * latest code.
     */
    @Test
    public void unverifiedLoginAsksForANewCodeAndResendsIt() throws Exception {
        String mobile = newMobile();
        register(mobile, "pw123456");
        String registrationCode = server.otpOf(mobile);
        open();
        logIn(mobile, "pw123456");
        ResponseHandlers otp = waitForScreen(ResponseHandlers.class);
        waitUntil("a new code", () -> !registrationCode.equals(server.otpOf(mobile)));
        String loginCode = server.otpOf(mobile);
        otp.resendOtp.performClick();
        waitUntil("the code resent", () -> !loginCode.equals(server.otpOf(mobile)));
        otp.otp.setText(server.otpOf(mobile));
        otp.verifyOtp.performClick();
        assertHome(waitForStart());
        assertEquals(otp.userId, prefs().getString("user_id", null));
    }

    @Test
    public void registrationThenTheRightCodeOpensHome() {
        String mobile = newMobile();
        open();
        waitForScreen(LoginFragment.class).goToRegister.performClick();
        RegisterFragment reg = waitForScreen(RegisterFragment.class);
        registerOnScreen(reg, mobile);
        ResponseHandlers otp = waitForScreen(ResponseHandlers.class);
        // origin records which flow opened the code screen: "register" here, and "login" when the
        // screen is reached by logging in.
        assertEquals("register", otp.origin);
        otp.otp.setText(server.otpOf(mobile));
        otp.verifyOtp.performClick();
        assertHome(waitForStart());
        assertEquals("1", server.detailsOf(otp.userId).get("verified"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.detailsOf(otp.userId).get("token"));
    }

    /**
     * Each click fixes one more field, so each toast shows the next check in order: all fields,
     * email, mobile, password match, and finally the server's answer for a taken number.
     */
    @Test
    public void registrationRefusesBadFieldsTakenMobileAndWrongCode() throws Exception {
        String taken = newMobile();
        server.addUser("T", taken, "t" + taken + "@example.com", "pw", 0);
        open();
        waitForScreen(LoginFragment.class).goToRegister.performClick();
        RegisterFragment reg = waitForScreen(RegisterFragment.class);
        reg.registerButton.performClick();
        assertEquals("Please Fill All Fields", ShadowToast.getTextOfLatestToast());
        reg.nameField.setText("N");
        reg.emailField.setText("not-an-email");
        reg.phoneField.setText(taken);
        reg.passwordField.setText("pw1");
        reg.confirmPasswordField.setText("pw2");
        reg.registerButton.performClick();
        assertEquals("Please Enter Valid Email", ShadowToast.getTextOfLatestToast());
        reg.emailField.setText("n" + taken + "@example.com");
        reg.phoneField.setText("abc");
        reg.registerButton.performClick();
        assertEquals("Please Enter Valid Mobile No", ShadowToast.getTextOfLatestToast());
        reg.phoneField.setText(taken);
        reg.registerButton.performClick();
        assertEquals("Password Not match , Please confirm same password", ShadowToast.getTextOfLatestToast());
        reg.confirmPasswordField.setText("pw1");
        reg.registerButton.performClick();
        waitForToast("User Already Registered");

        String mobile = newMobile();
        reg.phoneField.setText(mobile);
        reg.emailField.setText("n" + mobile + "@example.com");
        reg.registerButton.performClick();
        ResponseHandlers otp = waitForScreen(ResponseHandlers.class);
        // An empty code is refused on the device before any request is sent.
        otp.verifyOtp.performClick();
        assertEquals("Please Enter Valid OTP", ShadowToast.getTextOfLatestToast());
        String code = server.otpOf(mobile);
        // Picks whichever of two codes differs from the real one, so the entry is wrong whatever
        // code the server issued; a real code of "111111" gets "222222".
        otp.otp.setText(code.equals("111111") ? "222222" : "111111");
        otp.verifyOtp.performClick();
        waitForToast("Wrong OTP Entered");
        assertEquals("0", server.detailsOf(otp.userId).get("verified"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Runs the whole path: request, correct code, new password. Logging in with the new password
     * then shows the server stored the change.
     */
    @Test
    public void forgottenPasswordIsChangedAfterTheCodeAndLogsIn() {
        String mobile = newMobile();
        ResponseHandlersAlt otp = forgottenPasswordCodeScreen(mobile);
        otp.otp.setText(server.otpOf(mobile));
        otp.verifyOtp.performClick();
        ChangePasswordFragment change = waitForScreen(ChangePasswordFragment.class);
        change.password.setText("new12345");
        change.confirmPassword.setText("new12345");
        change.changePassword.performClick();
        waitForToast("Password changed successfully");
        logIn(mobile, "new12345");
        assertHome(waitForStart());
    }

    @Test
    public void forgottenPasswordRefusesEmptyUnknownWrongCodeAndMismatch() {
        String mobile = newMobile();
        server.addUser("G", mobile, "g" + mobile + "@example.com", "old12345", 0);
        open();
        waitForScreen(LoginFragment.class).goToForgot.performClick();
        ForgotPasswordFragment forgot = waitForScreen(ForgotPasswordFragment.class);
        forgot.requestPassword.performClick();
        assertEquals("Please Enter Valid User Id", forgot.userId.getError());
        // This number starts with 6, while newMobile always starts with 7, so it can never match
        // an account a test created.
        forgot.userId.setText("6000000000");
        forgot.requestPassword.performClick();
        waitForToast("User not found");
        forgot.userId.setText(mobile);
        forgot.requestPassword.performClick();
        ResponseHandlersAlt otp = waitForScreen(ResponseHandlersAlt.class);
        String code = server.otpOf(mobile);
        otp.otp.setText(code.equals("111111") ? "222222" : "111111");
        otp.verifyOtp.performClick();
        waitForToast("Wrong OTP Entered");
        otp.otp.setText(code);
        otp.verifyOtp.performClick();
        ChangePasswordFragment change = waitForScreen(ChangePasswordFragment.class);
        // The change-password checks run in order: empty password, empty confirmation, then
        // mismatch. Each error sits on its own field, and the screen stays on top.
        change.changePassword.performClick();
        assertEquals("Please Enter Password", change.password.getError());
        change.password.setText("a1");
        change.changePassword.performClick();
        assertEquals("Please Enter Confirm Password", change.confirmPassword.getError());
        change.confirmPassword.setText("a2");
        change.changePassword.performClick();
        assertEquals("Confirm Password Not Match", change.confirmPassword.getError());
        assertEquals(ChangePasswordFragment.class, top().getClass());
    }

    @Test
    public void refusedConnectionAndUnreadableReplyShowAMessage() {
        open();
        waitForScreen(LoginFragment.class).goToRegister.performClick();
        RegisterFragment reg = waitForScreen(RegisterFragment.class);
        // An HTML reply stands for an unreadable answer and is passed straight to the handler,
        // with no request sent.
        reg.onRegisterResponse("<html>");
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        // Port 1 on the local machine is the address the test expects to refuse connections.
        // AppState is static, so the finally block must restore the server URL for later tests.
        AppState.serverUrl = "http://127.0.0.1:1/admin/";
        try {
            String mobile = newMobile();
            registerOnScreen(reg, mobile);
            waitUntil("the register dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
            // The toast count is cumulative: one from the HTML reply, then one per failed request.
            // That makes 2 after registering and 3 after logging in.
            assertEquals(2, ShadowToast.shownToastCount());
            reg.loginLink.performClick();
            logIn(mobile, "pw123456");
            waitUntil("the login dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(3, ShadowToast.shownToastCount());
            assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        } finally {
            AppState.serverUrl = server.baseUrl();
        }
    }

    /**
     * Recreation must keep the code screen's userId and origin. The forgotten-password code screen
     * and password screen must still work after it.
     */
    @Test
    public void codeAndPasswordScreensComeBackAfterRecreation() throws Exception {
        String mobile = newMobile();
        ResponseHandlers otp = codeScreen(mobile);
        ResponseHandlers restored = recreate(ResponseHandlers.class);
        assertEquals(otp.userId, restored.userId);
        assertEquals("login", restored.origin);

        String other = newMobile();
        forgottenPasswordCodeScreen(other);
        ResponseHandlersAlt code = recreate(ResponseHandlersAlt.class);
        code.otp.setText(server.otpOf(other));
        code.verifyOtp.performClick();
        // Looks for the password screen anywhere in the list rather than using waitForScreen,
        // which only checks the last fragment.
        waitUntil("the password screen", () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ChangePasswordFragment));
        ChangePasswordFragment change = recreate(ChangePasswordFragment.class);
        change.password.setText("new12345");
        change.confirmPassword.setText("new12345");
        change.changePassword.performClick();
        waitForToast("Password changed successfully");
    }

    @Test
    public void unreadableCodeReplyIsRefusedAndLateReplyAfterLeavingTouchesNothing() throws Exception {
        String mobile = newMobile();
        ResponseHandlers otp = codeScreen(mobile);
        otp.otp.setText(server.otpOf(mobile).equals("111111") ? "222222" : "111111");
        otp.verifyOtp.performClick();
        waitForToast("Wrong OTP Entered");
        // Passes an unreadable verify reply straight to OtpVerifier; its message is the second
        // toast, after the wrong-code one.
        OtpVerifier.handleVerifyResponse("<html>");
        waitUntil("the unreadable reply's message", () -> ShadowToast.shownToastCount() == 2);
        // After the activity is destroyed, a late success message goes to the static handler and
        // the main looper runs until idle. The asserts then prove the message opened no screen and
        // logged no one in.
        controller.pause().stop().destroy();
        ResponseHandlers.successHandler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(false, prefs().getBoolean("IsLoggedIn", false));
    }
}
