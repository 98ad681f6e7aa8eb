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
        final ProgressDialog progressDialog = new ProgressDialog(g());
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A String request is made by passing the required data as parameter
        // After that the response is processed after recieving it
        m stringRequest = new i(1, "https://gameapi.example/admin/API/" + "requestpasword.php", new o.b_2() {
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
                params.put("username", username);
                return params;
            }
        };
        stringRequest.n = new e_2(10000, 1, 1.0F);
        // Queues the request
        ((a_2) null).b(k()).a(stringRequest);
    }

    public void handleResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.getString("result").equals("0")) {
                Toast.makeText(g(), obj.getString("msg"), Toast.LENGTH_SHORT).show();

            } else if (obj.getString("result").equals("1")) {
                JSONObject msg = obj.getJSONArray("msg").getJSONObject(0);
                String id = msg.getString("id");
                String mobno = msg.getString("mobno");

                // Goes to the next fragment

                Fragment rs = new ResponseHandlersAlt(id, mobno);
                r ft = s.a();
                ft.a(R.id.container, rs);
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
                r ft = s.a();
                ft.a(R.id.container, lf);
                ft.a();
            }
        });

        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment rf = new RegisterFragment();
                r ft = s.a();
                ft.a(R.id.container, rf);
                ft.a();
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
