/*
 * Lets the signed-in user ask for funds to be added to their wallet. onCreate wires the toolbar
 * back button and the submit button, and reads the user id from SessionManager into a field. A
 * submit with a whole number of at least 500 calls sendFundRequest. That method shows a blocking
 * progress dialog and posts the user id, request type 1 and the typed amount to the
 * fund_request.php endpoint through RequestQueueSingleton's queue. On the reply it closes the
 * dialog and shows either a toast or a dialog carrying the returned request id.
 */
package com.garnotra.activity.wallet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.session.AppState;
import common.net.request.queue.RequestQueueSingleton;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import app.session.SessionManager;
import app.ui.dialog.DialogDismissListener;

import com.garnotra.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddFunds extends AppCompatActivity {
    public Toolbar toolbar;
    public EditText pointsInput;
    public SessionManager session;
    public Button submitButton;
    /**
     * Set in onCreate from the session's user_id entry and sent as the user_id form field; it is
     * null if the session map has no such entry.
     */
    public String userId;
    /**
     * Goes through the OnBackPressedDispatcher rather than calling finish, so any registered back
     * callbacks run first; with none, the activity finishes as on a system back press.
     */
    public static void navigateBack(
            final AddFunds addFunds
    ) {
        addFunds.getOnBackPressedDispatcher().onBackPressed();
    }

    public void sendFundRequest(){
        // Not cancelable, so it blocks input until Volley calls one of the two listeners, and each
        // of them dismisses it before doing anything else.
        final ProgressDialog progressDialog = new ProgressDialog(AddFunds.this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Request<String> stringRequest = new StringRequest(Request.Method.POST, AppState.serverUrl + "API/" + "fund_request.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the exact string "1" counts as success and "0" as failure; any other
                    // result value matches neither branch and the reply is dropped without a
                    // message.
                    if (jsonObject.getString("result").equals("1")) {
                        Toast.makeText(AddFunds.this,"Fund Add Request Successfully",Toast.LENGTH_SHORT).show();
                        pointsInput.setText("");
                        // A cancelable custom_dialog is filled with a heading and the request id
                        // taken from the reply's msg field, and its OK button is wired after show.
                        final Dialog dialog = new Dialog(AddFunds.this);
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.custom_dialog);
                        dialog.getWindow().setGravity(Gravity.CENTER);
                        TextView textView1 = dialog.findViewById(R.id.textheading);
                        TextView textView2 = dialog.findViewById(R.id.textmessage);
                        Button button = dialog.findViewById(R.id.ok);

                        textView1.setText("Add Fund Request Successfull");
                        textView2.setText("Request Id for Fund Add is : "+jsonObject.getString("msg").toString());
                        dialog.show();
                        // this here is the anonymous Response.Listener, not the activity, and that
                        // is what DialogDismissListener receives along with the dialog.
                        button.setOnClickListener(new DialogDismissListener(this,dialog));

                    }
                    if (jsonObject.getString("result").equals("0")) {
                         Toast.makeText(AddFunds.this,"Fund Add Request  Failed",Toast.LENGTH_SHORT).show();
                         pointsInput.setText("");

                    }
                }catch (Exception ex){
                    // Reached when the reply is not valid JSON or has no result field, since
                    // getString then throws.
                    Toast.makeText(AddFunds.this,"Fund Add Request  Failed",Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called once the timeout and the single retry are used up or the server answers
                // with an error status, so the progress dialog also closes on these failures.
                progressDialog.dismiss();
                Toast.makeText(AddFunds.this,"Fund Add Request  Failed",Toast.LENGTH_SHORT).show();
            }
        }){
            // Form fields of the POST request
            @Override
            public Map<String, String> getParams() {

                // Volley calls getParams when it builds the request body, so the amount is read
                // from the field at send time, not when sendFundRequest was called; the fields go
                // out form-encoded.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                // The withdraw screen posts the same endpoint with request_type 2; this value is
                // the only field that differs between the two requests.
                params.put("request_type", "1");
                params.put("request_amount", pointsInput.getText().toString());



                return params;
            }
        };

        // 10 s timeout, one retry, backoff multiplier 1
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                Request.Method.POST,
                1.0F));
        RequestQueueSingleton.getInstance(AddFunds.this).addToRequestQueue(stringRequest);

    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int apiVersion = android.os.Build.VERSION.SDK_INT;
        // FLAG_SECURE keeps this window out of screenshots and shows it blank in the recent-apps
        // view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_add_funds);
        session = new SessionManager(AddFunds.this);
        toolbar =  findViewById(R.id.toolbar);
        submitButton =  findViewById(R.id.enterpoints_btn);
        pointsInput =  findViewById(R.id.enterpoints);

        toolbar.setTitle("Add Fund");
        // getColor(int) is an API 23 Context method; the NewApi suppression on onCreate silences
        // lint about it.
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        // Toolbar as action bar with an up button
        setSupportActionBar(toolbar);
        // These go through the action bar that setSupportActionBar just created from the toolbar,
        // so they must stay after that call.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                navigateBack(AddFunds.this);
            }
        });
        HashMap<String, String> user = session.getUserDetails();
        userId = user.get("user_id");
        submitButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty field, then the parse, then the minimum. For example
                // "499" gets the minimum toast, "500" is sent, and "12a" lands in the catch below.
                if(pointsInput.getText().toString().equals("")){
                    Toast.makeText(AddFunds.this,"Please Enter Points",Toast.LENGTH_SHORT).show();
                }else{
                    try {
                        if(Integer.parseInt(pointsInput.getText().toString()) >= 500){
                            sendFundRequest();
                        }else{
                            Toast.makeText(AddFunds.this,"Please Add Minimum 500/-",Toast.LENGTH_LONG).show();
                        }
                    } catch (NumberFormatException e) {
                        // more digits than an int holds
                        Toast.makeText(AddFunds.this,"Please Enter Valid Points",Toast.LENGTH_LONG).show();
                    }

                }

            }
        });

    }
}
