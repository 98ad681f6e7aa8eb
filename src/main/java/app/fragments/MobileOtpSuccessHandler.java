/*
 * Handler that ResponseHandlersAlt installs as its static successHandler; any message it receives
 * adds a ChangePasswordFragment for the stored user id to the container, on top of the OTP screen.
 */
package app.fragments;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.garnotra.R;

public class MobileOtpSuccessHandler extends Handler {

    public final ResponseHandlersAlt fragment;
    public final String userId;

    public MobileOtpSuccessHandler(ResponseHandlersAlt fragment, String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void handleMessage(Message msg) {
        Fragment changePassword = new ChangePasswordFragment(userId);
        FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
        ft.add(R.id.container, changePassword);
        ft.commit();
    }
}
