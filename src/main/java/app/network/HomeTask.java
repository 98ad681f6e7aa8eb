/*
 * Runnable that builds the home POST, queues it and returns at once. A reply goes to
 * HomeService.handleHomeResponse, while a network error goes to an empty listener, so HomeActivity
 * is not messaged in that case.
 */
package app.network;

import android.content.Context;

import app.session.AppState;
import common.net.request.queue.RequestQueueSingleton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class HomeTask implements Runnable {
    public final Context context;
    public final String userId;

    public HomeTask(String userId, Context context) {
        this.userId = userId;
        this.context = context;
    }

    @Override
    public void run() {

        final HomeRequest stringRequest = new HomeRequest(this,
                Request.Method.POST,
                AppState.serverUrl + "API/" + "home.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        HomeService.handleHomeResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        // 10 s timeout and one retry with backoff 1, so the retry gets 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1, 1f));
        RequestQueueSingleton.getInstance(context).addToRequestQueue(stringRequest);
    }
}
