/*
 * Handles the reply to a number update, read as JSON with a "result" of "1" or "0". Success closes
 * the form dialog, while failure clears the number field and keeps the form open.
 */
package com.garnotra.activity.profile;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public class UpiUpdateCallback implements Response.Listener<String> {
    public final UpiClickListener listener;
    public final ProgressDialog progressDialog;

    public UpiUpdateCallback(UpiClickListener listener, ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed before parsing so a malformed reply cannot leave the spinner up. The form
        // dialog stays open unless the result is "1".
        progressDialog.dismiss();
        try {
            JSONObject jsonobject = new JSONObject(response);
            String success = jsonobject.getString("result");
            if (success.equals("1")) {
                Toast.makeText(listener.context, "Update  Successfully", Toast.LENGTH_SHORT).show();
                listener.dialog.dismiss();
            }
            if (success.equals("0")) {
                Toast.makeText(listener.context, "Update  Failed", Toast.LENGTH_SHORT).show();
                listener.edt_number.setText("");
            }
        } catch (Exception localException) {
            // A missing "result" key or a reply that is not JSON lands here.
            Toast.makeText(listener.context, "Update  Failed", Toast.LENGTH_SHORT).show();
        }
    }
}
