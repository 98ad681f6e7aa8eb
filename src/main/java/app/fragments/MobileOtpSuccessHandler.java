package app.fragments;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.garnotra.R;

public class MobileOtpSuccessHandler extends Handler {

    public final ResponseHandlersAlt fragment;
    public final String mobileNumber;

    public MobileOtpSuccessHandler(ResponseHandlersAlt fragment, String mobileNumber) {
        this.fragment = fragment;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void handleMessage(Message msg) {
        Fragment fragment1 = fragment;
        Fragment rsAlt = new ChangePasswordFragment(mobileNumber);
        FragmentTransaction ft = fragment1.getFragmentManager().beginTransaction();
        ft.add(R.id.container, rsAlt);
        ft.commit();
    }
}
