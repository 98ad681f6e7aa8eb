/*
 * Builds the form-encoded POST body for the bank details update, mapping the BankClickListener
 * fields to the server's keys along with the activity's user_id.
 */
package com.garnotra.activity.profile;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.HashMap;
import java.util.Map;

public class BankRequest extends StringRequest {
    public final BankClickListener listener;

    public BankRequest(BankClickListener bankClickListener, int method, String url, Response.Listener<String> listener1, Response.ErrorListener errorListener) {
        super(method, url, listener1, errorListener);
        this.listener = bankClickListener;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> value = new HashMap();
        value.put("user_id", listener.profile.user_id);
        value.put("bank_ac_number", listener.edt_address.getText().toString());
        value.put("bank_name", listener.edt_city.getText().toString());
        value.put("bank_ifsc_code", listener.edt_pincode.getText().toString());
        value.put("ac_holder_name", listener.edt_holdername.getText().toString());
        return value;
    }
}
