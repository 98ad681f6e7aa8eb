/*
 * Handler that ResponseHandlers installs as its static failureHandler when OTP verification
 * starts; any message it receives shows a wrong-OTP toast.
 */
package app.fragments;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class LoginOtpFailureHandler extends Handler {

    public final ResponseHandlers fragment;

    public LoginOtpFailureHandler(ResponseHandlers fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(fragment.getActivity(), "Wrong OTP Entered", Toast.LENGTH_SHORT).show();
    }
}
