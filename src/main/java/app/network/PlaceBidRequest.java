/*
 * POST request that places bids. It sends bid_items and user_id as given and the points total as
 * its decimal string, all read from the owning PlaceBidTask.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

public class PlaceBidRequest extends StringRequest {


    public final PlaceBidTask task;

    public PlaceBidRequest(PlaceBidTask task, int post, String url, Response.Listener<String> listener,  Response.ErrorListener errorListener) {
        super(post, url, listener,errorListener);
        this.task = task;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
            params.put("bid_items", task.bidItems);
            params.put("user_id", task.userId);
            // An int total of 250 goes out as "250".
            params.put("points", String.valueOf(task.points));
        return params;
    }
}
