package app.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import app.session.AppState;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Base of the tests that run screens against the stand-in server, started once in-process with
 * the app's server address pointed at it.
 */
public abstract class ServerTest {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        AppState.serverUrl = server.baseUrl();
    }

    /**
     * Volley's answers arrive on worker threads and reach the screens through the main looper:
     * idles it until the condition holds, for at most 15 seconds.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The "kfgame" preferences the app keeps its session in. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("kfgame", 0);
    }

    /** Stores a logged-in session for the user, as a login does. */
    public static void logIn(String userId, String name, String phone, String email) {
        prefs().edit().putBoolean("IsLoggedIn", true).putString("user_id", userId)
                .putString("username", name).putString("name", name).putString("phone", phone)
                .putString("email", email).commit();
    }
}
