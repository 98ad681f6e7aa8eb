/*
 * Volley string request for star line winnings, sending the user id and the start and end dates
 * from its task.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class StarWinningHistoryRequest extends StringRequest {
    public final StarWinningHistoryTask task;

    public StarWinningHistoryRequest(StarWinningHistoryTask task, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

    @Override
    public Map<String, String> getParams() {
        // Dates are passed through exactly as the caller gave them; this class checks no format.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", task.userId);
        map.put("startdate", task.startDate);
        map.put("enddate", task.endDate);
        return map;
    }
}
