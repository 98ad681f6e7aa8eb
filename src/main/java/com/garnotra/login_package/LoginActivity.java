package com.garnotra.login_package;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.fragments.LoginFragment;

import com.garnotra.R;

/**
 * Hosts a single fragment container; the login screen is added on first creation, and a recreated
 * activity keeps the restored one.
 */
public class LoginActivity extends AppCompatActivity {

    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container, fragment);
        ft.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        if (savedInstanceState == null) {
            LoginFragment loginFragment = new LoginFragment();
            showFragment(loginFragment);
        }
    }
}
