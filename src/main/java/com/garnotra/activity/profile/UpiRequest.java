package com.garnotra.activity.profile;

import c.a.b.o;
import c.a.b.u.i;

import java.util.HashMap;
import java.util.Map;

/**
 * POST body for add_upi_paytm_gpay.php, one number per provider code.
 */
public class UpiRequest extends i {
    public final UpiClickListener listener;

    public UpiRequest(UpiClickListener upiClickListener, int method, String url, o.b_2 listener1, o.a_2 errorListener) {
        super(method, url, listener1, errorListener);
        this.listener = upiClickListener;
    }

    @Override
    public Map<String, String> c() {
        Map<String, String> value = new HashMap();
        value.put("user_id", listener.profile.user_id);
        value.put("number", listener.edt_number.getText().toString());
        // The provider code "1", "2" or "3" from the card that opened the dialog.
        value.put("upiname", listener.number);
        return value;
    }
}
