/*
 * Runnable that queues the POST to star_winninghistory.php for a user and a date range. A
 * successful body goes to StarWinningHistoryFetcher.parseWinningHistory, while errors are dropped.
 */
package app.network;

import android.content.Context;

import app.session.AppState;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import common.net.request.queue.RequestQueueSingleton;

public final class StarWinningHistoryTask implements Runnable {
    public final Context context;
    public final String endDate;
    public final String startDate;
    public final String userId;

    class StarHistoryListener implements Response.Listener<String> {
        StarHistoryListener() {
        }

        @Override
        public void onResponse(String response) {
            StarWinningHistoryFetcher.parseWinningHistory(response);
        }
    }

    /**
     * On error AppState.winnings keeps its old contents, and the screen gets no refresh message.
     */
    class StarHistoryErrorListener implements Response.ErrorListener {
        StarHistoryErrorListener() {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }

    /**
     * The caller must pass the start date first, because it is sent under startdate and the second
     * date under enddate.
     */
    public StarWinningHistoryTask(String userId, String startDate, String endDate, Context context) {
        this.userId = userId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.context = context;
    }

    @Override
    public void run() {
        Request<String> stringRequest = new StarWinningHistoryRequest(this, Request.Method.POST, AppState.serverUrl + "API/" + "star_winninghistory.php", new StarHistoryListener(), new StarHistoryErrorListener());
        // 10000 ms for the first attempt, then one retry at 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        RequestQueueSingleton.getInstance(this.context).addToRequestQueue(stringRequest);
    }
}
