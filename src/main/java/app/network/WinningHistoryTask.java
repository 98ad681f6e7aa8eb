/*
 * Runnable that queues the POST to winning_history.php for one user. A successful body goes to
 * WinningHistoryFetcher.parseWinningHistory, while errors are dropped.
 */
package app.network;

import android.content.Context;

import app.session.AppState;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import common.net.request.queue.RequestQueueSingleton;

public final class WinningHistoryTask implements Runnable {
    public final Context context;
    public final String userId;

    class WinningHistoryListener implements Response.Listener<String> {
        WinningHistoryListener() {
        }

        @Override
        public void onResponse(String response) {
            WinningHistoryFetcher.parseWinningHistory(response);
        }
    }

    class WinningHistoryErrorListener implements Response.ErrorListener {
        WinningHistoryErrorListener() {
        }

        /**
         * On error AppState.winnings keeps its old contents, and the screen gets no refresh
         * message.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }

    public WinningHistoryTask(String userId, Context context) {
        this.userId = userId;
        this.context = context;
    }

    @Override
    public void run() {
        // The URL is AppState.serverUrl joined directly with "API/winning_history.php".
        Request<String> stringRequest = new WinningHistoryRequest(this, Request.Method.POST, AppState.serverUrl + "API/" + "winning_history.php", new WinningHistoryListener(), new WinningHistoryErrorListener());
        // 10000 ms for the first attempt, then one retry at 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        RequestQueueSingleton.getInstance(this.context).addToRequestQueue(stringRequest);
    }
}
