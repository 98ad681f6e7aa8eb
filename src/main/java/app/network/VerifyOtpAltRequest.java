/*
 * A Volley string request for VerifyOtpAltTask. When Volley asks for the params, its form body is
 * built from the task's userId and otp under the keys user_id and OTP.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class VerifyOtpAltRequest extends StringRequest {
    public final VerifyOtpAltTask task;

    public VerifyOtpAltRequest(VerifyOtpAltTask task, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", task.userId);
        params.put("OTP", task.otp);
        return params;
    }
}
