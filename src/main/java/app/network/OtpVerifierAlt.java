/*
 * Runs the same OTP verification flow as OtpVerifier, but wired to VerifyOtpAltTask and
 * ResponseHandlersAlt. A progress dialog the user cannot cancel is shown, and a new thread runs
 * the task. The reply body comes back to handleVerifyResponse, which parses it on another thread.
 * It messages successHandler with 1 when "result" equals "1", and failureHandler with 0 otherwise.
 */
package app.network;

import android.app.ProgressDialog;
import android.content.Context;

import app.fragments.ResponseHandlersAlt;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerifierAlt {
    public static Thread verifyThread = new Thread();

    public static void startVerification(Context context, String userId, String otp) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait");
        dialog.setCancelable(false);
        dialog.show();
        verifyThread = new Thread(new VerifyOtpAltTask(dialog, userId, otp, context));
        verifyThread.start();
    }

    public static void handleVerifyResponse(String response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("result").toString().equals("1")) {
                        ResponseHandlersAlt.successHandler.sendEmptyMessage(1);
                    } else {
                        ResponseHandlersAlt.failureHandler.sendEmptyMessage(0);
                    }
                    Thread.currentThread().interrupt();
                } catch (JSONException e) {
                    // A body that is not JSON, or that has no "result" key, ends here: only the
                    // stack trace is printed and neither handler gets a message.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
