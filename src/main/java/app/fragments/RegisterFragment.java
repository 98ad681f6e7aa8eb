/*
 * Signs up a new account from a form. onCreateView binds the form views and creates the
 * SessionManager, and the register button checks the five fields in a fixed order; only a full
 * pass calls registerUser. registerUser stores a push token in the session, blocks the screen with
 * a dialog and posts the form to the server. onRegisterResponse then turns the reply into a toast
 * or a success fragment stacked in R.id.container. The session field is set only in onCreateView,
 * so registerUser needs the view to have been created first.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.session.AppState;
import common.net.request.queue.RequestQueueSingleton;

import app.session.SessionManager;

import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.garnotra.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterFragment extends Fragment {

    public EditText nameField;
    public EditText emailField;
    public EditText phoneField;
    public EditText passwordField;
    public EditText confirmPasswordField;
    public TextView loginLink;
    public Button registerButton;
    /**
     * Created in onCreateView; registerUser uses it to save the push token, so it stays null until
     * the view exists.
     */
    public SessionManager session;


    public RegisterFragment() {
        // Required empty public constructor
    }

    public void registerUser(final String name, final String email, final String phone,
                             final String password) {
        // Subscribes to a fixed messaging topic and saves the current instance token in the
        // session before the request, so the same token value is both stored locally and posted as
        // the token parameter.
        FirebaseMessaging.getInstance().subscribeToTopic("kfall");
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        session.saveToken(refreshedToken);

        // Non-cancelable, so the back key cannot close it; both listeners below dismiss it, so it
        // closes on success and on error.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait");
        dialog.setCancelable(false);
        dialog.show();
        Request<String> stringRequest = new StringRequest(Request.Method.POST,
                AppState.serverUrl + "API/" + "user_registration.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // onRegisterResponse catches its own exceptions, so the dismiss that
                        // follows always runs after it.
                        onRegisterResponse(response);
                        dialog.dismiss();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", name);
                params.put("email", email);
                params.put("mobile_no", phone);
                params.put("password", password);
                params.put("token",refreshedToken);
                return params;
            }

        };
        // 10 s first timeout, one retry, backoff multiplier 1: the retry's timeout grows to 10000
        // + 10000 × 1 = 20000 ms, so an unreachable server takes about 30 s before the error
        // listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1, 1f));


        RequestQueueSingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Branches on the result string: "0" means already registered, "1" means success, and any
     * other value does nothing. A reply that is not JSON or lacks a key lands in the catch and
     * shows the retry toast.
     */
    public void onRegisterResponse(String response) {
        JSONObject jsonresponse = null;

        try {
            jsonresponse = new JSONObject(response);
            if (jsonresponse.getString("result").equals("0")) {
                Toast.makeText(getActivity(), "User Already Registered", Toast.LENGTH_SHORT).show();

            } else if (jsonresponse.getString("result").equals("1")) {
                String msg = jsonresponse.getString("msg");
                // The mobile key must be present; if it is absent, getString throws and the
                // success fragment is not shown.
                jsonresponse.getString("mobile");
                ResponseHandlers registerSuccess = new ResponseHandlers(msg, "register");
                // The success screen is added on top of this fragment in the same container rather
                // than replacing it, with the server message and the register tag passed in.
                FragmentTransaction manager = this.getFragmentManager().beginTransaction();
                manager.add(R.id.container, registerSuccess);
                manager.commit();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
            return;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register, container, false);

        loginLink = (TextView) view.findViewById(R.id.textView_login);
        nameField = (EditText) view.findViewById(R.id.name);
        emailField = (EditText) view.findViewById(R.id.email);
        phoneField = (EditText) view.findViewById(R.id.phone);
        passwordField = (EditText) view.findViewById(R.id.password);
        confirmPasswordField = (EditText) view.findViewById(R.id.confirm_password);
        session = new SessionManager(getActivity());


        registerButton = (Button) view.findViewById(R.id.btn_register);



        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds a LoginFragment over this one in the same container; nothing is put on the
                // back stack.
                Fragment registerFragment = new LoginFragment();
                FragmentTransaction manager = getFragmentManager().beginTransaction();
                manager.add(R.id.container, registerFragment);
                manager.commit();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name, email, phone, password, confirm_password;
                name = nameField.getText().toString();
                email = emailField.getText().toString();
                phone = phoneField.getText().toString();
                password = passwordField.getText().toString();
                confirm_password = confirmPasswordField.getText().toString();


                // Checks run in order: empty fields, then the email pattern, then the phone
                // pattern, then the password match; the first failure shows its message and stops.
                // Only the empty string counts as empty, so a name made of spaces passes.
                if (name.equals("") || email.equals("") || phone.equals("") ||
                        password.equals("") || confirm_password.equals("")) {
                    Toast.makeText(getActivity(), "Please Fill All Fields", Toast.LENGTH_LONG).show();
                } else if(!isValidEmail(email)){
                    emailField.setError("Please Enter Valid Email");
                    Toast.makeText(getActivity(), "Please Enter Valid Email", Toast.LENGTH_LONG).show();
                }

                else if ( ! isValidPhone(phone)){
                    phoneField.setError("Please Enter Valid Phone");
                    Toast.makeText(getActivity(), "Please Enter Valid Mobile No", Toast.LENGTH_LONG).show();
                }else if ( password.equals(confirm_password)) {
                    registerUser(name, email, phone, password);
                } else{
                    Toast.makeText(getActivity(), "Password Not match , Please confirm same password", Toast.LENGTH_LONG).show();

                }

            }
        });

        return view;
    }

    public final boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    /**
     * Uses the platform phone pattern: digits with an optional +, brackets, spaces, dots or
     * dashes, at least three characters long, so "98765-43210" passes and "12" fails.
     */
    public final boolean isValidPhone(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    }
