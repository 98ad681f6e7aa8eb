/*
 * Collects DP-Motor bids for one game and sends them in a single request. onCreate reads the user
 * id from the session and the lineId and gameId extras, then binds the views to the shared
 * AppState lists. It sets three static handlers and then starts the wallet and schedule requests.
 * A refresh message rebuilds both spinners through populateSpinners, and picking a date there sets
 * selectedDate, which the add button needs before addBid appends a record to
 * AppState.marketResults. Submit turns every listed record into JSON and hands it to BidPlacer
 * with the user id and the point total.
 */
package com.garnotra.activity.game;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bid screen for DP-Motor. Bids are collected in the shared AppState.marketResults list and sent
 * together on submit; totalPoints holds the sum of the points of the listed bids.
 */
public class DPMotor extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Once populateSpinners has run, the date spinner lists AppState.starlineEntries and the type
     * spinner lists AppState.marketTimes; before that neither has an adapter.
     */
    public Spinner dateSpinner, typeSpinner;
    public RecyclerView pointsList;
    public Toolbar toolbar;
    public AutoCompleteTextView digitField;
    public AutoCompleteTextView pointField;
    public Button addButton,submitButton;
    /**
     * Empty means no biddable date is chosen; otherwise it holds the chosen entry's id, and addBid
     * puts that id into every new record.
     */
    public String selectedDate = "";
    /**
     * Recomputed from the list before each use, so it is not a running counter and needs no reset
     * when bids change.
     */
    public int totalPoints;
    public TextView amountText;
    public GameBidAdapter bidAdapter;
    public SessionManager session;
    /**
     * Static so code outside this screen can post to whichever copy of the screen ran onCreate
     * last; onCreate assigns all three and onDestroy may replace them.
     */
    public static Handler amountHandler,refreshHandler,successHandler;
    // The handler this screen set; a newer copy of the screen keeps the ones it set.
    public Handler ownAmountHandler;
    /**
     * userId comes from the saved session, lineId and gameId from the launching intent; gameId and
     * lineId go into the schedule request, and userId and gameId into each bid record.
     */
    public String userId,lineId,gameId;
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // block screenshots and screen recording
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_dpmotor);
        session = new SessionManager(this);
        HashMap<String, String> user = session.getUserDetails();
        userId = user.get("user_id");
        lineId = getIntent().getStringExtra("lineId");
        gameId = getIntent().getStringExtra("gameId");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("DP-Motor");

        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        // The bid list lives in shared AppState, so it is emptied before the adapter is built on
        // it; otherwise bids kept from another screen would show here and be submitted.
        AppState.marketResults.clear();

        dateSpinner = (Spinner) findViewById(R.id.game_date);
        dateSpinner.setPrompt("select date");
        // The activity's own listener does nothing. populateSpinners later replaces it on the date
        // spinner, while the type spinner keeps it, so the type choice is only read when a bid is
        // added.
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

        // The adapter gets the same list object that addBid appends to, and setItems is called
        // with that list after each change to redraw the rows.
        bidAdapter = new GameBidAdapter(this, AppState.marketResults);
        pointsList.setAdapter(bidAdapter);
        pointsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // selectedDate stays empty until a date whose status is "1" and whose closing
                // time has not passed is picked. It is reset to empty when a closed date is
                // picked.
                if(selectedDate.equals("")){
                    Toast.makeText(DPMotor.this,"Please Select valid Bid Date", Toast.LENGTH_SHORT).show();
                }else {
                    // An empty digit or a plain "0" is refused; any other text reaches addBid as
                    // typed.
                    if (InputValidator.textEquals(digitField, "") || InputValidator.textEquals(digitField, "0")) {
                        Toast.makeText(DPMotor.this,"Please Enter valid digit number", Toast.LENGTH_SHORT).show();
                    } else {
                        // A bid needs a non-empty point value of at least 10, so 10 is accepted
                        // and 9 is refused. The text is read with Integer.parseInt, so ten or more
                        // digits, too many for an int, are refused before it.
                        if (!InputValidator.textEquals(pointField, "") && (InputValidator.textEquals(pointField, "") || pointField.length() < 10 && Integer.parseInt(pointField.getText().toString()) >= 10)) {
                            addBid(digitField.getText().toString(), pointField.getText().toString());
                        } else {
                            Toast.makeText(DPMotor.this,"Please Enter Minimum 10 Points", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With no bids listed, nothing is sent.
                if(AppState.marketResults.size() == 0){
                    Toast.makeText(DPMotor.this,"Please Add Bid with minimum 10 Points", Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        JSONObject obj = new JSONObject();

                        JSONArray array = new JSONArray();
                        // Each record becomes one JSON object whose keys are the request's field
                        // names and whose values are the record's strings, copied as they are.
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

                        // The total is recomputed from the same list just before sending, so the
                        // amount passed with the request matches the bids in the array.
                        totalPoints = AppState.marketResultsPoints();
                        BidPlacer.placeBid(DPMotor.this, requestString,userId,totalPoints);


                    } catch (JSONException e) {
                        // A JSON failure only logs the stack trace; BidPlacer is not called, so
                        // nothing is sent and the list stays as it was.
                        e.printStackTrace();
                    }
                }
            }
        });

        // The same object goes into the static field and into ownAmountHandler, which onDestroy
        // compares against to tell whether a newer screen has taken the field over.
        ownAmountHandler = amountHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Shows the balance AppState holds when the message is handled; the message's
                // contents are not read.
                amountText.setText(""+ AppState.walletBalance);
            }
        };

        refreshHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
               // Rebuilds both spinners straight from the schedule lists in AppState, so those
               // lists must already be filled when this message arrives.
               populateSpinners();
            }
        };

        successHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Only what == 1 shows the dialog, and any other message is ignored. The dialog
                // cannot be dismissed by back or an outside touch, only with OK.
                if (msg.what==1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DPMotor.this);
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


        // Both requests start after the three handlers are assigned, so any message they lead to
        // finds this screen's handlers in place.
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
     * Adds a bid only if the listed bids' total stays within the wallet balance. Example: balance 100
     * with 90 already staked allows 10 more but refuses 20. On refusal the fields keep their text.
     */
    public void addBid(String digit, String point){
        // Sum of the points of the bids already listed.
        totalPoints = AppState.marketResultsPoints();
        // On the add button's path this text has already been parsed and checked, so here it is a
        // whole number of at least 10.
        if((totalPoints+Integer.parseInt(point))<= AppState.walletBalance){
            // The type spinner shows AppState.marketTimes, yet its position indexes
            // AppState.gameSlots, so the two lists are read as parallel: item 0 of one matches
            // item 0 of the other.
            String timeId = AppState.gameSlots.get(typeSpinner.getSelectedItemPosition()).id;
            String timeSessionType = AppState.gameSlots.get(typeSpinner.getSelectedItemPosition()).value;
            AppState.marketResults.add(new BidRecord(userId,selectedDate,gameId,timeId, timeSessionType, digit, point));
            // Clearing both fields readies the form for the next bid, and setItems then redraws
            // the list with the new record.
            pointField.setText(null);
            digitField.setText(null);
            bidAdapter.setItems(AppState.marketResults);
        }else{
            Toast.makeText(this,"You Dont have sufficient points for this Bid please add funds", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Reached through refreshHandler. Each call builds fresh adapters over the current AppState
     * lists and installs a new date listener.
     */
    public void populateSpinners(){

        BidTimeAdapter bidDateAdapter = new BidTimeAdapter(this, R.layout.bid_date_card, AppState.starlineEntries);
        bidDateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dateSpinner.setAdapter(bidDateAdapter);
        bidAdapter.setItems(AppState.marketResults);

        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                // The position comes from the spinner and indexes AppState.starlineEntries, the
                // list the date adapter was built on.
                int pos = arg0.getSelectedItemPosition();
                // Only entries whose status is "1" can be bid on. Any other value clears the
                // selection.
                String gType = AppState.starlineEntries.get(pos).status;
                if (gType.equals("1")) {
                    String dateStr = AppState.starlineEntries.get(pos).closeTime;
                    // Closing time and current time are compared in this pattern. Formatting now
                    // and parsing it back drops the milliseconds, so with a closing time of
                    // 18:00:00 a pick at 18:00:00.500 compares equal and stays open, while one at
                    // 18:00:01 is refused.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dt;
                    Date cTime;
                    try {
                        dt = formatter.parse(dateStr);
                        cTime = formatter.parse(formatter.format(new Date(System.currentTimeMillis())));
                        // bidding is closed once the closing time has passed
                        if (cTime.getTime() > dt.getTime()) {
                            selectedDate = "";
                            Toast.makeText(DPMotor.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                        }else{
                            // The entry's id, not its displayed text, becomes the bid date.
                            selectedDate = AppState.starlineEntries.get(pos).id;
                        }
                    } catch (ParseException e) {
                        // A closing time that cannot be parsed clears selectedDate as well.
                        selectedDate = "";
                        e.printStackTrace();
                    }

                }else{
                    selectedDate = "";
                    Toast.makeText(DPMotor.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // A new adapter replaces any earlier one, so each refresh resets the type choice to the
        // first item.
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, AppState.marketTimes);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeAdapter.notifyDataSetChanged();
        typeSpinner.setAdapter(typeAdapter);

    }
}
