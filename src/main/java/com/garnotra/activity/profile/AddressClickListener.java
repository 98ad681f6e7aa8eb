package com.garnotra.activity.profile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import c.a.b.e_2;
import c.a.b.m;
import c.a.b.o;
import c.a.b.s;

/**
 * Validates the address dialog and posts it. Every field must be non-empty. Whitespace alone
 * counts as filled.
 */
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
        if (!(edt_address.getText().toString().equals("") || edt_city.getText().toString().equals("") || edt_pincode.getText().toString().equals(""))) {
            // Not cancelable, so the dialog stays up until the callback runs. The error listener
            // below is empty, so a network failure leaves it showing.
            ProgressDialog progressDialog = new ProgressDialog(profile);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Method 1 is POST, because the fields travel in the form body.
            m request = new AddressRequest(this, 1, "https://games-portal.example/admin/API/" + "add_address_detail.php", new AddressUpdateCallback(this, progressDialog), new o.a_2() {
                @Override
                public void a(s error) {

                }
            });
            // 5000 ms timeout, one retry and a backoff multiplier of 1.0. The bank and UPI
            // requests keep their default policy.
            request.n = new e_2(5000, 1, 1.0F);
            a.a.a.a.a_2.b(profile).a(request);
        } else {
            Toast.makeText(context, "Please Enter All fields", Toast.LENGTH_SHORT).show();
        }
    }
}
