/*
 * Lets the signed-in user request a withdrawal from their wallet. onCreate reads the user id from
 * the session and sets up balanceHandler to redraw the balance button from AppState.walletBalance.
 * It then asks BalanceApi.fetchWallet for the current balance. A submit whose whole-number amount
 * is within that balance and at least 100 calls sendWithdrawRequest. That method posts the same
 * fund_request.php form as the add screen, but with request_type 2, and shows either the returned
 * request id in a dialog or a failure toast.
 */
package com.garnotra.activity.wallet;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import common.net.request.queue.RequestQueueSingleton;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import app.network.BalanceApi;
import app.session.AppState;
import app.session.SessionManager;
import app.ui.dialog.WithdrawDialogDismissListener;

import com.garnotra.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WithdrawFunds extends AppCompatActivity {
    public Toolbar toolbar;
    public Button walletAmountButton, viewVideoButton, submitButton, viewTransactionsButton;
    public EditText pointsInput;
    public SessionManager session;
    /**
     * Set in onCreate from the session's user_id entry and sent as the user_id form field.
     */
    public String userId;
    /**
     * Static so code outside this activity can post to it; any message, whatever its contents,
     * only redraws the balance button.
     */
    public static Handler balanceHandler;
    public static void navigateBack(
            final WithdrawFunds withdrawFunds
    ) {
        withdrawFunds.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * The progress dialog is not cancelable, so it blocks input until Volley calls one of the two
     * listeners, each of which dismisses it first.
     */
    public void sendWithdrawRequest() {
        final ProgressDialog progressDialog = new ProgressDialog(WithdrawFunds.this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Request<String> stringRequest = new StringRequest(Request.Method.POST, AppState.serverUrl + "API/" + "fund_request.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the exact result strings "1" and "0" are handled; any other value shows
                    // nothing, and a reply that is not JSON or has no result goes to the catch.
                    if (jsonObject.getString("result").equals("1")) {
                        Toast.makeText(WithdrawFunds.this, "Fund Withdraw Request Successfully", Toast.LENGTH_SHORT).show();
                        pointsInput.setText("");
                        // On success a cancelable custom_dialog shows the request id from the
                        // reply's msg field.
                        final Dialog dialog = new Dialog(WithdrawFunds.this);
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.custom_dialog);
                        dialog.getWindow().setGravity(Gravity.CENTER);
                        TextView textView1 = dialog.findViewById(R.id.textheading);
                        TextView textView2 = dialog.findViewById(R.id.textmessage);
                        Button button = dialog.findViewById(R.id.ok);

                        textView1.setText("Withdraw Fund Request Successfull");
                        textView2.setText("Request Id is : " + jsonObject.getString("msg").toString());
                        dialog.show();
                        // this here is the anonymous Response.Listener, not the activity;
                        // WithdrawDialogDismissListener gets it together with the dialog.
                        button.setOnClickListener(new WithdrawDialogDismissListener(this, dialog));

                    }
                    if (jsonObject.getString("result").equals("0")) {
                        Toast.makeText(WithdrawFunds.this, "Fund Withdraw Request  Failed", Toast.LENGTH_SHORT).show();
                        pointsInput.setText("");

                    }
                } catch (Exception ex) {
                    Toast.makeText(WithdrawFunds.this, "Fund Withdraw Request  Failed", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs after the timeout and the single retry are used up or on an error response,
                // so the progress dialog also closes on those failures.
                progressDialog.dismiss();
                Toast.makeText(WithdrawFunds.this, "Fund Withdraw Request  Failed", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Form fields of the POST request
            @Override
            public Map<String, String> getParams() {

                // Built when Volley writes the request body, so the amount is read from the field
                // at send time and sent form-encoded.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                // The only field value that differs from the add-funds request, which posts 1
                // here.
                params.put("request_type", "2");
                params.put("request_amount", pointsInput.getText().toString());


                return params;
            }
        };

        // 10 s timeout, one retry, backoff multiplier 1
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                Request.Method.POST,
                1.0F));
        RequestQueueSingleton.getInstance(WithdrawFunds.this).addToRequestQueue(stringRequest);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int apiVersion = android.os.Build.VERSION.SDK_INT;
        // Keeps this window out of screenshots and recent-apps previews.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_withdraw_funds);
        session = new SessionManager(WithdrawFunds.this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Withdraw Fund");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        // Toolbar as action bar with an up button
        setSupportActionBar(toolbar);
        // These use the action bar that setSupportActionBar created from the toolbar, so they must
        // follow that call.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                navigateBack(WithdrawFunds.this);
            }
        });
        walletAmountButton = findViewById(R.id.wallet_amt);
        viewVideoButton = findViewById(R.id.view_video);
        viewTransactionsButton = findViewById(R.id.view_tran);
        submitButton = findViewById(R.id.enterpoints_btn);
        pointsInput = findViewById(R.id.enterpoints);
        HashMap<String, String> user = session.getUserDetails();
        userId = user.get("user_id");


        // Assigned before the balance fetch starts; until it handles a message, the button keeps
        // the text from its layout.
        balanceHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                walletAmountButton.setText(AppState.walletBalance + "");
            }
        };
        HashMap<String, String> user1 = session.getUserDetails();
        BalanceApi.fetchWallet(WithdrawFunds.this,user1.get("user_id"));
        viewVideoButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        viewTransactionsButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        submitButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance check comes before the minimum. With a balance of 800, "150" is
                // sent, "50" gets the minimum toast and "900" the too-high toast. With a balance
                // of 40, "60" gets the too-high toast even though it is also under 100.
                if (pointsInput.getText().toString().equals("")) {
                    Toast.makeText(WithdrawFunds.this, "Please Enter Valid Points", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // Compared against AppState.walletBalance as it is at the moment of the
                        // click, which may still be the value from before this screen's fetch.
                        if (Integer.parseInt(pointsInput.getText().toString()) <= AppState.walletBalance) {
                            if (Integer.parseInt(pointsInput.getText().toString()) >= 100) {
                                sendWithdrawRequest();
                            } else {
                                Toast.makeText(WithdrawFunds.this, "Withdraw limit Minimum 1000/-", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(WithdrawFunds.this, "Your Request point is High please retry with wallet points", Toast.LENGTH_LONG).show();
                        }
                    } catch (NumberFormatException e) {
                        // more digits than an int holds, so more than any wallet balance
                        Toast.makeText(WithdrawFunds.this, "Your Request point is High please retry with wallet points", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

    }
}
