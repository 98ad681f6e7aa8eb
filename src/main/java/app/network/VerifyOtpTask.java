/*
 * Sends the OTP check as a POST to verifyotp.php under AppState.serverUrl, through the shared
 * request queue. It carries the dialog, user id, code and context from
 * OtpVerifier.startVerification, and VerifyOtpRequest reads the id and code from it to build the
 * form body. A reply dismisses the dialog and goes to OtpVerifier.handleVerifyResponse. A network
 * error or timeout only dismisses the dialog, so no handler message is sent.
 */
package app.network;

import app.session.AppState;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import common.net.request.queue.RequestQueueSingleton;

public final class VerifyOtpTask implements Runnable {
    public final ProgressDialog dialog;
    public final String userId;
    public final String otp;
    public final Context context;

    public VerifyOtpTask(ProgressDialog dialog, String userId, String otp, Context context) {
        this.dialog = dialog;
        this.userId = userId;
        this.otp = otp;
        this.context = context;
    }

    @Override
    public void run() {
        // builds the endpoint URL from the API base and the script name
        StringRequest req = new VerifyOtpRequest(this, Request.Method.POST, AppState.serverUrl + "API/" + "verifyotp.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VerifyOtpTask.this.dialog.dismiss();
                OtpVerifier.handleVerifyResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VerifyOtpTask.this.dialog.dismiss();
            }
        });
        // The first attempt waits 10 seconds and one retry follows. Volley adds timeout × 1.0 on
        // retry, so the retry waits 20 seconds.
        req.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        RequestQueueSingleton.getInstance(this.context).addToRequestQueue(req);
    }
}
