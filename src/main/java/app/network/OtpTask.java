/*
 * Runnable that queues the OTP POST to otp.php. Both of its listeners ignore their input, so
 * neither success nor failure is passed on to any screen.
 */
package app.network;

import android.content.Context;

import app.session.AppState;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import common.net.request.queue.RequestQueueSingleton;

public final class OtpTask implements Runnable {
    public final Context context;
    public final String userId;

    /**
     * Receives the server's reply and discards the body.
     */
    class OtpListener implements Response.Listener<String> {
        OtpListener() {
        }

        @Override
        public void onResponse(String response) {
        }
    }

    /**
     * Receives network or server errors; no action is taken.
     */
    class OtpErrorListener implements Response.ErrorListener {
        OtpErrorListener() {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }

    public OtpTask(String userId, Context context) {
        this.userId = userId;
        this.context = context;
    }

    @Override
    public void run() {
        Request<String> stringRequest = new OtpRequest(this, Request.Method.POST, AppState.serverUrl + "API/" + "otp.php", new OtpListener(), new OtpErrorListener());
        // Timeout starts at 10000 ms with one retry at 20000 ms, because the backoff multiplier of
        // 1.0 doubles it.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        RequestQueueSingleton.getInstance(this.context).addToRequestQueue(stringRequest);
    }
}
