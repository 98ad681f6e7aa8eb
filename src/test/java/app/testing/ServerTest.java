package app.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.session.AppState;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.garnotra.activity.MainActivity;

import common.net.request.queue.RequestQueueSingleton;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Base of the tests that run screens against the stand-in server, started once in-process with
 * the app's server address pointed at it.
 */
public abstract class ServerTest {
    /**
     * Started once per JVM and shared by every test class; later classes reuse it.
     */
    protected static StandInServer server;
    /**
     * Counts the numbers newUser has handed out in this JVM; it only grows.
     */
    private static int accounts;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        // Set again before every class, so each class talks to the same server.
        AppState.serverUrl = server.baseUrl();
    }

    /**
     * Volley's answers arrive on worker threads and reach the screens through the main looper:
     * idles it until the condition holds, for at most 15 seconds.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is checked after the condition. A condition that is already true never
        // fails, and one last check runs after the deadline passes.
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
                // The short sleep gives Volley's worker threads time to post their replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends a message to every static handler the screen class keeps, as late replies would. */
    public static void sendToStaticHandlers(Class<?> screen) throws IllegalAccessException {
        // getFields sees only public fields, inherited ones included. Each static Handler among
        // them gets message 1.
        for (Field field : screen.getFields()) {
            if (field.getType() == Handler.class && Modifier.isStatic(field.getModifiers())) {
                ((Handler) field.get(null)).sendEmptyMessage(1);
            }
        }
    }

    /** The "kfgame" preferences the app keeps its session in. */
    public static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("kfgame", 0);
    }

    /** Stores a logged-in session for the user, as a login does. */
    public static void logIn(String userId, String name, String phone, String email) {
        // commit writes synchronously, so the app sees the session as soon as this returns.
        prefs().edit().putBoolean("IsLoggedIn", true).putString("user_id", userId)
                .putString("username", name).putString("name", name).putString("phone", phone)
                .putString("email", email).commit();
    }

    /** A verified user with that balance on the stand-in, logged in; returns the user id. */
    public static String newUser(int balance) {
        // Retries with the next number until the server accepts one.
        while (true) {
            try {
                // The phone is 93 plus the counter in eight digits; the first call gives
                // 9300000001.
                String user = server.addUser("Player", String.format("93%08d", ++accounts), "p@example.com",
                        "pass1234", balance);
                logIn(user, "Player", "", "");
                return user;
            } catch (IllegalArgumentException taken) {
                // number used by an earlier test in this JVM
            }
        }
    }

    /** The digit lists come from the splash data: loads it as the app does at launch. */
    public static void loadSplashData() {
        // Runs the splash only once per JVM; later calls find the lists already set.
        if (AppState.allPanas == null) {
            Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitUntil("the splash data", () -> AppState.allPanas != null);
        }
    }

    /** Creates, starts and resumes the screen that a started intent names, as the system would. */
    public static Activity startScreen(Intent intent) {
        try {
            // The intent must name its component class.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the step and returns the form fields of the request for that script which the app's
     * Volley queue was given meanwhile (empty if none).
     */
    public static Map<String, String> formSent(String script, Runnable step) {
        RequestQueue queue;
        try {
            // Reads the singleton's private field so the listener sits on the same queue the app
            // sends through.
            Field field = RequestQueueSingleton.class.getDeclaredField("requestQueue");
            field.setAccessible(true);
            queue = (RequestQueue) field.get(RequestQueueSingleton.getInstance(RuntimeEnvironment.getApplication()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Map<String, String> form = new ConcurrentHashMap<>();
        RequestQueue.RequestEventListener listener = (request, event) -> {
            // Only the QUEUED event is read, with the body as it was built. A second request to
            // the same script overwrites matching keys.
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().endsWith("/" + script)) {
                try {
                    // The body is read as url-encoded form pairs, and each side is decoded.
                    for (String pair : new String(request.getBody(), StandardCharsets.UTF_8).split("&")) {
                        String[] field = pair.split("=", 2);
                        form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                                URLDecoder.decode(field[1], StandardCharsets.UTF_8));
                    }
                } catch (AuthFailureError e) {
                    throw new AssertionError(e);
                }
            }
        };
        queue.addRequestEventListener(listener);
        try {
            step.run();
        } finally {
            // Removed even when the step throws, so the shared queue never keeps a stale listener.
            queue.removeRequestEventListener(listener);
        }
        return form;
    }

    /** Runs the pending layout pass, which delivers spinner selections and binds list rows. */
    public static boolean layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // A fixed 480 by 1600 pixel size gives list rows and spinners real bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        // Delivers the callbacks the layout pass posted, such as spinner selections.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }
}
