/*
 * Volley string request that asks the server for a one-time code, with the user id from its
 * OtpTask as the only form field.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class OtpRequest extends StringRequest {
    public final OtpTask task;

    public OtpRequest(OtpTask task, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // user_id is sent as given; Volley form-encodes this map into the POST body.
        map.put("user_id", task.userId);
        return map;
    }
}
