package app.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.session.AppState;
import common.net.request.queue.RequestQueueSingleton;

import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.garnotra.R;
import com.garnotra.activity.HomeActivity;

import app.session.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Entry screen: checks the mobile number and password locally, then logs in. An unverified account
 * is sent to OTP verification; otherwise the session is stored and HomeActivity starts.
 */
public class LoginFragment extends Fragment {

    //Declaring the objects of the widgets
    public EditText userId, password;
    public Button login;
    public TextView goToRegister, goToForgot;

    // Reference to the object of the token class to store and retrieve the saved token
    public SessionManager token;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public void login(String username, String password) {
        // Runs on every login attempt, before the server checks the credentials, so a failed login
        // still subscribes this device to the topic.
        FirebaseMessaging.getInstance().subscribeToTopic("kfall");

        // getToken() can return null while no token has been issued yet; that null is saved and
        // put in the request as is.
        final String token1 = FirebaseInstanceId.getInstance().getToken();

        // Saves the token to the tokenManager
        token.saveToken(token1);

        // A progress dialog is displayed on the screen
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A String request is made by passing the required data as parameter
        // After that the response is processed after recieving it
        Request<String> stringRequest = new StringRequest(Request.Method.POST, AppState.serverUrl + "API/" + "user_loggin.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleLoginResponse(response);
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Key value pairs for the body of the request
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                params.put("token", token1);
                return params;
            }
        };
        // Same timing as the other screens: a 5 s first try, then one retry of 10 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        // Queues the request
        RequestQueueSingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    // The response returned from the server is processed and the user is redirected to the OTP screen if not yet verified, else to HomeActivity
    public void handleLoginResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.getString("result").equals("0")) {
                // The server's "msg" is not shown for this result; a fixed text is used instead.
                Toast.makeText(getActivity(), "Login Data Note match Please Enter Valid Login Details", Toast.LENGTH_SHORT).show();

            } else if (obj.getString("result").equals("1")) {
                // For result "1", "msg" is an array and only its first entry is read. An empty
                // array or a missing field throws into the catch below.
                JSONObject msg = obj.getJSONArray("msg").getJSONObject(0);
                if (msg.getString("verification").equals("0")) {
                    // Origin "login" makes the OTP screen request a code as soon as its view is
                    // built.
                    Fragment rs = new ResponseHandlers(msg.getString("id"), "login");
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.add(R.id.container, rs);
                    ft.commit();
                }
                else {


                    // Same preference file and keys as LoginOtpSuccessHandler; both write the
                    // logged-in flag and the user fields.
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("kfgame", Context.MODE_PRIVATE);
                    SharedPreferences.Editor EditPref = sharedPreferences.edit();
                    String user_id = msg.getString("id");
                    String name = msg.getString("name");
                    String email = msg.getString("email");
                    String phone = msg.getString("mobno");
                    // "username" is filled from the "name" field, so both keys hold the same
                    // value.
                    String username = msg.getString("name");
                    EditPref.putBoolean("IsLoggedIn", true);
                    EditPref.putString("user_id", user_id);
                    EditPref.putString("username", username);
                    EditPref.putString("name", name);
                    EditPref.putString("email", email);
                    EditPref.putString("phone", phone);
                    // commit() writes synchronously, so the values are stored before HomeActivity
                    // starts.
                    EditPref.commit();
                    Intent i1 = new Intent(getActivity(), HomeActivity.class);
                    i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(i1);
                    // Finishing the hosting activity keeps Back from returning to the login
                    // screen.
                    getActivity().finish();


                }
            }
        } catch (Exception ex) {
            Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates the login layout
        View v = inflater.inflate(R.layout.fragment_login, container, false);

        // Binding the widgets to the local widgets
        goToRegister = v.findViewById(R.id.textView_reg);
        goToForgot = v.findViewById(R.id.textView_forgot);
        login = v.findViewById(R.id.btn_login);
        userId = v.findViewById(R.id.user_id);
        password = v.findViewById(R.id.password);


        // Token manager class initialized
        token = new SessionManager(getActivity());

        // Listener for the Register link in the fragment
        goToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each link adds a new fragment on top of this one without a back stack entry;
                // repeated taps stack further copies.
                Fragment rf = new RegisterFragment();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(R.id.container, rf);
                ft.commit();
            }
        });

        // Listener for the Forgot password link in the fragment
        goToForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment rf = new ForgotPasswordFragment();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(R.id.container, rf);
                ft.commit();
            }
        });


        // Listener for the login button
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validators for every field of the login
                // Validator to check if the user id and password are empty
                if ((userId.getText().toString().equals("")) && (password.getText().toString().equals(""))) {
                    Toast.makeText(getActivity(), "Please Enter Valid Details", Toast.LENGTH_SHORT).show();
                }

                // Validator for the user id against emptiness
                else if (userId.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Valid Mobile No", Toast.LENGTH_SHORT).show();
                }

                // Validator for the pattern of the mobile number input
                if (isValidPhone(userId.getText().toString())) {

                    // Check for password emptiness
                    if (!password.getText().toString().equals("")) {

                        // If everything is perfectly fine, then login function is called
                        login(userId.getText().toString(), password.getText().toString());
                    } else {
                        password.setError("Please Enter Valid Password");
                        Toast.makeText(getActivity(), "Please Enter Valid Password", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    userId.setError("Please Enter Valid Mobile No");
                    Toast.makeText(getActivity(), "Please Enter Valid Mobile No", Toast.LENGTH_LONG).show();
                }
            }
        });

        return v;
    }

    // Method to validate the pattern of the mobile number entered
    public final boolean isValidPhone(String phone) {
        // matches() needs the whole string to fit Patterns.PHONE. "123" and "+1 (555) 0100" pass,
        // while "", "12" or anything with letters fails.
        return Patterns.PHONE.matcher(phone).matches();
    }
}
