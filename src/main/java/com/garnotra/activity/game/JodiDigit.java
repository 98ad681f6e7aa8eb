/*
 * Builds a list of jodi bids for one chosen schedule date and sends them all in one request.
 * onCreate wires the views, empties the shared AppState.marketResults list and installs three
 * static handlers before starting the wallet and schedule requests. A message to loadDatesHandler
 * fills the date spinner, and choosing a date sets bidDateId and closingTime. The add button needs
 * both of these; addBid then checks the wallet and the closing time and appends a BidRecord.
 * Submit turns every pending record into a JSON array and hands it to BidPlacer with the total
 * points.
 */
package com.garnotra.activity.game;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared as its own spinner listener, but these callbacks do nothing; loadDates replaces the
 * date spinner's listener with one that does the work.
 */
public class JodiDigit extends AppCompatActivity implements OnItemSelectedListener {

    public Toolbar toolbar;
    public Spinner dateSpinner;
    public AutoCompleteTextView digitInput, pointInput;
    public RecyclerView pointsRecycler;
    public GameBidAdapter pointsAdapter;
    public Button addButton;
    public Button submitButton;
    /**
     * Both come from the intent extras and go to GameScheduleLoader; gameId is also stored in
     * every BidRecord.
     */
    public String lineId, gameId;
    public SessionManager sessionManager;
    public String userId;
    /**
     * Empty means no usable date is chosen, and the add button refuses bids while it is empty. The
     * date spinner listener sets it to the chosen entry's id or clears it.
     */
    public String bidDateId = "";
    /**
     * Sum of the points in the pending list, taken from it before each use. addBid checks this
     * plus the new amount against the wallet balance.
     */
    public int totalPoints;
    /**
     * Static, so other code can post to them without holding this screen. Each onCreate replaces
     * all three.
     */
    public static Handler amountHandler,loadDatesHandler,successHandler;
    // The handler this screen set; a newer copy of the screen keeps the ones it set.
    public Handler ownAmountHandler;
    /**
     * Holds a "yyyy-MM-dd HH:mm:ss" string taken from the chosen entry. If it is empty, addBid
     * fails to parse it and reports the bid as closed.
     */
    public String closingTime = "";
    public TextView amountText;
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Block screenshots and screen recording of this screen
        if (currentApiVersion >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_jodi_digit);
        sessionManager = new SessionManager(this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        // The logged-in user's id, read from the session map under "user_id". It is used for the
        // wallet request, for every record and for the submit call.
        userId = user.get("user_id");
        lineId = getIntent().getStringExtra("lineId");
        gameId = getIntent().getStringExtra("gameId");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Jodi-Digit");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(JodiDigit.this);
            }
        });
        // The pending list lives in AppState, so it is emptied here; otherwise bids left by an
        // earlier screen would be listed and submitted.
        AppState.marketResults.clear();
        dateSpinner = (Spinner) findViewById(R.id.game_date);
        dateSpinner.setPrompt("select date");
        dateSpinner.setOnItemSelectedListener(this);
        digitInput = findViewById(R.id.game_digit);
        pointInput = findViewById(R.id.game_point);
        addButton=findViewById(R.id.gameadd);
        submitButton=findViewById(R.id.confirm_submit_game);
        amountText=findViewById(R.id.amt);
        pointsRecycler = findViewById(R.id.pointsrecycle);
        amountText.setText(""+AppState.walletBalance);
        // Suggestions come from AppState.jodiDigits and appear after one typed character.
        final ArrayAdapter<String> digitAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, AppState.jodiDigits);
        digitInput.setThreshold(1);
        digitInput.setAdapter(digitAdapter);
        // The adapter shows the same list that addBid appends to, and setItems refreshes it after
        // each change.
        pointsAdapter = new GameBidAdapter(this, AppState.marketResults);
        pointsRecycler.setAdapter(pointsAdapter);
        pointsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast toast;
                // The date is checked before the inputs, so without a valid date neither field is
                // looked at.
                if(bidDateId.equals("")){
                    toast=Toast.makeText(JodiDigit.this,"Please Select valid Bid Date",Toast.LENGTH_SHORT);
                }
                else if(!InputValidator.textEquals(digitInput,"")&&!InputValidator.textEquals(digitInput,"")){
                    // A digit is accepted only if it exactly matches an entry in jodiDigits, so
                    // extra spaces or leading zeros make it fail.
                    if(isValidDigit(AppState.jodiDigits,digitInput.getText().toString())){
                        // Points below 10 are refused. Text that is not a plain integer makes
                        // Integer.parseInt throw, so ten or more digits, too many for an int, are
                        // refused before it.
                        if(!InputValidator.textEquals(pointInput,"")&&(InputValidator.textEquals(pointInput,"")|| pointInput.length()<10 && Integer.parseInt(pointInput.getText().toString())>=10)){
                            addBid(digitInput.getText().toString(),pointInput.getText().toString());
                            return;
                        }
                        else {
                            pointInput.setError("Enter Minimum 10 Points");
                            pointInput.requestFocus();
                            toast = Toast.makeText(JodiDigit.this, "Please Enter Minimum 10 Points", Toast.LENGTH_SHORT);
                        }
                    }
                    else{
                        digitInput.setError("Enter valid digit number");
                        digitInput.requestFocus();
                        return;
                    }
                }
                else{
                    digitInput.setError("Enter valid digit number");
                    digitInput.requestFocus();
                    toast=Toast.makeText(JodiDigit.this,"Please Enter valid digit number",Toast.LENGTH_SHORT);
                }
                // Shown for a missing date, too few points or an empty digit. An unlisted digit
                // returns earlier and shows only the field error.
                toast.show();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pending bids nothing is sent.
                if(AppState.marketResults.size()==0){
                    Toast.makeText(JodiDigit.this,"Please Add Bid with minimum 10 Points",Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        // Each record becomes one object. For example, digit "45" for 20 points
                        // gives
                        // {"user_id":…,"schedulid":…,"session":…,"session_id":…,"gameid":…,"biddigit":"45","bidpoint":"20"}.
                        JSONArray finalarray = new JSONArray();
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

                        // The total is summed again just before sending, so it matches the array
                        // being sent.
                        totalPoints = AppState.marketResultsPoints();
                        BidPlacer.placeBid(JodiDigit.this,jsonfinaldata,userId,totalPoints);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });



        // ownAmountHandler keeps this screen's own handler, so onDestroy can tell whether a newer
        // screen has replaced the static one.
        ownAmountHandler = amountHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // The message content is ignored; the label shows whatever AppState.walletBalance
                // holds when the message arrives.
                amountText.setText(""+ AppState.walletBalance);
            }
        };
        loadDatesHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                loadDates();
            }
        };
        successHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Only what == 1 shows the dialog; other values do nothing. The dialog cannot be
                // cancelled, only closed with OK.
                if(msg.what==1){
                    AlertDialog.Builder builder = new AlertDialog.Builder(JodiDigit.this);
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
        // Both requests start only after all three handlers exist.
        BalanceApi.fetchWallet(JodiDigit.this,userId);
        GameScheduleLoader.loadGameDetails(JodiDigit.this,gameId,lineId);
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
    /**
     * Goes through the back dispatcher, so the toolbar arrow does the same thing as the system
     * back action.
     */
    public static void navigateBack(JodiDigit activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
    /**
     * Refuses a bid that would push the pending total past the wallet. For example, 150 already
     * listed plus 60 new is 210, which is over a balance of 200, so it is refused. The add button
     * has already limited points to fewer than ten digits, so parseInt gets a plain number.
     */
    public void addBid(String digit,String points){
        totalPoints = AppState.marketResultsPoints();
        if(!(totalPoints+Integer.parseInt(points)<=AppState.walletBalance)) {
            Toast.makeText(this, "You Dont have sufficient points for this Bid please add funds", Toast.LENGTH_LONG).show();
            return;
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // An empty or badly formed closingTime throws here, and the catch below reports the
            // bid as closed.
            Date closing = df.parse(closingTime);

            // The current time is formatted and parsed again, which drops its milliseconds so both
            // dates have whole-second precision.
            String currentDateandTime = df.format(new Date(System.currentTimeMillis()));
            Date current= df.parse(currentDateandTime);

            long difference = current.getTime() - closing.getTime();
            // A negative value means now is still before the closing time; a difference of exactly
            // zero counts as closed.
            if (difference < 0) {
                // The fixed "0" and "" fill the two fields that SPMotor takes from its type
                // spinner.
                AppState.marketResults.add(new BidRecord(userId,bidDateId,gameId,"0","",digit,points));
                // The inputs are cleared so the next bid starts empty.
                pointInput.setText(null);
                digitInput.setText(null);
                pointsAdapter.setItems(AppState.marketResults);
            } else {
                Toast.makeText(this, "Bid is Closed Today", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
            Toast.makeText(this, "Bid is Closed Today", Toast.LENGTH_SHORT).show();
            return;
        }
    }
    /**
     * Uses List.contains, so the match is exact and case-sensitive. Arrays.asList wraps the array
     * without copying it.
     */
    public boolean isValidDigit(String[] matkaDigits,String input) {
        List<String> list = Arrays.asList(matkaDigits);
        if (list.contains(input)) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
    /**
     * Rebuilds the date spinner from AppState.starlineEntries each time it runs, and refreshes the
     * bid list. Setting an adapter normally selects the first entry, so that entry passes through
     * the listener below.
     */
    public void loadDates() {
        final ArrayAdapter<GameBid> spinnerArrayAdapter = new BidTimeAdapter(this, R.layout.bid_date_card, AppState.starlineEntries);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dateSpinner.setAdapter(spinnerArrayAdapter);
        pointsAdapter.setItems(AppState.marketResults);
        dateSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected position is read from the spinner itself, not from the position
                // argument.
                int pos = parent.getSelectedItemPosition();
                String gametype=AppState.starlineEntries.get(pos).status;
                String date;
                // Only entries whose status is "1" can be chosen. For these, closeTime holds a
                // timestamp and openTime holds the closing time.
                if(gametype.equals("1")){
                      date=AppState.starlineEntries.get(pos).closeTime;
                     closingTime=AppState.starlineEntries.get(pos).openTime;
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date closing = df.parse(date);
                        String currentDateandTime = df.format(new Date(System.currentTimeMillis()));
                        Date current= df.parse(currentDateandTime);

                        // A positive value means the entry's time has passed. Here a difference of
                        // exactly zero still allows bidding, while addBid treats zero as closed.
                        long difference = current.getTime() - closing.getTime();
                        if (difference > 0) {
                            // Clearing both values makes the add button refuse bids until another
                            // date is chosen.
                            bidDateId = "";
                            closingTime = "";
                            Toast.makeText(JodiDigit.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                        } else {
                            // The id is stored as the bid date id and sent later as "schedulid".
                            bidDateId = AppState.starlineEntries.get(pos).id;
                        }
                    } catch (ParseException e) {
                        // An unparsable timestamp counts as unavailable, but no message is shown.
                        bidDateId = "";
                        closingTime = "";
                        e.printStackTrace();
                    }


                }else{
                    // Only bidDateId is cleared here; closingTime keeps its earlier value, but
                    // bids are still refused because bidDateId is empty.
                    bidDateId = "";
                    Toast.makeText(JodiDigit.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
