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

import a.a.a.a.a_2;

import b.l.a.r;

import c.a.b.e_2;
import c.a.b.m;
import c.a.b.o;
import c.a.b.s;
import c.a.b.u.i;

import com.garnotra.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangePasswordFragment extends Fragment {
    public EditText password, confirmPassword;
    public Button changePassword;

    // This is the parameter that is being passed, which is the userId of the current user
    public String userId;

    public ChangePasswordFragment(String userId) {
        this.userId = userId;
    }

    // This function is called to change the password of the user
    public void changePassword(String password, String id) {

        // A progress dialog is displayed on the screen
        final ProgressDialog progressDialog = new ProgressDialog(g());
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A String request is made by passing the required data as parameter
        // After that the response is processed after recieving it
        m stringRequest = new i(1, "https://gameapi.example/admin/API/" + "changepassword.php", new o.b_2() {
            @Override
            public void a(Object response) {
                handleResponse((String) response);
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
                Map<String, String> params = new HashMap<>();
                params.put("password", password);
                params.put("userID", id);
                return params;
            }
        };
        stringRequest.n = new e_2(5000, 1, 1.0F);
        // Queues the request
        ((a_2) null).b(k()).a(stringRequest);
    }

    // The response returned from the server is processed and if everything is correct then the user is redirected to the login screen
    public void handleResponse(String response) {

        try {
            JSONObject obj = new JSONObject(response);
            if (obj.getString("result").equals("0")) {
                Toast.makeText(g(), obj.getString("msg"), Toast.LENGTH_SHORT).show();

            } else if (obj.getString("result").equals("1")) {
                Toast.makeText(g(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                Fragment lf = new LoginFragment();
                r ft = s.a();
                ft.a(R.id.container, lf);
                ft.a();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_password, container, false);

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
