/*
 * Menu for one star line: reads the line's id and name from the launching intent, shows the name
 * in the toolbar title, and opens one of four bid screens when a card is tapped. Every launch
 * forwards the same lineId together with a fixed gameId string chosen by the card.
 */
package com.garnotra.activity.starline;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.garnotra.R;

public class StarDashbordActivity extends AppCompatActivity {
    public Toolbar toolBar;
    public RelativeLayout singleDigitCard;
    public RelativeLayout singlePanaCard;
    public RelativeLayout doublePana;
    public RelativeLayout triplePana;
    /**
     * Taken from the "lineId" extra and forwarded unchanged to each bid screen under the same key.
     */
    public String lineId;
    /**
     * From the "linename" extra; used only in the toolbar title.
     */
    public String gameName;

    /**
     * Hands the back action to the activity's back dispatcher; the toolbar arrow calls it.
     */
    public static void goBack(StarDashbordActivity starDashbordActivity) {
        starDashbordActivity.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_star_dashbord);
        lineId = getIntent().getStringExtra("lineId");
        gameName = getIntent().getStringExtra("linename");
        toolBar = findViewById(R.id.toolbar);
        // String concatenation turns a missing extra into the text null inside the parentheses.
        toolBar.setTitle("Sunbird Star Game (" + gameName + ")");
        toolBar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(StarDashbordActivity.this);
            }
        });

        singleDigitCard = findViewById(R.id.single_digit_card);
        singlePanaCard = findViewById(R.id.single_pana_card);
        doublePana = findViewById(R.id.double_pana);
        triplePana = findViewById(R.id.triple_pana);

        // Card to gameId: single digit "1", single pana "3", double pana "4", triple pana "5". The
        // target screen reads both extras, as StarDoublePanaActivity does with "lineId" and
        // "gameId".
        singleDigitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StarDashbordActivity.this, StarSingleDigitActivity.class);
                intent.putExtra("lineId", lineId);
                intent.putExtra("gameId", "1");
                startActivity(intent);
            }
        });

        singlePanaCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StarDashbordActivity.this, StarSignlePanaActivity.class);
                intent.putExtra("lineId", lineId);
                intent.putExtra("gameId", "3");
                startActivity(intent);

            }
        });

        doublePana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StarDashbordActivity.this, StarDoublePanaActivity.class);
                intent.putExtra("lineId", lineId);
                intent.putExtra("gameId", "4");
                startActivity(intent);
            }
        });

        triplePana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StarDashbordActivity.this, StarTriplePanaActivity.class);
                intent.putExtra("lineId", lineId);
                intent.putExtra("gameId", "5");
                startActivity(intent);
            }
        });
    }
}
