package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.testing.ServerTest;

import com.garnotra.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of a plain `mvn test`): starts the stand-in server, points
 * the app's server address at it, launches MainActivity as the launcher would, lets the splash
 * run and prints the screen it reaches and the text that screen shows. With -Dlaunch.user=ID the
 * "kfgame" preferences hold that logged-in user first.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp extends ServerTest {

    @Test
    public void launch() {
        // An empty value skips the login, so the app starts with whatever session the "kfgame"
        // preferences already hold.
        String user = System.getProperty("launch.user", "");
        if (!user.isEmpty()) {
            logIn(user, "", "", "");
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Lets the splash's own delay pass on the main looper before looking for the screen it
        // opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.SPLASH_DELAY));
        Intent[] next = new Intent[1];
        waitUntil("the splash to open the next screen",
                () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        Activity activity = startScreen(next[0]);
        long shownAt = System.currentTimeMillis();
        // This condition only turns true after two seconds. Until then waitUntil keeps idling the
        // main looper, so the screen's server replies reach it meanwhile.
        waitUntil("the screen's answers", () -> System.currentTimeMillis() - shownAt > 2000);
        StringBuilder out = new StringBuilder("Screen reached: " + activity.getClass().getSimpleName() + "\n");
        print(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    /**
     * Walks the view tree depth-first. A view that is not VISIBLE is skipped along with all its
     * children.
     */
    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets. Newlines are flattened so each view
            // stays on one output line.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                out.append("  ").append(view.getClass().getSimpleName()).append(": ")
                        .append(shown.replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), out);
            }
        }
    }
}
