/*
 * Handler that ResponseHandlersAlt installs as its static failureHandler during forgot-password
 * OTP verification; any message it receives shows a wrong-OTP toast.
 */
package app.fragments;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class MobileOtpFailureHandler extends Handler {

    public final ResponseHandlersAlt fragment;

    public MobileOtpFailureHandler(ResponseHandlersAlt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(fragment.getActivity(), "Wrong OTP Entered", Toast.LENGTH_SHORT).show();
    }
}
