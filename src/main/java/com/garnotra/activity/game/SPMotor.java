/*
 * Builds a list of SP-Motor bids for a chosen schedule date and a chosen type, then sends them all
 * in one request. onCreate wires the views, empties AppState.marketResults and installs three
 * static handlers before starting the wallet and schedule requests. When loadDatesHandler runs, it
 * fills the date spinner from AppState.starlineEntries and the type spinner from
 * AppState.marketTimes. Choosing a date checks its time once and sets bidDateId. addBid checks the
 * wallet and then takes the type id and session from AppState.gameSlots at the type spinner's
 * position. Submit sends every record as a JSON array to BidPlacer.
 */
package com.garnotra.activity.game;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

import app.models.BidRecord;
import app.models.GameBid;
import app.network.BalanceApi;
import app.network.BidPlacer;
import app.network.GameScheduleLoader;
import app.session.AppState;
import app.session.SessionManager;
import app.ui.adapter.BidTimeAdapter;
import app.ui.adapter.GameBidAdapter;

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
 * Declared as the listener for both spinners, but its callbacks do nothing; loadDates gives the
 * date spinner its own listener.
 */
public class SPMotor extends AppCompatActivity implements OnItemSelectedListener {

    public Toolbar toolbar;
    /**
     * The date spinner chooses the schedule. The type spinner's position picks the entry in
     * AppState.gameSlots used for each new bid.
     */
    public Spinner dateSpinner, typeSpinner;
    public AutoCompleteTextView digitInput, pointInput;
    public RecyclerView pointsRecycler;
    public GameBidAdapter pointsAdapter;
    public Button addButton, submitButton;
    public SessionManager sessionManager;

    public String userId;
    public String lineId, gameId;
    /**
     * Empty means no date is chosen or the chosen one has passed, and the add button refuses bids
     * while it is empty.
     */
    public String bidDateId = "";
    /**
     * Static, so other code can post without a reference to this screen. Each onCreate replaces
     * all three.
     */
    public static Handler amountHandler, loadDatesHandler, successHandler;
    // The handler this screen set; a newer copy of the screen keeps the ones it set.
    public Handler ownAmountHandler;
    public TextView amountText;
    /**
     * Sum of the listed bids' points, taken from AppState.marketResults before each add's wallet
     * check and before submit.
     */
    public int totalPoints;
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Block screenshots and screen recording of this screen
        if (currentApiVersion >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_spmotor);

        sessionManager = new SessionManager(this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        // The session's "user_id" value, used for the wallet request, for each record and for
        // submit.
        userId = user.get("user_id");
        lineId = getIntent().getStringExtra("lineId");
        gameId = getIntent().getStringExtra("gameId");

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("SP-Motor");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(SPMotor.this);
            }
        });
        // Shared pending list, emptied so bids left by another screen are not carried over.
        AppState.marketResults.clear();


        dateSpinner = (Spinner) findViewById(R.id.game_date);
        dateSpinner.setPrompt("select date");
        dateSpinner.setOnItemSelectedListener(this);
        typeSpinner = (Spinner) findViewById(R.id.game_type);
        typeSpinner.setPrompt("select Type");
        typeSpinner.setOnItemSelectedListener(this);
        digitInput = findViewById(R.id.game_digit);
        pointInput = findViewById(R.id.game_point);
        addButton = findViewById(R.id.gameadd);
        submitButton = findViewById(R.id.confirm_submit_game);
        amountText = findViewById(R.id.amt);
        pointsRecycler = findViewById(R.id.pointsrecycle);
        digitInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pointsAdapter = new GameBidAdapter(this, AppState.marketResults);
        pointsRecycler.setAdapter(pointsAdapter);
        pointsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast toast;
                if(bidDateId.equals("")){
                     toast = Toast.makeText(SPMotor.this,"Please Select valid Bid Date", Toast.LENGTH_SHORT);
                }
                else if (InputValidator.textEquals(digitInput,"")||InputValidator.textEquals(digitInput,"0")) {
                    toast = Toast.makeText(SPMotor.this, "Please Enter valid digit number", Toast.LENGTH_SHORT);
                }else if(!InputValidator.textEquals(pointInput,"")&&(InputValidator.textEquals(pointInput,"")|| pointInput.length()<10 && Integer.parseInt(pointInput.getText().toString())>=10)){
                    addBid(digitInput.getText().toString(),pointInput.getText().toString());
                    return;
                 }else{
                    toast = Toast.makeText(SPMotor.this, "Please Enter Minimum 10 Points", Toast.LENGTH_SHORT);
                 }
                toast.show();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pending bids a toast is shown and no request is made.
                if(AppState.marketResults.size()==0){
                    Toast.makeText(SPMotor.this,"Please Add Bid with minimum 10 Points",Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        JSONObject orderJsonObject=new JSONObject();
                        JSONArray finalarray = new JSONArray();
                        // Each record becomes one object with the same seven keys the jodi screen
                        // sends.
                        for (BidRecord record : AppState.marketResults) {
                            String userID=record.userId;
                            String scheduleID=record.scheduleId;
                            String sessionNO=record.session;
                            String sessionID=record.sessionId;
                            String gameID=record.gameId;
                            String digit=record.digit;
                            String point=record.points;

                            JSONObject gsofjn=new JSONObject();
                            gsofjn.put("user_id",userID);
                            gsofjn.put("schedulid",scheduleID);
                            gsofjn.put("session",sessionNO);
                            gsofjn.put("session_id",sessionID);
                            gsofjn.put("gameid",gameID);
                            gsofjn.put("biddigit",digit);
                            gsofjn.put("bidpoint",point);
                            finalarray.put(gsofjn);

                        }
                        String jsonfinaldata=finalarray.toString();

                        // The total is summed from the list right before sending, so it matches
                        // the array.
                        totalPoints = AppState.marketResultsPoints();
                        BidPlacer.placeBid(SPMotor.this,jsonfinaldata,userId,totalPoints);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // ownAmountHandler remembers this screen's handler, so onDestroy resets the statics only
        // if no newer screen has replaced them.
        ownAmountHandler = amountHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // The message content is ignored; the label shows AppState.walletBalance as it is
                // when the message is handled.
                amountText.setText(""+AppState.walletBalance);
            }
        };
        loadDatesHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                loadDates();
            }
        };
        successHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Only what == 1 opens the non-cancellable success dialog.
                if(msg.what==1){
                    AlertDialog.Builder builder = new AlertDialog.Builder(SPMotor.this);
                    builder.setCancelable(false);
                    builder.setMessage("Bid Success");
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    builder.setPositiveButton("OK", dialogClickListener);
                    builder.show();
                }
            }
        };
        // Both requests start only after the handlers exist.
        BalanceApi.fetchWallet(SPMotor.this,userId);
        GameScheduleLoader.loadGameDetails(SPMotor.this,gameId,lineId);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies that arrive after the screen is gone go to a plain handler that keeps no
        // reference to it, unless a newer copy of the screen has set its own.
        if (amountHandler == ownAmountHandler) {
            amountHandler = loadDatesHandler = successHandler = new Handler();
        }
    }
    public static void navigateBack(SPMotor activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Refuses a bid whose points, added to the pending total, exceed the wallet. For example, 90
     * listed plus 20 new is 110, which is over a balance of 100, so it is refused. Unlike the jodi
     * screen, it does not check the closing time again here.
     */
    public void addBid(String digit,String points){
        totalPoints = AppState.marketResultsPoints();
        if(!(totalPoints+Integer.parseInt(points)<=AppState.walletBalance)) {
            Toast.makeText(this, "You Dont have sufficient points for this Bid please add funds", Toast.LENGTH_LONG).show();
            return;
        }
        // The type spinner shows AppState.marketTimes, but the position is used to index
        // AppState.gameSlots, so both lists must hold the same slots in the same order. A position
        // of -1, meaning nothing is selected, would throw.
        String type=AppState.gameSlots.get(typeSpinner.getSelectedItemPosition()).id;
        String session=AppState.gameSlots.get(typeSpinner.getSelectedItemPosition()).value;
        // The record holds the type id and the slot value next to the date id, game id, digit and
        // points.
        AppState.marketResults.add(new BidRecord(userId,bidDateId,gameId,type,session,digit,points));
        pointInput.setText(null);
        digitInput.setText(null);
        pointsAdapter.setItems(AppState.marketResults);
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
    /**
     * Replaces both spinner adapters from AppState each time it runs, and refreshes the bid list.
     * Setting the date adapter normally selects the first entry, which runs the listener below.
     */
    public void loadDates() {
        final ArrayAdapter<GameBid> spinnerArrayAdapter = new BidTimeAdapter(this, R.layout.bid_date_card, AppState.starlineEntries);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dateSpinner.setAdapter(spinnerArrayAdapter);
        pointsAdapter.setItems(AppState.marketResults);
        dateSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int pos = parent.getSelectedItemPosition();
                String gametype=AppState.starlineEntries.get(pos).status;

                // Only entries with status "1" can be chosen. Their closeTime field holds a
                // timestamp in "yyyy-MM-dd HH:mm:ss" form.
                if(gametype.equals("1")){
                     String date=AppState.starlineEntries.get(pos).closeTime;

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date closing = df.parse(date);

                        String currentDateandTime = df.format(new Date(System.currentTimeMillis()));
                        Date current= df.parse(currentDateandTime);

                        long difference = current.getTime() - closing.getTime();
                        // An entry whose time has already passed clears the date id, so the add
                        // button refuses bids until another date is chosen.
                        if (difference > 0) {
                            bidDateId = "";
                            Toast.makeText(SPMotor.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                        } else {
                            // The id becomes the bid date id, sent as "schedulid".
                            bidDateId = AppState.starlineEntries.get(pos).id;
                        }
                    } catch (ParseException e) {
                        // An unparsable timestamp clears the id without a message.
                        bidDateId = "";
                        e.printStackTrace();
                    }


                }else{
                    // Any status other than "1" is refused with a message.
                    bidDateId = "";
                    Toast.makeText(SPMotor.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The type spinner is filled last, from AppState.marketTimes, and keeps its own do-nothing
        // listener.
        final ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(this, R.layout.spinner_layout,  AppState.marketTimes);
        spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerArrayAdapter2.notifyDataSetChanged();
        typeSpinner.setAdapter(spinnerArrayAdapter2);

    }
}
