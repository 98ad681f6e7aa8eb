/*
 * POST request for the login check whose form body is the single field user_id, taken from the
 * owning LoginCheckTask when Volley builds the params.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

public class LoginCheckRequest extends StringRequest {


    public final LoginCheckTask task;

    public LoginCheckRequest(LoginCheckTask task, int post, String url, Response.Listener<String> listener,  Response.ErrorListener errorListener) {
        super(post, url, listener,errorListener);
        this.task = task;
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", task.userId);
        return params;
    }
}
