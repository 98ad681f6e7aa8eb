/*
 * Validates and submits the bank details form. When all four fields are non-empty, it shows a
 * blocking progress dialog and posts them to add_bank_detail.php. BankRequest sends edt_address,
 * edt_city, edt_pincode and edt_holdername as the account number, bank name, IFSC code and holder
 * name. BankUpdateCallback or the inline error listener then close the spinner.
 */
package com.garnotra.activity.profile;

import app.session.AppState;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import common.net.request.queue.RequestQueueSingleton;

public class BankClickListener implements View.OnClickListener {
    public final ProfileDetail profile;
    public final EditText edt_address;
    public final EditText edt_city;
    public final EditText edt_pincode;
    public final Context context;
    public final Dialog dialog;
    public final EditText edt_holdername;

    public BankClickListener(ProfileDetail profileDetail, EditText edt_address, EditText edt_city, EditText edt_pincode, EditText edt_holdername, Context context, Dialog dialog) {
        this.profile = profileDetail;
        this.edt_address = edt_address;
        this.edt_city = edt_city;
        this.edt_pincode = edt_pincode;
        this.edt_holdername  = edt_holdername;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Equality with "" is the only check, so text made of spaces passes, while any empty field
        // shows the prompt and sends nothing.
        if (!(edt_address.getText().toString().equals("") || edt_city.getText().toString().equals("")
                || edt_pincode.getText().toString().equals("") || edt_holdername.getText().toString().equals(""))) {
            // Blocks input until a reply or an error arrives.
            ProgressDialog progressDialog = new ProgressDialog(profile);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The path is appended to AppState.serverUrl without a separator.
            BankRequest request = new BankRequest(this, Request.Method.POST, AppState.serverUrl + "API/" + "add_bank_detail.php", new BankUpdateCallback(this, progressDialog), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Update Bank Details Failed", Toast.LENGTH_SHORT).show();
                }
            });
            // No retry policy is set here, so Volley's default one applies.
            RequestQueueSingleton.getInstance(profile).addToRequestQueue(request);
        } else {
            Toast.makeText(context, "Please Enter All fields", Toast.LENGTH_SHORT).show();
        }
    }

}
