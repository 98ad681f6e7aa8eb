/*
 * Starts a background thread that runs OtpTask for the given user; nothing is returned or reported
 * back.
 */
package app.network;

import android.content.Context;

public class OtpRequester {
    public static Thread fetchThread = new Thread();

    public static void sendOtp(Context context, String userId) {
        fetchThread = new Thread(new OtpTask(userId, context));
        fetchThread.start();
    }
}
