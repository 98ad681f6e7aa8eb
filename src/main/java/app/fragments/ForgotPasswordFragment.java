/*
 * Lets a user who has forgotten the password ask the server for a reset by user id, then passes
 * the reply's id and mobile number to the OTP screen. onCreateView binds the views and wires three
 * listeners: the login and register links add their fragments, and the button checks that the id
 * is not empty before calling requestPassword. requestPassword posts the id with Volley under a
 * blocking progress dialog, and the reply goes to handleResponse, which either shows the server's
 * message or opens ResponseHandlersAlt.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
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

import com.garnotra.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgotPasswordFragment extends Fragment {

    public EditText userId;
    public Button requestPassword;
    public TextView registerLink, loginLink;


    public ForgotPasswordFragment() {
        // Required empty public constructor
    }

    // This function is called when the request password button is pressed
    public void requestPassword(String username) {

        // A progress dialog is displayed on the screen
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        // Not cancelable, so the dialog stays up until the success or error listener below
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A String request is made by passing the required data as parameter
        // After that the response is processed after recieving it
        Request<String> stringRequest = new StringRequest(Request.Method.POST, AppState.serverUrl + "API/" + "requestpasword.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers this on the main thread, so handleResponse can use the fragment
                // manager directly; the dialog closes only after it returns.
                handleResponse(response);
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley calls this to build the form-encoded POST body, sending the typed id under
            // the key username.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                return params;
            }
        };
        // First timeout 10000 ms, one retry, backoff multiplier 1.0: Volley adds timeout times
        // multiplier on each retry, so the second try waits 20000 ms, about 30 s in all before the
        // error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        // Queues the request
        RequestQueueSingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Expects a JSON object whose result is "0" or "1"; any other result value does nothing and
     * leaves the user here with no message.
     */
    public void handleResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.getString("result").equals("0")) {
                Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_SHORT).show();

            } else if (obj.getString("result").equals("1")) {
                // Only the first object of the msg array is read; an empty or missing array, or a
                // missing id or mobno, throws and reaches the catch below.
                JSONObject msg = obj.getJSONArray("msg").getJSONObject(0);
                String id = msg.getString("id");
                String mobno = msg.getString("mobno");

                // Goes to the next fragment

                Fragment rs = new ResponseHandlersAlt(id, mobno);
                // add places the OTP screen over this one in the same container instead of
                // replacing it, and no back-stack entry is recorded.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(R.id.container, rs);
                ft.commit();
            }
        } catch (Exception ex) {
            // Parse errors, missing keys and failures in the transaction all end in the same
            // generic toast.
            Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_forgot, container, false);

        registerLink = v.findViewById(R.id.textView_reg);
        loginLink = v.findViewById(R.id.textView_login);
        requestPassword = v.findViewById(R.id.btn_requestpassword);
        userId = v.findViewById(R.id.user_id);

        // Direction controller for the links
        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment lf = new LoginFragment();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(R.id.container, lf);
                ft.commit();
            }
        });

        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment rf = new RegisterFragment();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(R.id.container, rf);
                ft.commit();
            }
        });

        // Listener for the request password button
        requestPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A validator on User Id checks for empty text
                if (!userId.getText().toString().equals(null) && !userId.getText().toString().equals("")) {
                    requestPassword(userId.getText().toString());

                } else {
                    userId.setError("Please Enter Valid User Id");
                }
            }
        });

        return v;
    }
}
