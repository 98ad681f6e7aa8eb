/*
 * Runnable that builds and enqueues the bid history POST; it returns as soon as the request is
 * queued, and the reply or the error arrives later through the listeners.
 */
package app.network;

import android.content.Context;

import app.session.AppState;
import common.net.request.queue.RequestQueueSingleton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garnotra.activity.history.BidHistory;

public final class BidHistoryTask implements Runnable {
    public final Context context;
    public final String userId;

    public BidHistoryTask(String userId, Context context) {
        this.userId = userId;
        this.context = context;
    }

    @Override
    public void run() {

        final BidHistoryRequest stringRequest = new BidHistoryRequest(this,
                Request.Method.POST,
                AppState.serverUrl + "API/" + "bid_histoty.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing is handed to a new thread in BidHistoryService rather than done
                        // in this listener.
                        BidHistoryService.handleBidHistoryResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the screen still gets its refresh message, so it
                        // stops waiting and shows whatever list AppState already holds.
                        BidHistory.refreshHandler.sendEmptyMessage(1);
                    }
                }
        );
        // 10 s first timeout and one retry with backoff 1, so the retry allows 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1, 1f));
        RequestQueueSingleton.getInstance(context).addToRequestQueue(stringRequest);
    }
}
