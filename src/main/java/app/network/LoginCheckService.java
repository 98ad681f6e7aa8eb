/*
 * Checks whether the session is still valid. checkLogin starts a thread whose LoginCheckTask
 * enqueues the POST. handleLoginCheckResponse parses the reply on a new thread and sends the
 * numeric status to HomeActivity.logoutHandler.
 */
package app.network;

import android.content.Context;

import com.garnotra.activity.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCheckService {
    public static Thread worker = new Thread();

    public static void checkLogin(Context context, String userId) {

        worker = new Thread(new LoginCheckTask(userId, context));
        worker.start();

    }

    public static void handleLoginCheckResponse(final String response) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonresponse = new JSONObject(response);
                    String msg = jsonresponse.getString("status");
                    // The status itself becomes the message's what value, e.g. "0" sends 0.
                    int loginStatus = Integer.parseInt(msg);
                    HomeActivity.logoutHandler.sendEmptyMessage(loginStatus);
                    Thread.currentThread().interrupt();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

}
