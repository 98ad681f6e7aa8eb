/*
 * Profile screen that fills three text views from the stored session and offers two cards, one for
 * the profile details and one for the notice board. All the work happens in onCreate. The window
 * is marked secure, the views are looked up and the toolbar gets an up arrow. The session values
 * are then read once, and each card starts its screen on top of this one.
 */
package com.garnotra.activity.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.session.SessionManager;

import com.garnotra.R;

import java.util.HashMap;

/**
 * Profile screen started by the home screen's profile button. It shows the stored name, mobile and
 * e-mail, and opens the profile details and the notice board.
 */
public class ProfileActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView nameText,mobileText,emailText;
    public CardView profileDetailCard,noticeBoardCard;

    public static void navigateBack(ProfileActivity activity) { activity.getOnBackPressedDispatcher().onBackPressed(); }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int currentapiVersion = Build.VERSION.SDK_INT;

        // FLAG_SECURE is set only from Lollipop on, so on older versions screenshots of this
        // screen are not blocked.
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_profile);

        // These lookups must come after setContentView, because before it the activity has no
        // views to find.
        nameText = findViewById(R.id.profile_name);
        mobileText = findViewById(R.id.profile_mobile);
        emailText = findViewById(R.id.profile_email);
        profileDetailCard = findViewById(R.id.profile_detail_card);
        noticeBoardCard = findViewById(R.id.notice_board_card);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Profile");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(ProfileActivity.this);
            }
        });

        // The values the login stored in the "kfgame" preferences.
        HashMap<String, String> user = new SessionManager(this).getUserDetails();
        // A key the map lacks gives null. The values are read only here, not in onResume, so
        // returning from ProfileDetail does not re-read them.
        nameText.setText(user.get("name"));
        mobileText.setText(user.get("phone"));
        emailText.setText(user.get("email"));

        profileDetailCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is started without extras and without finishing this one, so back
                // returns to the profile screen.
                Intent intent = new Intent(ProfileActivity.this, ProfileDetail.class);
                startActivity(intent);
            }
        });

        noticeBoardCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(ProfileActivity.this, Noticebord.class);
                startActivity(intent2);
            }
        });

    }
}
