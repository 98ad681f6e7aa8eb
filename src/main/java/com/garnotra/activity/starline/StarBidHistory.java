/*
 * Shows the logged-in user's star-line bids for a chosen date range. onCreate puts today's date
 * into both date fields as dd-MM-yyyy. It then sets a static handler that redraws the list from
 * AppState.bidHistory on any message, and asks BidHistoryApi for today's bids. Tapping a field
 * opens a picker that writes the chosen day back in the same format. The search button reparses
 * both fields, reformats them as yyyy-MM-dd and asks for that range, and onDestroy replaces the
 * static handler only while it is still the one this screen set.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.network.BidHistoryApi;

import app.session.AppState;
import app.session.SessionManager;
import app.ui.adapter.BidHistoryAdapter;

import com.garnotra.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StarBidHistory extends AppCompatActivity {
    public Toolbar toolBar;
    public SessionManager sessionManager;
    public Button btn;
    public TextView startdate, endDate;
    /**
     * Public and static, so it can be reached without a reference to this activity; onCreate sets
     * it and onDestroy may replace it.
     */
    public static Handler historyHandler;
    // The handler this screen set; a newer copy of the screen keeps the ones it set.
    public Handler ownHistoryHandler;
    public RecyclerView recyclerView;
    public BidHistoryAdapter bidHistoryAdapter;

    @Override
    public void onBackPressed() {
        goBack(this);
    }

    /**
     * Back press and the toolbar's up arrow both go through here to the activity's back
     * dispatcher.
     */
    public static void goBack(StarBidHistory myStarLineActivity) {
        myStarLineActivity.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_star_bid_history);
        toolBar = findViewById(R.id.toolbar);
        startdate = findViewById(R.id.startdate);
        endDate = findViewById(R.id.enddate);
        btn = findViewById(R.id.btn_search);
        toolBar.setTitle("Star Line Bid History");
        toolBar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(StarBidHistory.this);
            }
        });
        sessionManager = new SessionManager(this);
        Date date1 = Calendar.getInstance().getTime();
        // dd-MM-yyyy is the text format that showDatePicker writes and the search button parses,
        // so all three must agree; day 5 of month 3 shows as 05-03 followed by the four-digit
        // year.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date = dateFormat.format(date1);
        startdate.setText(date);
        endDate.setText(date);
        startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(startdate);
            }
        });
        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(endDate);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception in this block, such as field text that does not parse, is caught
                // and the tap then does nothing.
                try {
                    String sd = startdate.getText().toString();
                    String ed = endDate.getText().toString();
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                    Date startd = format.parse(sd);
                    Date endd = format.parse(ed);
                    // The request takes yyyy-MM-dd, so only the order of the parts changes:
                    // day-month-year becomes year-month-day.
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                    String sdd = format1.format(startd);
                    String edd = format1.format(endd);
                    // Only a start strictly after the end is refused; equal dates pass and ask for
                    // a single day.
                    if (startd.getTime() > endd.getTime()) {
                        Toast.makeText(StarBidHistory.this, "Select Diffrence Start Date", Toast.LENGTH_SHORT).show();
                    } else {
                        // The user id comes from the session's "user_id" entry.
                        BidHistoryApi.loadStarBidHistory(StarBidHistory.this, sessionManager.getUserDetails().get("user_id"), sdd, edd);
                    }
                } catch (Exception e) {
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerView);

        // The adapter starts on the list AppState.bidHistory holds now; the handler below assigns
        // it again so that a list object put there later is shown too.
        bidHistoryAdapter = new BidHistoryAdapter(this, AppState.bidHistory);
        recyclerView.setAdapter(bidHistoryAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // new Handler() binds to the looper of the thread running onCreate, the main thread. Both
        // fields hold the same object so onDestroy can tell whether a newer screen has replaced
        // the static one.
        ownHistoryHandler = historyHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                bidHistoryAdapter.bids = AppState.bidHistory;
                bidHistoryAdapter.notifyDataSetChanged();
                bidHistoryAdapter.notifyDataSetChanged();
            }
        };
        try {
            // The first load reformats today's date and passes it as both start and end, so the
            // list opens on today's bids.
            Date strDate = new SimpleDateFormat("dd-MM-yyyy").parse(date);
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            String edd = format1.format(strDate);
            BidHistoryApi.loadStarBidHistory(StarBidHistory.this, sessionManager.getUserDetails().get("user_id"), edd, edd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies that arrive after the screen is gone go to a plain handler that keeps no
        // reference to it, unless a newer copy of the screen has set its own.
        if (historyHandler == ownHistoryHandler) {
            historyHandler = new Handler();
        }
    }

    /**
     * Opens a picker that starts on today, not on the field's current date, and writes the picked
     * day into the given field as dd-MM-yyyy. monthOfYear is zero-based like Calendar.MONTH, so it
     * is stored without adjustment.
     */
    public void showDatePicker(TextView textView) {

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                textView.setText(sdf.format(calendar.getTime()));
            }
        };
        DatePickerDialog obj = new DatePickerDialog(StarBidHistory.this, date, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        obj.show();
    }
}
