/*
 * Collects Double-Pana bids for one game and sends them together in one JSON array through
 * BidPlacer. The digit field suggests values from AppState.doublePanas, and the add button refuses
 * any digit that isInList does not find there. populateSpinners fills the spinners when a refresh
 * message arrives, and its date listener stores the entry's id in selectedDate and its open time
 * in sessionTime. addBid then reads sessionTime whenever the chosen type's value is "1", and
 * accepts such a bid only while the current time is earlier.
 */
package com.garnotra.activity.game;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.GameBidAdapter;
import app.ui.adapter.BidTimeAdapter;
import app.models.BidRecord;
import app.network.BalanceApi;
import app.network.BidPlacer;
import app.network.GameScheduleLoader;
import app.session.AppState;
import app.session.SessionManager;

import app.util.text.input.InputValidator;

import com.garnotra.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bid screen for Double-Pana. It works like DP-Motor, but the digit must be one of
 * AppState.doublePanas, and open-session bids are also checked against a session time.
 */
public class DoublePana extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * The date spinner is filled from AppState.starlineEntries and the type spinner from
     * AppState.marketTimes, both in populateSpinners.
     */
    public Spinner dateSpinner, typeSpinner;
    /**
     * Free-text digit entry with suggestions; only text equal to an entry of AppState.doublePanas
     * gets past the add check.
     */
    public AutoCompleteTextView digitField;
    public AutoCompleteTextView pointField;
    public Button addButton,submitButton;
    /**
     * Holds the id of the chosen date entry. It stays empty while no open date is selected,
     * and addBid stores it as the record's date.
     */
    public String selectedDate = "";
    /**
     * Recomputed from AppState.marketResults each time it is used, in addBid and on submit.
     */
    public int totalPoints;
    public TextView amountText;
    public RecyclerView pointsList;
    public GameBidAdapter bidAdapter;
    public SessionManager session;
    /**
     * Static so outside code can post to the screen that ran onCreate last; onCreate assigns all
     * three and onDestroy may replace them.
     */
    public static Handler successHandler,refreshHandler,amountHandler;
    // The handler this screen set; a newer copy of the screen keeps the ones it set.
    public Handler ownAmountHandler;
    /**
     * Set from the openTime field of the chosen date entry and parsed in addBid as a "yyyy-MM-dd
     * HH:mm:ss" time. It is cleared when a closed date is picked.
     */
    public String userId,lineId,gameId,sessionTime="";
    public Toolbar toolbar;


    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_double_pana);
        session = new SessionManager(this);
        HashMap<String, String> user = session.getUserDetails();
        // userId comes from the stored session and lineId and gameId from the launching intent;
        // the schedule request uses gameId and lineId, and every bid record carries userId and
        // gameId.
        userId = user.get("user_id");
        lineId = getIntent().getStringExtra("lineId");
        gameId = getIntent().getStringExtra("gameId");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Double-Pana");

        toolbar.setTitleTextColor(getColor(R.color.yello));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        // The shared list is emptied before the adapter wraps it, so bids kept from another screen
        // neither show here nor get submitted.
        AppState.marketResults.clear();

        dateSpinner = (Spinner) findViewById(R.id.game_date);
        dateSpinner.setPrompt("select date");
        // The activity's own listener does nothing; populateSpinners gives the date spinner its
        // working listener, and the type choice is only read in addBid.
        dateSpinner.setOnItemSelectedListener(this);
        typeSpinner = (Spinner) findViewById(R.id.game_type);
        typeSpinner.setPrompt("select Type");
        typeSpinner.setOnItemSelectedListener(this);
        digitField = findViewById(R.id.game_digit);
        pointField = findViewById(R.id.game_point);
        addButton = findViewById(R.id.gameadd);
        submitButton = findViewById(R.id.confirm_submit_game);
        amountText = findViewById(R.id.amt);
        pointsList = findViewById(R.id.pointsrecycle);

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();

        // Suggestions are the values held in AppState.doublePanas, the same array the add check
        // searches.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.select_dialog_item, AppState.doublePanas);
        // Suggestions from doublePanas appear after one typed character. Typed text is still
        // checked against that list on add.
        digitField.setThreshold(1);
        digitField.setAdapter(adapter);

        bidAdapter = new GameBidAdapter(this, AppState.marketResults);
        pointsList.setAdapter(bidAdapter);
        // A one-column grid lays the bids out as a single vertical list.
        pointsList.setLayoutManager(new GridLayoutManager(this, 1));

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if(selectedDate.equals("")){
                    Toast.makeText(DoublePana.this,"Please Select valid Bid Date", Toast.LENGTH_SHORT).show();
                }else {
                    // Empty or "0" is refused first, then any text not in the list. Both cases put
                    // an error on the field and move focus to it, so the point check is not
                    // reached.
                    if (InputValidator.textEquals(digitField, "") || InputValidator.textEquals(digitField, "0")) {
                        digitField.setError("Enter valid digit number");
                        digitField.requestFocus();
                    } else if(!isInList(AppState.doublePanas, digitField.getText().toString())){
                        digitField.setError("Enter valid digit number");
                        digitField.requestFocus();
                    }else {
                        // Same rule as DP-Motor: a point value is required and it must be at least
                        // 10, in fewer than ten digits so that it fits an int.
                        if (!InputValidator.textEquals(pointField, "") && (InputValidator.textEquals(pointField, "") || pointField.length() < 10 && Integer.parseInt(pointField.getText().toString()) >= 10)) {
                            addBid(digitField.getText().toString(), pointField.getText().toString());
                        } else {
                            pointField.setError("Enter Minimum 10 Points");
                            pointField.requestFocus();
                        }
                    }
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if(AppState.marketResults.size() == 0){
                    Toast.makeText(DoublePana.this,"Please Add Bid with minimum 10 Points", Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        JSONObject obj = new JSONObject();

                        JSONArray array = new JSONArray();
                        // One JSON object per record, with the request's key names and the
                        // record's string values.
                        for (BidRecord entry : AppState.marketResults) {
                            String id = entry.userId;
                            String scheduleId = entry.scheduleId;
                            String gameTypeValue = entry.session;
                            String numberValue = entry.sessionId;
                            String gameId = entry.gameId;
                            String digit = entry.digit;
                            String points = entry.points;

                            JSONObject jpayload = new JSONObject();
                            jpayload.put("user_id", id);
                            jpayload.put("schedulid", scheduleId);
                            jpayload.put("session", gameTypeValue);
                            jpayload.put("session_id", numberValue);
                            jpayload.put("gameid", gameId);
                            jpayload.put("biddigit", digit);
                            jpayload.put("bidpoint", points);

                            array.put(jpayload);
                        }
                        String requestString = array.toString();

                        // The total is taken again right before sending, so the amount handed to
                        // BidPlacer matches the array.
                        totalPoints = AppState.marketResultsPoints();
                        BidPlacer.placeBid(DoublePana.this, requestString,userId,totalPoints);


                    } catch (JSONException e) {
                        // On a JSON error only the trace is logged and BidPlacer is not called.
                        e.printStackTrace();
                    }
                }
            }
        });

        // Stored both in the static field and in ownAmountHandler, so onDestroy can tell whether
        // it is still the current handler.
        ownAmountHandler = amountHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Reads AppState.walletBalance when the message is handled; nothing in the message
                // itself is used.
                amountText.setText(""+AppState.walletBalance);
            }
        };


        refreshHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // The schedule lists must be filled before this message is sent, since
                // populateSpinners reads them directly.
                populateSpinners();
            }
        };

        successHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // The dialog appears only for what == 1, and it can be closed only with its OK
                // button.
                if (msg.what==1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DoublePana.this);
                    builder.setCancelable(false);
                    builder.setMessage("Bid Success");
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    builder.setPositiveButton("OK", listener);
                    builder.show();
                }
            }
        };

        // These requests start after the handlers exist, so any message they lead to reaches this
        // screen.
        BalanceApi.fetchWallet(this, userId);

        GameScheduleLoader.loadGameDetails(this,gameId,lineId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies that arrive after the screen is gone go to a plain handler that keeps no
        // reference to it, unless a newer copy of the screen has set its own.
        if (amountHandler == ownAmountHandler) {
            amountHandler = refreshHandler = successHandler = new Handler();
        }
    }

    /**
     * Adds a bid if the listed total plus this point value stays within the wallet balance; for
     * example, a balance of 100 with 60 staked allows 40 but refuses 50. When the chosen type's
     * value is "1", the bid is also added only while the current time is before sessionTime. On
     * any refusal both fields keep their text.
     */
    public void addBid(String digit, String point){
        totalPoints = AppState.marketResultsPoints();
        if((totalPoints+Integer.parseInt(point))<= AppState.walletBalance){
            // The type spinner shows AppState.marketTimes, but its position indexes
            // AppState.gameSlots, so the two lists must line up item for item.
            String timeId = AppState.gameSlots.get(typeSpinner.getSelectedItemPosition()).id;
            String timeSessionType = AppState.gameSlots.get(typeSpinner.getSelectedItemPosition()).value;
            // open session bids are only accepted before the session time
            if (timeSessionType.equals("1")) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Date dt,ct;
                try {
                    dt = formatter.parse(sessionTime);
                    // Now is formatted and parsed back, which drops milliseconds. With sessionTime
                    // at 10:00:00, a bid at 09:59:59 is accepted, but one at 10:00:00.400 compares
                    // equal and is refused because the test is strictly less.
                    ct = formatter.parse(formatter.format(new Date(System.currentTimeMillis())));
                    if (ct.getTime() < dt.getTime()) {
                        AppState.marketResults.add(new BidRecord(userId, selectedDate, gameId,timeId, timeSessionType, digit, point));
                        pointField.setText(null);
                        digitField.setText(null);
                        bidAdapter.setItems(AppState.marketResults);
                    } else {
                        Toast.makeText(DoublePana.this, "Open Bid is Closed choose Close Session", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any failure here, including a sessionTime that does not parse, is treated as
                    // a closed open session and the bid is not added.
                    Toast.makeText(DoublePana.this, "Open Bid is Closed choose Close Session", Toast.LENGTH_SHORT).show();
                }

            } else {
                // Types other than "1" are added without any time check.
                AppState.marketResults.add(new BidRecord(userId, selectedDate, gameId, timeId,timeSessionType, digit, point));
                pointField.setText(null);
                digitField.setText(null);
                bidAdapter.setItems(AppState.marketResults);
            }

        }else{
            Toast.makeText(this,"You Dont have sufficient points for this Bid please add funds", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the dispatcher, the same route the toolbar arrow takes.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Exact, case-sensitive match through List.contains, so text with a leading space or a
     * shortened form of an entry is not found. Arrays.asList only wraps the array rather than
     * copying it.
     */
    public boolean isInList(String[] list, String item) {
        List<String> stringList = Arrays.asList(list);
        return (stringList.contains(item)) ? true : false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Reached through refreshHandler. Builds new adapters over the current AppState lists and
     * replaces the date listener on each call.
     */
    public void populateSpinners(){

        BidTimeAdapter bidDateAdapter = new BidTimeAdapter(DoublePana.this, R.layout.bid_date_card, AppState.starlineEntries);
        bidDateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dateSpinner.setAdapter(bidDateAdapter);
        bidAdapter.setItems(AppState.marketResults);
        // Picking a date also picks up that entry's session time. A date that is closed or not of
        // type "1" clears both sessionTime and selectedDate, which blocks adding bids.
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                // The selected position indexes AppState.starlineEntries, the same list the date
                // adapter shows.
                int pos = arg0.getSelectedItemPosition();
                String gType = AppState.starlineEntries.get(pos).status;
                if (gType.equals("1")) {
                    String dateStr = AppState.starlineEntries.get(pos).closeTime;
                    // The open time is taken before the closing check so that a biddable date
                    // carries its session time into addBid; the closed branch below clears it
                    // again.
                    sessionTime = AppState.starlineEntries.get(pos).openTime;
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dt;
                    Date cTime;
                    try {
                        dt = formatter.parse(dateStr);
                        cTime = formatter.parse(formatter.format(new Date(System.currentTimeMillis())));
                        // The date counts as closed only when now is strictly later, so a pick in
                        // the closing second itself is still open.
                        if (cTime.getTime() > dt.getTime()) {
                            sessionTime = "";
                            selectedDate = "";
                            Toast.makeText(DoublePana.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                        }else{
                            // The entry's id becomes the bid date.
                            selectedDate = AppState.starlineEntries.get(pos).id;
                        }
                    } catch (ParseException e) {
                        // A closing time that cannot be parsed clears the date as well, so no
                        // bid keeps the previously selected one.
                        sessionTime = "";
                        selectedDate = "";
                        e.printStackTrace();
                    }

                }else{
                    sessionTime = "";
                    selectedDate = "";
                    Toast.makeText(DoublePana.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // A fresh adapter replaces the earlier one, which resets the type choice on every refresh.
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(DoublePana.this, R.layout.spinner_layout, AppState.marketTimes);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeAdapter.notifyDataSetChanged();
        typeSpinner.setAdapter(typeAdapter);

    }



}
