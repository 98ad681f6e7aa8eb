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

import app.network.OtpRequester;
import app.network.OtpVerifier;

/**
 * OTP screen for the login flow. The origin decides whether a code is requested as soon as the
 * view is built.
 */
public class ResponseHandlers extends Fragment {

    public EditText otp;
    public Button verifyOtp;
    public TextView resendOtp;

    // Help to persist through the Fragments
    public static Handler successHandler;
    /**
     * Static, so one pair serves every instance. Each verify tap replaces both with handlers bound
     * to the fragment that was tapped.
     */
    public static Handler failureHandler;

    // Storing the userId and the parameter passed to the class
    public String userId;
    public String origin;

    // The system re-creates a fragment through its empty constructor; the arguments then bring
    // back the userId and the origin.
    public ResponseHandlers() {
    }

    // This constructor contains two parameters namely the userId and the origin of the request
    public ResponseHandlers(String id, String from) {
        this.userId = id;
        this.origin = from;
        Bundle args = new Bundle();
        args.putString("userId", id);
        args.putString("origin", from);
        // Both values also go into the arguments, because onCreateView reads them from there.
        // Without arguments it fails with a null pointer.
        setArguments(args);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_otpverify, container, false);
        userId = getArguments().getString("userId");
        origin = getArguments().getString("origin");

        // Bindings from the layout file
        otp = v.findViewById(R.id.enterotp);
        verifyOtp = v.findViewById(R.id.verifyotp_btn);
        resendOtp = v.findViewById(R.id.resend);

        // A listener function for the verify button
        verifyOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A validator for the no entered if empty
                if (!otp.getText().toString().equals("")) {

                    // A function called from another class which sends the otp to the server for
                    // validation and the param is the otp entered for verification
                    String otpString = otp.getText().toString();
                    // The id is read from the field at tap time, after onCreateView has restored
                    // it from the arguments.
                    String id = userId;
                    OtpVerifier.startVerification(getActivity(), id, otpString);

                    // Initiating the handlers from different classes
                    successHandler = new LoginOtpSuccessHandler(ResponseHandlers.this);
                    failureHandler = new LoginOtpFailureHandler(ResponseHandlers.this);
                } else {
                    Toast.makeText(getActivity(), "Please Enter Valid OTP", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // When coming from the login screen the OTP is requested right away
        if (origin.equals("login")) {

            // A function is called from the other class to send the OTP to the server
            OtpRequester.sendOtp(getActivity(), userId);
        }

        // A listener to resend OTP button
        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Again calls the function when the user wants to resend the OTP
                OtpRequester.sendOtp(getActivity(), userId);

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
