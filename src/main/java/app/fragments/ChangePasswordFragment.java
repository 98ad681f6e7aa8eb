package app.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Last step of the forgot-password flow: sends a new password for the user id it was opened with,
 * and opens the login screen when the server accepts it.
 */
public class ChangePasswordFragment extends Fragment {
    public EditText password, confirmPassword;
    public Button changePassword;

    // This is the parameter that is being passed, which is the userId of the current user
    public String userId;

    // The system re-creates a fragment through its empty constructor; the arguments then bring
    // back the userId.
    public ChangePasswordFragment() {
    }

    /**
     * The id also goes into the arguments, because onCreateView reads it from there. An instance
     * built with the empty constructor and no arguments fails there with a null pointer.
     */
    public ChangePasswordFragment(String userId) {
        this.userId = userId;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        setArguments(args);
    }

    // This function is called to change the password of the user
    public void changePassword(String password, String id) {

        // A progress dialog is displayed on the screen
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        // Not cancelable, so the dialog stays up until one of the two listeners below dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A String request is made by passing the required data as parameter
        // After that the response is processed after recieving it
        Request<String> stringRequest = new StringRequest(Request.Method.POST, AppState.serverUrl + "API/" + "changepassword.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // handleResponse catches every Exception itself, so the dismiss below still runs
                // after a bad reply.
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
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("password", password);
                // The body key is "userID", spelled differently from the "userId" argument key.
                params.put("userID", id);
                return params;
            }
        };
        // 5000 ms timeout, one retry, multiplier 1.0: the retry waits 10000 ms, so up to about 15
        // s pass before the error listener runs. A retried POST can reach the server twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        // Queues the request
        RequestQueueSingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    // The response returned from the server is processed and if everything is correct then the user is redirected to the login screen
    public void handleResponse(String response) {

        try {
            JSONObject obj = new JSONObject(response);
            // Only "0" and "1" are handled; any other result shows nothing. A missing key or a
            // body that is not JSON ends in the catch below.
            if (obj.getString("result").equals("0")) {
                Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_SHORT).show();

            } else if (obj.getString("result").equals("1")) {
                Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                Fragment lf = new LoginFragment();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // add, not replace: the login screen is stacked on top of this one in the same
                // container, and nothing is put on the back stack.
                ft.add(R.id.container, lf);
                ft.commit();
            }
        } catch (Exception ex) {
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
        View v = inflater.inflate(R.layout.fragment_change_password, container, false);
        userId = getArguments().getString("userId");

        // Bindings for the edit fields and buttons
        password = v.findViewById(R.id.password);
        confirmPassword = v.findViewById(R.id.confpassword);
        changePassword = v.findViewById(R.id.btn_changepassword);

        // A listener for the button to change the password
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A validator for password checks for emptiness
                if (!password.getText().toString().equals("") && !password.getText().toString().equals(null)) {

                    // A validator for confirm password checks for emptiness
                    if (!confirmPassword.getText().toString().equals("") && !confirmPassword.getText().toString().equals(null)) {

                        // A check for confirm password and password entered to match
                        if (password.getText().toString().equals(confirmPassword.getText().toString())) {

                            // Sends the new password to the server
                            changePassword(password.getText().toString(), userId);
                        } else {
                            confirmPassword.setError("Confirm Password Not Match");
                        }
                    } else {
                        confirmPassword.setError("Please Enter Confirm Password");
                    }
                } else {
                    password.setError("Please Enter Password");
                }
            }
        });
        return v;
    }
}
