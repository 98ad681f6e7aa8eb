package app.util.text.input;

import android.widget.TextView;

/**
 * Compares the text a view holds with a given string.
 */
public final class InputValidator {

    private InputValidator() {
    }

    /** True when the view's text equals the string. */
    public static boolean textEquals(TextView view, String text) {
        // A null text never matches, since equals(null) is false. The comparison is exact and
        // case-sensitive.
        return view.getText().toString().equals(text);
    }

    /** The same check as {@link #textEquals}. */
    public static boolean matches(TextView view, String text) {
        return textEquals(view, text);
    }
}
