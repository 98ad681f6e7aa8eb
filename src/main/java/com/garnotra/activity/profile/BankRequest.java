package com.garnotra.activity.profile;

import c.a.b.o;
import c.a.b.u.i;

import java.util.HashMap;
import java.util.Map;

/**
 * POST body for add_bank_detail.php. The generically named fields hold the account number, bank
 * name, IFSC and holder name.
 */
public class BankRequest extends i {
    public final BankClickListener listener;

    public BankRequest(BankClickListener bankClickListener, int method, String url, o.b_2 listener1, o.a_2 errorListener) {
        super(method, url, listener1, errorListener);
        this.listener = bankClickListener;
    }

    @Override
    public Map<String, String> c() {
        Map<String, String> value = new HashMap();
        // Null when no user id was stored at screen creation.
        value.put("user_id", listener.profile.user_id);
        value.put("bank_ac_number", listener.edt_address.getText().toString());
        value.put("bank_name", listener.edt_city.getText().toString());
        value.put("bank_ifsc_code", listener.edt_pincode.getText().toString());
        value.put("ac_holder_name", listener.edt_holdername.getText().toString());
        return value;
    }
}
