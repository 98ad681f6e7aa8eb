/*
 * Runnable that queues the wallet POST to wallet.php and passes a successful body to
 * BalanceApi.parseWalletResponse. Errors are dropped, so the stored balance and the waiting screen
 * stay unchanged.
 */
package app.network;

import android.content.Context;

import app.session.AppState;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import common.net.request.queue.RequestQueueSingleton;

public final class WalletTask implements Runnable {
    public final Context context;
    public final String userId;

    class WalletListener implements Response.Listener<String> {
        WalletListener() {
        }

        @Override
        public void onResponse(String response) {
            // Runs parsing through BalanceApi, which picks the screen to notify from its own
            // currentContext rather than from this task's context.
            BalanceApi.parseWalletResponse(response);
        }
    }

    /**
     * No handler is notified on error, so a screen waiting for its balance keeps the old value.
     */
    class WalletErrorListener implements Response.ErrorListener {
        WalletErrorListener() {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }

    public WalletTask(String userId, Context context) {
        this.userId = userId;
        this.context = context;
    }

    @Override
    public void run() {
        Request<String> stringRequest = new WalletRequest(this, Request.Method.POST, AppState.serverUrl + "API/" + "wallet.php", new WalletListener(), new WalletErrorListener());
        // 10000 ms for the first attempt, then one retry at 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        RequestQueueSingleton.getInstance(this.context).addToRequestQueue(stringRequest);
    }
}
