/*
 * Runnable that sends one bid placement POST and queues it. Both listeners dismiss the progress
 * dialog that BidService opened, and only a reply is passed on to
 * BidService.handlePlaceBidResponse.
 */
package app.network;

import android.app.ProgressDialog;
import android.content.Context;

import app.session.AppState;
import common.net.request.queue.RequestQueueSingleton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PlaceBidTask implements Runnable {
    public final Context context;
    public final String bidItems;
    public final String userId;
    public final int points;
    /**
     * Owned by BidService.placeBid, which shows it; this task only dismisses it.
     */
    public final ProgressDialog dialog;

    public PlaceBidTask(ProgressDialog dialog, String bidItems, String userId, int points, Context context) {
        this.dialog = dialog;
        this.bidItems = bidItems;
        this.userId = userId;
        this.points = points;
        this.context = context;
    }

    @Override
    public void run() {
        final PlaceBidRequest stringRequest = new PlaceBidRequest(this,
                Request.Method.POST,
                AppState.serverUrl + "API/" + "starline_placebid.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before the reply is handed off, so the dialog closes even when
                        // the reply has msg "0" or fails to parse.
                        dialog.dismiss();
                        BidService.handlePlaceBidResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                    }
                }
        );
        // 12 s first timeout and one retry at backoff 1: the retry allows 24000 ms, about 36 s in
        // all before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(12000,1, 1f));
        RequestQueueSingleton.getInstance(context).addToRequestQueue(stringRequest);
    }
}
