/*
 * Runnable that builds the fund request history POST, enqueues it and returns. A reply reaches
 * FundRequestService, while a network error reaches an empty listener, so no refresh message is
 * sent in that case.
 */
package app.network;

import android.content.Context;

import app.session.AppState;
import common.net.request.queue.RequestQueueSingleton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class FundRequestTask implements Runnable {
    public final Context context;
    public final String userId;

    public FundRequestTask(String userId, Context context) {
        this.userId = userId;
        this.context = context;
    }

    @Override
    public void run() {

        final FundRequestRequest stringRequest = new FundRequestRequest(this,
                Request.Method.POST,
                AppState.serverUrl + "API/" + "fund_request_history.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        FundRequestService.handleFundRequestsResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        // 10 s timeout with one retry at backoff 1, which gives the retry 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1, 1f));
        RequestQueueSingleton.getInstance(context).addToRequestQueue(stringRequest);
    }
}
