/*
 * Shows the user's Starline winnings between a start and an end date, both given as dd-MM-yyyy
 * text that opens a date picker when tapped. When the screen opens it requests today's winnings.
 * Each search parses the two fields, refuses a start later than the end, and sends both dates as
 * yyyy-MM-dd to StarWinningHistoryFetcher. Results come back through the static refreshHandler,
 * which points the adapter at AppState.winnings and redraws the list.
 */
package com.garnotra.activity.starline;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.network.StarWinningHistoryFetcher;
import app.session.AppState;
import app.session.SessionManager;
import app.ui.adapter.WinHistoryAdapter;

import com.garnotra.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StarWinningHistory extends AppCompatActivity {
    public Toolbar toolbar;
    /**
     * Static, so it is reached through the class; any message reloads the list from
     * AppState.winnings.
     */
    public static Handler refreshHandler;
    // The handler this screen set; a newer copy of the screen keeps the ones it set.
    public Handler ownRefreshHandler;
    public RecyclerView historyRecycler;
    public WinHistoryAdapter historyAdapter;
    public SessionManager sessionManager;
    public TextView startDateText, endDateText;
    public Button searchButton;

    public static void navigateBack(StarWinningHistory activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                 WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_star_winning_history);
        toolbar = findViewById(R.id.toolbar);
        startDateText = findViewById(R.id.startdate);
        endDateText = findViewById(R.id.enddate);
        searchButton = findViewById(R.id.btn_search);

        toolbar.setTitle("Star Line Win History");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(StarWinningHistory.this);
            }
        });

        sessionManager = new SessionManager(this);
        historyRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        historyAdapter = new WinHistoryAdapter(this, AppState.winnings);
        historyRecycler.setAdapter(historyAdapter);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Both fields start at today's date in the device locale, the same dd-MM-yyyy form that
        // the search parses.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date now = new Date();
        String CurrentDate = dateFormat.format(now);

        startDateText.setText(CurrentDate);
        endDateText.setText(CurrentDate);

        startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(startDateText);
            }
        });

        endDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(endDateText);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String sDate = startDateText.getText().toString();
                    String eDate = endDateText.getText().toString();
                    // The field text is parsed as dd-MM-yyyy and written again as yyyy-MM-dd for
                    // the request. Text that does not parse ends in the empty catch, and nothing
                    // is fetched.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    Date Sdate = sdf.parse(sDate);
                    Date EDate = sdf.parse(eDate);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String sD = format.format(Sdate);
                    String eD = format.format(EDate);
                    // Equal dates pass, so a single day can be searched; only a start after the
                    // end is refused.
                    if (Sdate.getTime() > EDate.getTime()) {
                        Toast.makeText(StarWinningHistory.this,
                                "Select Diffrence Start Date", Toast.LENGTH_SHORT).show();
                    } else {
                        // The user id comes from the session's user details under the "user_id"
                        // key.
                        StarWinningHistoryFetcher.fetchWinningHistory(StarWinningHistory.this, sessionManager.getUserDetails().get("user_id"), sD, eD);
                    }
                } catch (Exception pe) {
                }
            }
        });

        ownRefreshHandler = refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The reference to AppState.winnings is reassigned before notifying, because
                // the shared list object may have been replaced when the fetch finished.
                historyAdapter.items = AppState.winnings;
                historyAdapter.notifyDataSetChanged();
            }
        };

        // The first fetch uses today for both start and end, formatted the same way a search
        // formats them.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date Sdate = sdf.parse(CurrentDate);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String sD = format.format(Sdate);
            StarWinningHistoryFetcher.fetchWinningHistory(StarWinningHistory.this, sessionManager.getUserDetails().get("user_id"), sD, sD);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies that arrive after the screen is gone go to a plain handler that keeps no
        // reference to it, unless a newer copy of the screen has set its own.
        if (refreshHandler == ownRefreshHandler) {
            refreshHandler = new Handler();
        }
    }

    /**
     * Opens a picker set to today, not to the date already in the field, and writes the chosen
     * date into that field as dd-MM-yyyy.
     */
    public void showDatePicker(final TextView textView){
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar myCalendar = Calendar.getInstance();
                // DatePicker and Calendar both number months from 0, so the month is passed
                // through without adding or subtracting.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

                textView.setText(sdf.format(myCalendar.getTime()));
            }
        }, Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }
}
