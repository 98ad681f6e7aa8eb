/*
 * Runnable that queues the bid POST to placebid.php, carrying the form values and the progress
 * dialog that placeBid showed.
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

public final class BidTask implements Runnable {
    public final String bidItems;
    public final Context context;
    public final ProgressDialog dialog;
    public final int points;
    public final String userId;

    /**
     * Dismisses the dialog before handing the body to BidPlacer for parsing.
     */
    class BidListener implements Response.Listener<String> {
        BidListener() {
        }

        @Override
        public void onResponse(String response) {
            BidTask.this.dialog.dismiss();
            BidPlacer.parseBidResponse(response);
        }
    }

    /**
     * Only closes the dialog; the screen gets no message, and the balance is unchanged.
     */
    class BidErrorListener implements Response.ErrorListener {
        BidErrorListener() {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            BidTask.this.dialog.dismiss();
        }
    }

    public BidTask(ProgressDialog dialog, String bidItems, String userId, int points, Context context) {
        this.dialog = dialog;
        this.bidItems = bidItems;
        this.userId = userId;
        this.points = points;
        this.context = context;
    }

    @Override
    public void run() {
        // The URL is AppState.serverUrl followed directly by "API/placebid.php", so serverUrl is
        // expected to end with a slash.
        Request<String> stringRequest = new BidRequest(this, Request.Method.POST, AppState.serverUrl + "API/" + "placebid.php", new BidListener(), new BidErrorListener());
        // The first attempt times out after 12000 ms; Volley then retries once with 12000 + 12000
        // × 1.0 = 24000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
        // Queueing returns at once, and this thread ends right after; the listeners run later when
        // Volley delivers the result.
        RequestQueueSingleton.getInstance(this.context).addToRequestQueue(stringRequest);
    }
}
