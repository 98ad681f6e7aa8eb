/*
 * Moves the user off the splash screen when a message is handled. It reads the saved IsLoggedIn
 * flag from the session preferences. If the flag is missing or false, it opens the login screen,
 * and otherwise the home screen. It then finishes the splash activity.
 */
package app.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.session.SessionManager;

import com.garnotra.activity.HomeActivity;
import com.garnotra.activity.MainActivity;
import com.garnotra.login_package.LoginActivity;

public class SplashHandler extends Handler {
    public final MainActivity activity;
    public SplashHandler(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        SessionManager sessionManager=activity.sessionManager;
        /* Open the login screen or the home screen depending on the saved login state. */
        Intent mainIntent  = null;
        if(!sessionManager.prefs.getBoolean("IsLoggedIn", false)) {
            mainIntent = new Intent(sessionManager.context, LoginActivity.class);
        } else{
            mainIntent = new Intent(sessionManager.context, HomeActivity.class);
        }
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sessionManager.context.startActivity(mainIntent);
        // Finishing after starting the next screen keeps the splash out of the way when the user
        // goes back.
        activity.finish();

    }
}
