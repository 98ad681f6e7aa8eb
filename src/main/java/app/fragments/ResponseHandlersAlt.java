package app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garnotra.R;

import app.network.OtpVerifierAlt;

/**
 * OTP screen for the forgot-password flow. On success it leads to ChangePasswordFragment. No code
 * is requested automatically when the view opens.
 */
public class ResponseHandlersAlt extends Fragment {

    public EditText otp;
    public Button verifyOtp;

    // Persists data through the fragments
    public static Handler successHandler;
    /**
     * Static and shared the same way as in ResponseHandlers, but a separate pair, so the two flows
     * never replace each other's handlers.
     */
    public static Handler failureHandler;

    public String userId;

    // The system re-creates a fragment through its empty constructor; the arguments then bring
    // back the id.
    public ResponseHandlersAlt() {
    }

    public ResponseHandlersAlt(String id, String mobno) {
        this.userId = id;
        Bundle args = new Bundle();
        // Stored under the key "id", which onCreateView reads back; ResponseHandlers uses "userId"
        // instead.
        args.putString("id", id);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_otpverify, container, false);
        userId = getArguments().getString("id");

        // Bindings with the widgets defined
        otp = v.findViewById(R.id.enterotp);
        verifyOtp = v.findViewById(R.id.verifyotp_btn);
        TextView resendOtp = v.findViewById(R.id.resend);

        // A listener for the verify OTP button
        verifyOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks if the no is left empty
                if (!otp.getText().toString().equals("")) {

                    // A function called from another class which sends the otp to the server for
                    // validation and the param is the otp entered
                    String otpString = otp.getText().toString();
                    OtpVerifierAlt.startVerification(getActivity(), userId, otpString);

                    // Initiating the handlers from different classes
                    successHandler = new MobileOtpSuccessHandler(ResponseHandlersAlt.this, userId);
                    failureHandler = new MobileOtpFailureHandler(ResponseHandlersAlt.this);
                } else {
                    Toast.makeText(getActivity(), "Please Enter Valid OTP", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies that arrive after the screen is gone go to a plain handler that keeps no reference to it.
        successHandler = failureHandler = new Handler();
    }
}
