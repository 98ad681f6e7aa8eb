/*
 * Volley string request that moves points between two users, with form fields taken from its
 * PointTransferTask.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class PointTransferRequest extends StringRequest {
    public final PointTransferTask task;

    public PointTransferRequest(PointTransferTask task, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

    @Override
    public Map<String, String> getParams() {
        // Sender and receiver go under separate keys, and points is sent as text, e.g. 50 becomes
        // "50".
        Map<String, String> map = new HashMap<>();
        map.put("user_id_to", task.toUserId);
        map.put("user_id_from", task.fromUserId);
        map.put("total_point", String.valueOf(task.points));
        return map;
    }
}
