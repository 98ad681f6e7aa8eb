/*
 * Builds the form-encoded POST body for the address update from the live text of the
 * AddressClickListener fields, together with the activity's user_id.
 */
package com.garnotra.activity.profile;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

public class AddressRequest extends StringRequest {
    public final AddressClickListener listener;

    public AddressRequest(AddressClickListener listener, int method, String url, Response.Listener<String> listener1, Response.ErrorListener errorListener) {
        super(method, url, listener1, errorListener);
        this.listener = listener;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> value = new HashMap();
        value.put("user_id", listener.profile.user_id);
        value.put("address", listener.edt_address.getText().toString());
        value.put("city", listener.edt_city.getText().toString());
        value.put("pincode", listener.edt_pincode.getText().toString());
        return value;
    }
}
