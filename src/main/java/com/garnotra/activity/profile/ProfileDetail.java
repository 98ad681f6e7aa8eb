/*
 * Runs the profile screen: onCreate secures the window, sets up the toolbar, loads the stored
 * user_id and wires five cards to dialogs. Each dialog builder inflates a fresh form, looks up its
 * fields and attaches a submitting click listener, which is AddressClickListener,
 * BankClickListener or UpiClickListener. Those listeners read user_id from this activity and use
 * it as the Context for their progress dialogs and request queue. The success callbacks later
 * close the dialog built here.
 */
package com.garnotra.activity.profile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.garnotra.R;

import java.util.HashMap;

public class ProfileDetail extends AppCompatActivity {

    public Toolbar toolbar;
    public CardView Add_Fundscard,Bankdetailcard,paytmcard,gcard,phnpecard;
    /**
     * Loaded once in onCreate from the "kfgame" preferences, and null when no user_id was stored.
     * Each request's getParams reads it as the "user_id" value.
     */
    public String user_id;

    // Hands the back navigation to the activity's back-press dispatcher.
    public static void goBack(ProfileDetail detail) {
        detail.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * getColor(int) on Context needs API 23, so lint's NewApi check is silenced for this method.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final int sdk = Build.VERSION.SDK_INT;
        // FLAG_SECURE stops screenshots and screen recording from capturing this window and blanks
        // it in the recents list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_profile_detail);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Profile Details");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(toolbar);
        // The up arrow is shown here, and the navigation listener below sends its clicks through
        // goBack.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(ProfileDetail.this);
            }
        });
        // The private "kfgame" preferences hold the logged-in user's fields, and only user_id is
        // kept past this method.
        SharedPreferences sharedPreferences = getSharedPreferences("kfgame", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();


        HashMap<String, String> user = new HashMap();

        user.put("user_id",sharedPreferences.getString("user_id", null));

        user.put("username",sharedPreferences.getString("username", null));

        user.put("name",sharedPreferences.getString("name", null));

        user.put("email",sharedPreferences.getString("email", null));

        user.put("phone",sharedPreferences.getString("phone", null));

        user_id = user.get("user_id");


        Add_Fundscard = (CardView) findViewById(R.id.Add_funds);
        Bankdetailcard = (CardView) findViewById(R.id.bankdetails);

        paytmcard = (CardView) findViewById(R.id.paytmnumber);
        gcard = (CardView) findViewById(R.id.googlepayno);
        phnpecard = (CardView) findViewById(R.id.phonepaye);

        Add_Fundscard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddFundsDialog(ProfileDetail.this);
            }
        });

        Bankdetailcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBankDialog(ProfileDetail.this);
            }
        });
        // The three number cards share one dialog and differ only by the code "1", "2" or "3".
        // That code picks the icon and is sent to the server as "upiname".
        paytmcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUpiDialog(ProfileDetail.this,"1");
            }
        });
        gcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUpiDialog(ProfileDetail.this,"2");
            }
        });
        phnpecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUpiDialog(ProfileDetail.this,"3");
            }
        });

    }


    /**
     * Builds a new cancelable dialog on each call. The listener keeps the dialog so the success
     * callback can close it, while back closes it without sending anything.
     */
    public void showAddFundsDialog(final Context c){

        final Dialog dialog = new Dialog(c);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.customdialog_address);
        dialog.getWindow().setGravity(Gravity.CENTER);
        Button confirmbtn = (Button) dialog.findViewById(R.id.button_addupi);
        // The layout reuses ids from the other forms: edit_upinumber, edit_bankname and
        // edittext_ifsc become the address, city and pincode fields.
        EditText edt_address = (EditText) dialog.findViewById(R.id.edit_upinumber);
        EditText edt_city = (EditText) dialog.findViewById(R.id.edit_bankname);
        EditText edt_pincode = (EditText) dialog.findViewById(R.id.edittext_ifsc);
        confirmbtn.setOnClickListener(new AddressClickListener(ProfileDetail.this, edt_address, edt_city, edt_pincode, c, dialog));

        dialog.show();

    }

    /**
     * number must be "1", "2" or "3" to pick an icon. Any other value keeps the layout's default
     * image but is still sent.
     */
    public void showUpiDialog(final Context c,String number){

        final Dialog dialog = new Dialog(c);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_upidetails);
        dialog.getWindow().setGravity(Gravity.CENTER);

        ImageView logoImg = (ImageView) dialog.findViewById(R.id.upi_id_icon);
        if(number.equals("1")){
            logoImg.setImageDrawable(getDrawable(R.drawable.paytm));
        }
        if(number.equals("2")){
            logoImg.setImageDrawable(getDrawable(R.drawable.ic_google_pay_primary_logo));
        }
        if(number.equals("3")){
            logoImg.setImageDrawable(getDrawable(R.drawable.phonepe));
        }
        Button confirmbtn = (Button) dialog.findViewById(R.id.button_addupi);

        EditText edt_number = (EditText) dialog.findViewById(R.id.edit_upinumber);

        // Passing number on lets UpiRequest send which card opened this dialog.
        confirmbtn.setOnClickListener(new UpiClickListener(ProfileDetail.this,edt_number,c,dialog,number));

        dialog.show();

    }

    /**
     * Follows the same pattern as showAddFundsDialog, adding edit_Accountholder for the holder
     * name. The four fields go to BankClickListener in the order its constructor expects.
     */
    public void showBankDialog(final Context c){

        final Dialog dialog = new Dialog(c);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.customdialog_bankdetails);
        dialog.getWindow().setGravity(Gravity.CENTER);

        Button confirmbtn = (Button) dialog.findViewById(R.id.button_addupi);

        EditText edt_address = (EditText) dialog.findViewById(R.id.edit_upinumber);
        EditText edt_city = (EditText) dialog.findViewById(R.id.edit_bankname);
        EditText edt_pincode = (EditText) dialog.findViewById(R.id.edittext_ifsc);
        EditText edt_holdername = (EditText) dialog.findViewById(R.id.edit_Accountholder);

        confirmbtn.setOnClickListener(new BankClickListener(ProfileDetail.this,edt_address,edt_city,edt_pincode,edt_holdername,c,dialog));

        dialog.show();

    }
}
