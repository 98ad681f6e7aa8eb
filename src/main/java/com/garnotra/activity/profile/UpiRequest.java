/*
 * Builds the form-encoded POST body for the number update: user_id, the typed number and the card
 * code from UpiClickListener.
 */
package com.garnotra.activity.profile;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

public class UpiRequest extends StringRequest {
    public final UpiClickListener listener;

    public UpiRequest(UpiClickListener upiClickListener, int method, String url, Response.Listener<String> listener1, Response.ErrorListener errorListener) {
        super(method, url, listener1, errorListener);
        this.listener = upiClickListener;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> value = new HashMap();
        value.put("user_id", listener.profile.user_id);
        value.put("number", listener.edt_number.getText().toString());
        value.put("upiname", listener.number);
        return value;
    }
}
