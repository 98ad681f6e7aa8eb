package com.garnotra.login_package;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import b.b.k.l;
import b.l.a.r;

import app.fragments.LoginFragment;

import com.garnotra.R;

/**
 * Hosts a single fragment container; the login screen is added on every creation, so a recreated
 * activity adds another copy on top of any restored one.
 */
public class LoginActivity extends l {

    public void showFragment(Fragment fragment) {
        r ft = g().a();
        ft.a(R.id.container, fragment);
        ft.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        LoginFragment loginFragment = new LoginFragment();
        showFragment(loginFragment);
    }
}
