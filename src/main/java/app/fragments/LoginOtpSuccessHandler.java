/*
 * Handler that ResponseHandlers installs as its static successHandler; on any message it records
 * the session and moves on to HomeActivity.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.garnotra.activity.HomeActivity;

public class LoginOtpSuccessHandler extends Handler {

    public final ResponseHandlers fragment;

    public LoginOtpSuccessHandler(ResponseHandlers fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Writes to the same kfgame preferences that the password login uses, but only the user id
        // is known here, so name, email, phone and username are stored as empty strings.
        SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("kfgame", Context.MODE_PRIVATE);
        SharedPreferences.Editor EditPref = sharedPreferences.edit();
        String user_id = fragment.userId;
        String name = "";
        String email = "";
        String phone = "";
        String username = "";
        EditPref.putBoolean("IsLoggedIn", true);
        EditPref.putString("user_id", user_id);
        EditPref.putString("username", username);
        EditPref.putString("name", name);
        EditPref.putString("email", email);
        EditPref.putString("phone", phone);
        // commit writes synchronously, so the logged-in flag is on disk before HomeActivity
        // starts.
        EditPref.commit();

        Intent i1 = new Intent(fragment.getActivity(), HomeActivity.class);
        fragment.startActivity(i1);
        fragment.getActivity().finish();
    }
}
