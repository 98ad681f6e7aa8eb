/*
 * Volley string request for the wallet balance, with the user id from its WalletTask as the only
 * form field.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class WalletRequest extends StringRequest {
    public final WalletTask task;

    public WalletRequest(WalletTask task, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley reads this map when writing the POST body, after the constructor has set task.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", task.userId);
        return map;
    }
}
