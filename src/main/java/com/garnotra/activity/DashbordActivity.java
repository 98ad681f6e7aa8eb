/*
 * Shows the nine bid-type cards for one game line and opens the matching game screen. onCreate
 * reads the line id from the launching intent and sets up a toolbar whose navigation arrow acts as
 * a back press. It then attaches a click listener to each card. Each listener starts its game
 * activity with two extras: the lineId this screen received, and a fixed gameId string from "1" to
 * "9", one per card. The screen keeps no other state and fetches nothing.
 */
package com.garnotra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garnotra.R;
import com.garnotra.activity.game.DPMotor;
import com.garnotra.activity.game.DoublePana;
import com.garnotra.activity.game.FullSangam;
import com.garnotra.activity.game.HalfSangam;
import com.garnotra.activity.game.JodiDigit;
import com.garnotra.activity.game.SPMotor;
import com.garnotra.activity.game.SingleDigit;
import com.garnotra.activity.game.SinglePana;
import com.garnotra.activity.game.TriplePana;

public class DashbordActivity extends AppCompatActivity {
    
    /**
     * Taken from the "lineId" extra. It is null when the launching intent omits it, and is then
     * passed on as null to every game screen.
     */
    public String lineId;
    public RelativeLayout dpMotorCard;
    public RelativeLayout doublePanaCard;
    public RelativeLayout fullSangamCard;
    public RelativeLayout halfSangamCard;
    public RelativeLayout jodiDigitCard;
    public RelativeLayout singleDigitCard;
    public RelativeLayout singlePanaCard;
    public RelativeLayout spMotorCard;
    public RelativeLayout triplePanaCard;
    public Toolbar toolbar;

    // dispatches a back press through the activity's back dispatcher
    public static void navigateBack(DashbordActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar.setTitle("Dashboard");
        this.toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(this.toolbar);
        // Shows the up arrow; its tap goes to navigateBack through the listener below, not to
        // parent navigation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DashbordActivity.navigateBack(DashbordActivity.this);
            }
        });
        // Read before any card listener is attached, so every tap forwards the value read here.
        this.lineId = getIntent().getStringExtra("lineId");
        // Each id must exist in activity_dashbord. A missing one leaves its field null, and the
        // setOnClickListener call below then throws.
        this.singleDigitCard = (RelativeLayout) findViewById(R.id.single_digit_card);
        this.jodiDigitCard = (RelativeLayout) findViewById(R.id.jodi_digit_card);
        this.singlePanaCard = (RelativeLayout) findViewById(R.id.single_pana_card);
        this.doublePanaCard = (RelativeLayout) findViewById(R.id.double_pana);
        this.triplePanaCard = (RelativeLayout) findViewById(R.id.triple_pana);
        this.spMotorCard = (RelativeLayout) findViewById(R.id.sp_moter_card);
        this.dpMotorCard = (RelativeLayout) findViewById(R.id.dp_motor_card);
        this.halfSangamCard = (RelativeLayout) findViewById(R.id.half_sangam_card);
        this.fullSangamCard = (RelativeLayout) findViewById(R.id.full_sangam_card);
        this.singleDigitCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(DashbordActivity.this, SingleDigit.class);
                in.putExtra("lineId", DashbordActivity.this.lineId);
                // Game ids are fixed strings paired with cards here. Single digit sends "1", and
                // the ids rise by one per card down to "9" for full sangam. Changing a value
                // changes what the receiving screen gets for that card.
                in.putExtra("gameId", "1");
                DashbordActivity.this.startActivity(in);
            }
        });
        this.jodiDigitCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(DashbordActivity.this, JodiDigit.class);
                in.putExtra("lineId", DashbordActivity.this.lineId);
                // Jodi digit sends "2" and, like every card, forwards the line id unchanged.
                in.putExtra("gameId", "2");
                DashbordActivity.this.startActivity(in);
            }
        });
        this.singlePanaCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(DashbordActivity.this, SinglePana.class);
                in.putExtra("lineId", DashbordActivity.this.lineId);
                // Single pana sends "3".
                in.putExtra("gameId", "3");
                DashbordActivity.this.startActivity(in);
            }
        });
        this.doublePanaCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(DashbordActivity.this, DoublePana.class);
                in.putExtra("lineId", DashbordActivity.this.lineId);
                // Double pana sends "4", from the card with id double_pana.
                in.putExtra("gameId", "4");
                DashbordActivity.this.startActivity(in);
            }
        });
        this.triplePanaCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(DashbordActivity.this, TriplePana.class);
                in.putExtra("lineId", DashbordActivity.this.lineId);
                // Triple pana sends "5", from the card with id triple_pana.
                in.putExtra("gameId", "5");
                DashbordActivity.this.startActivity(in);
            }
        });
        this.spMotorCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(DashbordActivity.this, SPMotor.class);
                in.putExtra("lineId", DashbordActivity.this.lineId);
                // SP motor sends "6", from the card with id sp_moter_card.
                in.putExtra("gameId", "6");
                DashbordActivity.this.startActivity(in);
            }
        });
        this.dpMotorCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(DashbordActivity.this, DPMotor.class);
                in.putExtra("lineId", DashbordActivity.this.lineId);
                // DP motor sends "7".
                in.putExtra("gameId", "7");
                DashbordActivity.this.startActivity(in);
            }
        });
        this.halfSangamCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(DashbordActivity.this, HalfSangam.class);
                in.putExtra("lineId", DashbordActivity.this.lineId);
                // Half sangam sends "8".
                in.putExtra("gameId", "8");
                DashbordActivity.this.startActivity(in);
            }
        });
        this.fullSangamCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(DashbordActivity.this, FullSangam.class);
                in.putExtra("lineId", DashbordActivity.this.lineId);
                // Full sangam sends "9", the last id in the sequence.
                in.putExtra("gameId", "9");
                DashbordActivity.this.startActivity(in);
            }
        });
    }

}
