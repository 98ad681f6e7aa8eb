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

import a.a.a.a.a_2;

import b.l.a.r;

import c.a.b.e_2;
import c.a.b.m;
import c.a.b.o;
import c.a.b.s;
import c.a.b.u.i;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.garnotra.R;
import com.garnotra.activity.HomeActivity;

import app.session.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginFragment extends Fragment {

    //Declaring the objects of the widgets
    public EditText userId, password;
    public Button login;
    public TextView goToRegister, goToForgot;

    // Reference to the object of the token class to store and retrieve the saved token
    public SessionManager token;

    @Override
    public void B() {
        F = true;
    }


    public void login(String username, String password) {
        FirebaseMessaging.getInstance().a("kfall");

        final String token1 = FirebaseInstanceId.getInstance().g();

        // Saves the token to the tokenManager
        token.saveToken(token1);

        // A progress dialog is displayed on the screen
        final ProgressDialog progressDialog = new ProgressDialog(g());
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A String request is made by passing the required data as parameter
        // After that the response is processed after recieving it
        m stringRequest = new i(1, "https://gameapi.example/admin/API/" + "user_loggin.php", new o.b_2() {
            @Override
            public void a(Object response) {
                handleLoginResponse((String) response);
                progressDialog.dismiss();
            }
        }, new o.a_2() {
            @Override
            public void a(s error) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> c() {
                // Key value pairs for the body of the request
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                params.put("token", token1);
                return params;
            }
        };
        stringRequest.n = new e_2(5000, 1, 1.0F);
        // Queues the request
        ((a_2) null).b(k()).a(stringRequest);
    }

    // The response returned from the server is processed and the user is redirected to the OTP screen if not yet verified, else to HomeActivity
    public void handleLoginResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.getString("result").equals("0")) {
                Toast.makeText(g(), "Login Data Note match Please Enter Valid Login Details", Toast.LENGTH_SHORT).show();

            } else if (obj.getString("result").equals("1")) {
                JSONObject msg = obj.getJSONArray("msg").getJSONObject(0);
                if (msg.getString("verification").equals("0")) {
                    Fragment rs = new ResponseHandlers(msg.getString("id"), "login");
                    r ft = s.a();
                    ft.a(R.id.container, rs);
                    ft.a();
                }
                else {


                    SharedPreferences sharedPreferences = g().getSharedPreferences("kfgame", Context.MODE_PRIVATE);
                    SharedPreferences.Editor EditPref = sharedPreferences.edit();
                    String user_id = msg.getString("id");
                    String name = msg.getString("name");
                    String email = msg.getString("email");
                    String phone = msg.getString("mobno");
                    String username = msg.getString("name");
                    EditPref.putBoolean("IsLoggedIn", true);
                    EditPref.putString("user_id", user_id);
                    EditPref.putString("username", username);
                    EditPref.putString("name", name);
                    EditPref.putString("email", email);
                    EditPref.putString("phone", phone);
                    EditPref.commit();
                    Intent i1 = new Intent(g(), HomeActivity.class);
                    i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    g().startActivity(i1);
                    g().finish();


                }
            }
        } catch (Exception ex) {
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
        token = new SessionManager(g());

        // Listener for the Register link in the fragment
        goToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment rf = new RegisterFragment();
                r ft = s.a();
                ft.a(R.id.container, rf);
                ft.a();
            }
        });

        // Listener for the Forgot password link in the fragment
        goToForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment rf = new ForgotPasswordFragment();
                r ft = s.a();
                ft.a(R.id.container, rf);
                ft.a();
            }
        });


        // Listener for the login button
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validators for every field of the login
                // Validator to check if the user id and password are empty
                if ((userId.getText().toString().equals("")) && (password.getText().toString().equals(""))) {
                    Toast.makeText(g(), "Please Enter Valid Details", Toast.LENGTH_SHORT).show();
                }

                // Validator for the user id against emptiness
                else if (userId.getText().toString().equals("")) {
                    Toast.makeText(g(), "Please Enter Valid Mobile No", Toast.LENGTH_SHORT).show();
                }

                // Validator for the pattern of the mobile number input
                if (isValidPhone(userId.getText().toString())) {

                    // Check for password emptiness
                    if (!password.getText().toString().equals("")) {

                        // If everything is perfectly fine, then login function is called
                        login(userId.getText().toString(), password.getText().toString());
                    } else {
                        password.setError("Please Enter Valid Password");
                        Toast.makeText(g(), "Please Enter Valid Password", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    userId.setError("Please Enter Valid Mobile No");
                    Toast.makeText(g(), "Please Enter Valid Mobile No", Toast.LENGTH_LONG).show();
                }
            }
        });

        return v;
    }

    // Method to validate the pattern of the mobile number entered
    public final boolean isValidPhone(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }
}
