/*
 * Validates and submits the address form. When address, city and pincode are all non-empty, it
 * shows a blocking progress dialog and posts them to add_address_detail.php. AddressRequest reads
 * the field text through this listener's public fields. AddressUpdateCallback or the inline error
 * listener then dismiss the spinner and report the outcome.
 */
package com.garnotra.activity.profile;

import app.session.AppState;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import common.net.request.queue.RequestQueueSingleton;

public class AddressClickListener implements View.OnClickListener {
    public final ProfileDetail profile;
    public final EditText edt_address;
    public final EditText edt_city;
    public final EditText edt_pincode;
    public final Context context;
    public final Dialog dialog;

    public AddressClickListener(ProfileDetail profile, EditText edt_address, EditText edt_city, EditText edt_pincode, Context context, Dialog dialog) {
        this.profile = profile;
        this.edt_address = edt_address;
        this.edt_city = edt_city;
        this.edt_pincode = edt_pincode;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the literal empty string counts as missing, so a field holding just spaces passes,
        // while one empty field means nothing is sent.
        if (!(edt_address.getText().toString().equals("") || edt_city.getText().toString().equals("") || edt_pincode.getText().toString().equals(""))) {
            // Not cancelable, so the dialog stays up until the callback or the error listener
            // runs.
            ProgressDialog progressDialog = new ProgressDialog(profile);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The path is appended straight to AppState.serverUrl, and no separator is added here.
            Request<String> request = new AddressRequest(this, Request.Method.POST, AppState.serverUrl + "API/" + "add_address_detail.php", new AddressUpdateCallback(this, progressDialog), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Update Address Failed", Toast.LENGTH_SHORT).show();
                }
            });
            // This sets a 5000 ms timeout and one retry. The 1.0 backoff multiplier makes Volley
            // add the current timeout to itself, so the retry waits 10000 ms, and the error
            // listener may run about 15 seconds after the click.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
            RequestQueueSingleton.getInstance(profile).addToRequestQueue(request);
        } else {
            Toast.makeText(context, "Please Enter All fields", Toast.LENGTH_SHORT).show();
        }
    }
}
