/*
 * Moves points from the signed-in user's wallet to another user identified by a phone number.
 * onCreate shows the current AppState.walletBalance and checks each submit against that balance
 * and the phone pattern. A valid transfer goes to PointTransferer.transferPoints with the
 * recipient, the sender's session user_id and the amount. Results come back as messages to the
 * static transferHandler, which shows a toast and, on success, redraws the balance and clears both
 * fields.
 */
package com.garnotra.activity.wallet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.network.PointTransferer;
import app.session.AppState;
import app.session.SessionManager;

import com.garnotra.R;

import java.util.HashMap;

public class WalletTransfer extends AppCompatActivity {
    public Toolbar toolbar;
    public EditText pointsInput,userIdInput;
    public HashMap<String, String> userDetails;
    public SessionManager session;
    public Button walletAmountButton,submitButton;
    /**
     * Static so code outside this activity can post to it; each onCreate replaces it with a
     * handler bound to the newest instance's views.
     */
    public static Handler transferHandler;
    public static void navigateBack(
            final WalletTransfer walletTransfer
    ) {
        walletTransfer.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * matches() needs the whole string to fit the platform phone pattern, which allows digits with
     * separators such as spaces, dots and dashes and an optional leading plus.
     */
    public final boolean isValidMobile(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int apiVersion = android.os.Build.VERSION.SDK_INT;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_wallettransfer);
        session = new SessionManager(WalletTransfer.this);
        userDetails = session.getUserDetails();

        String userId = userDetails.get("userid");
        toolbar  = findViewById(R.id.toolbar);
        walletAmountButton = findViewById(R.id.wallet_amt);
        submitButton = findViewById(R.id.enterpoints_btn);
        pointsInput = findViewById(R.id.enterpoints);
        userIdInput = findViewById(R.id.enteruserId);

        toolbar.setTitle("Wallet Transfer");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        // Toolbar as action bar with an up button
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                navigateBack(WalletTransfer.this);
            }
        });
        // The balance is shown from AppState as it stands; this screen does not fetch it, so it
        // reflects whatever was loaded before.
        walletAmountButton.setText(AppState.walletBalance+"");
        submitButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: a zero balance, an empty
                // amount, an empty recipient, a recipient failing the phone pattern, then an
                // amount above the balance. With a balance of 300, "250" to a valid number is sent
                // and "400" gets the lower-points error on the amount field.
                if(AppState.walletBalance == 0){
                    Toast.makeText(WalletTransfer.this,"You Don't Have Sufficent Balance to Proceed",Toast.LENGTH_SHORT).show();
                }else{
                    if(pointsInput.getText().toString().equals("") || pointsInput.getText().toString().equals(null)){
                        pointsInput.setError("Please Enter Points");
                    }else{
                        if(userIdInput.getText().toString().equals("") || userIdInput.getText().toString().equals(null)){
                            userIdInput.setError("Please Enter Valid Mobile No");
                        }else{
                            if(isValidMobile(userIdInput.getText().toString())){
                                try {
                                    if(Integer.parseInt(pointsInput.getText().toString())<= AppState.walletBalance){
                                        // The recipient is passed first and the sender's own
                                        // user_id from the session second; the amount is parsed
                                        // again here, which cannot throw since the same parse just
                                        // succeeded.
                                        PointTransferer.transferPoints(WalletTransfer.this,userIdInput.getText().toString(),session.getUserDetails().get("user_id"), Integer.parseInt(pointsInput.getText().toString()));
                                    }else{
                                        pointsInput.setError("Please Try with lower points");
                                    }
                                } catch (NumberFormatException e) {
                                    // more digits than an int holds, so more than any wallet balance
                                    pointsInput.setError("Please Try with lower points");
                                }

                            }else {
                                userIdInput.setError("Please Enter Valid Mobile No");
                            }

                        }
                    }

                }

            }
        });
        // what: 0 = transfer failed, 1 = transfer done
        transferHandler= new Handler() {
            // Created with the no-argument constructor inside onCreate, so it is bound to the main
            // thread's looper, and it exists before any click can start a transfer.
            @Override
            public void handleMessage(Message msg) {

                // Any what other than 0 or 1 falls through the switch and is ignored.
                switch (msg.what) {
                    case 0:
                        Toast.makeText(WalletTransfer.this,"Wallet Transfer Failed",Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(WalletTransfer.this,"Wallet Transfer Successfull",Toast.LENGTH_SHORT).show();
                        // Redraws from AppState.walletBalance as it is when the message is
                        // handled, so that value must already be updated before what 1 is posted.
                        walletAmountButton.setText(AppState.walletBalance+"");
                        pointsInput.setText("");
                        userIdInput.setText("");
                        break;


                }

            }
        };

    }
}
