/*
 * Handles the server's reply to a bank details update, read as JSON with a "result" of "1" or "0".
 * Success closes the form dialog, while failure clears all four fields and leaves the form open.
 */
package com.garnotra.activity.profile;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public class BankUpdateCallback implements Response.Listener<String> {
    public final BankClickListener listener;
    public final ProgressDialog progressDialog;

    public BankUpdateCallback(BankClickListener listener, ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed first, so an unparseable reply still clears the spinner.
        progressDialog.dismiss();
        try {
            JSONObject jsonobject = new JSONObject(response);
            // getString coerces a numeric value, so 1 and "1" match alike. A missing key or a
            // reply that is not a JSON object goes to the catch and its failure toast.
            String success = jsonobject.getString("result");
            if (success.equals("1")) {
                Toast.makeText(listener.context, "Update Bank Details Successfully", Toast.LENGTH_SHORT).show();
                listener.dialog.dismiss();
            }
            // Any other result value shows nothing.
            if (success.equals("0")) {
                Toast.makeText(listener.context, "Update Bank Details Failed", Toast.LENGTH_SHORT).show();
                listener.edt_address.setText("");
                listener.edt_city.setText("");
                listener.edt_pincode.setText("");
                listener.edt_holdername.setText("");
            }
        } catch (Exception localException) {
            Toast.makeText(listener.context, "Update Bank Details Failed", Toast.LENGTH_SHORT).show();
        }
    }
}
