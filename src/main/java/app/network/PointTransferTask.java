/*
 * Runnable that queues the transfer POST to transferpoints.php and closes the progress dialog that
 * transferPoints showed once a reply or an error comes back. Only a successful reply reaches
 * PointTransferer for parsing.
 */
package app.network;

import android.app.ProgressDialog;
import android.content.Context;

import app.session.AppState;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import common.net.request.queue.RequestQueueSingleton;

public final class PointTransferTask implements Runnable {
    public final Context context;
    public final ProgressDialog dialog;
    public final int points;
    public final String toUserId;
    public final String fromUserId;

    class TransferListener implements Response.Listener<String> {
        TransferListener() {
        }

        @Override
        public void onResponse(String response) {
            // The dialog closes before parsing starts, so the screen is usable while the result is
            // still being read.
            PointTransferTask.this.dialog.dismiss();
            PointTransferer.parseTransferResponse(response);
        }
    }

    /**
     * Closes the dialog only; WalletTransfer gets no message, so the screen is not told about the
     * error.
     */
    class TransferErrorListener implements Response.ErrorListener {
        TransferErrorListener() {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            PointTransferTask.this.dialog.dismiss();
        }
    }

    /**
     * Takes the receiving user before the sending user, in the same order transferPoints passes
     * them.
     */
    public PointTransferTask(ProgressDialog dialog, String toUserId, String fromUserId, int points, Context context) {
        this.dialog = dialog;
        this.toUserId = toUserId;
        this.fromUserId = fromUserId;
        this.points = points;
        this.context = context;
    }

    @Override
    public void run() {
        Request<String> stringRequest = new PointTransferRequest(this, Request.Method.POST, AppState.serverUrl + "API/" + "transferpoints.php", new TransferListener(), new TransferErrorListener());
        // 12000 ms for the first attempt, then one retry at 24000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
        RequestQueueSingleton.getInstance(this.context).addToRequestQueue(stringRequest);
    }
}
