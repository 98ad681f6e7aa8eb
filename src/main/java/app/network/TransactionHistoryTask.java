/*
 * Runnable that queues the POST to transction_history.php for one user. A successful body goes to
 * TransactionHistoryFetcher.parseTransactionHistory, while errors are dropped.
 */
package app.network;

import android.content.Context;

import app.session.AppState;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import common.net.request.queue.RequestQueueSingleton;

public final class TransactionHistoryTask implements Runnable {
    public final Context context;
    public final String userId;

    class TransactionListener implements Response.Listener<String> {
        TransactionListener() {
        }

        @Override
        public void onResponse(String response) {
            TransactionHistoryFetcher.parseTransactionHistory(response);
        }
    }

    /**
     * On error AppState.transactions keeps its old contents, and the screen gets no refresh
     * message.
     */
    class TransactionErrorListener implements Response.ErrorListener {
        TransactionErrorListener() {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }

    public TransactionHistoryTask(String userId, Context context) {
        this.userId = userId;
        this.context = context;
    }

    @Override
    public void run() {
        // The URL is AppState.serverUrl joined directly with "API/transction_history.php".
        Request<String> stringRequest = new TransactionHistoryRequest(this, Request.Method.POST, AppState.serverUrl + "API/" + "transction_history.php", new TransactionListener(), new TransactionErrorListener());
        // 10000 ms for the first attempt, then one retry at 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        RequestQueueSingleton.getInstance(this.context).addToRequestQueue(stringRequest);
    }
}
