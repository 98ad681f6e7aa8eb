/*
 * Handles the server's reply to an address update, read as a JSON object whose "result" is "1" on
 * success or "0" on failure. Success closes the form dialog, while failure clears the three fields
 * but keeps the form open for another try.
 */
package com.garnotra.activity.profile;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public class AddressUpdateCallback implements Response.Listener<String> {
    public final AddressClickListener listener;
    public final ProgressDialog progressDialog;

    public AddressUpdateCallback(AddressClickListener listener, ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed before parsing so the spinner never stays up on a malformed reply.
        progressDialog.dismiss();
        try {
            JSONObject jsonobject = new JSONObject(response);
            // Android's getString coerces a numeric value, so 1 and "1" behave alike. A missing
            // key or a reply that is not a JSON object throws into the catch below.
            String success = jsonobject.getString("result");
            if (success.equals("1")) {
                Toast.makeText(listener.context, "Update Address Successfully", Toast.LENGTH_SHORT).show();
                listener.dialog.dismiss();
            }
            // A result other than "1" or "0" ends with no toast at all.
            if (success.equals("0")) {
                Toast.makeText(listener.context, "Update Address Failed", Toast.LENGTH_SHORT).show();
                listener.edt_address.setText("");
                listener.edt_city.setText("");
                listener.edt_pincode.setText("");
            }
        } catch (Exception localException) {
            Toast.makeText(listener.context, "Update Address Failed", Toast.LENGTH_SHORT).show();
        }
    }
}
