/*
 * Submits the single-number form opened by one of the three number cards. An empty field shows a
 * prompt; otherwise a blocking progress dialog is shown and UpiRequest posts the number. The card
 * code from showUpiDialog is sent along with it, and UpiUpdateCallback or the inline error
 * listener close the spinner.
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

public class UpiClickListener implements View.OnClickListener {
    public final ProfileDetail profile;
    public final EditText edt_number;
    public final Context context;
    public final Dialog dialog;
    /**
     * Holds the code "1", "2" or "3" of the card that opened the dialog, which is sent unchanged
     * as "upiname".
     */
    public final String number;

    public UpiClickListener(ProfileDetail profileDetail, EditText edt_number, Context context, Dialog dialog, String number) {
        this.profile = profileDetail;
        this.edt_number = edt_number;
        this.context = context;
        this.dialog = dialog;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        // Only an exactly empty field is refused, so spaces alone pass.
        if ((edt_number.getText().toString().equals(""))) {
            Toast.makeText(context, "Please Enter Number", Toast.LENGTH_SHORT).show();
        } else {
            // Not cancelable. The callback or the error listener dismisses it.
            ProgressDialog progressDialog = new ProgressDialog(profile);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
            UpiRequest request = new UpiRequest(this, Request.Method.POST, AppState.serverUrl + "API/" + "add_upi_paytm_gpay.php", new UpiUpdateCallback(this, progressDialog), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Update  Failed", Toast.LENGTH_SHORT).show();
                }
            });
            // No retry policy is set, so Volley's default applies. The error listener shows the
            // same failure text as the callback.
            RequestQueueSingleton.getInstance(profile).addToRequestQueue(request);
        }

    }
}
