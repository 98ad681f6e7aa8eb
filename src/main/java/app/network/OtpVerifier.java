/*
 * Runs OTP verification in two stages. startVerification shows a progress dialog the user cannot
 * cancel, then starts a thread that runs VerifyOtpTask to post the user id and code. The task
 * hands the reply body to handleVerifyResponse. That method parses the body on another new thread
 * and messages ResponseHandlers.successHandler with 1 or failureHandler with 0.
 */
package app.network;

import android.app.ProgressDialog;
import android.content.Context;

import app.fragments.ResponseHandlers;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerifier {
    /**
     * Holds the thread most recently started by startVerification; each call replaces it.
     */
    public static Thread verifyThread = new Thread();

    public static void startVerification(Context context, String userId, String otp) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait");
        dialog.setCancelable(false);
        dialog.show();
        // The dialog goes to the task, whose listeners dismiss it when the request ends.
        verifyThread = new Thread(new VerifyOtpTask(dialog, userId, otp, context));
        verifyThread.start();
    }

    public static void handleVerifyResponse(String response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only a "result" value of exactly "1" counts as success. Any other value, a
                    // missing key or a non-JSON body goes to the failure handler.
                    if (obj.getString("result").toString().equals("1")) {
                        ResponseHandlers.successHandler.sendEmptyMessage(1);
                    } else {
                        ResponseHandlers.failureHandler.sendEmptyMessage(0);
                    }
                    Thread.currentThread().interrupt();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ResponseHandlers.failureHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }
}
