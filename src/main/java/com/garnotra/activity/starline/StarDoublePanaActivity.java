/*
 * Lets the user build a list of double pana bids for one star line and submit them together.
 * onCreate reads the user id from the session and lineId and gameId from the intent, and links the
 * digit suggestions and the pending-bid list AppState.marketResults. It then sets three static
 * handlers and requests the wallet balance and the line's game details. The bid-dates handler
 * fills the date spinner from AppState.starlineEntries, and its selection listener sets
 * selectedDate and selectedDate1 only for an entry with status "1" whose open time has not passed.
 * Add checks the inputs, addBid checks the wallet and the open time before appending, and place
 * bid sends every pending bid as one JSON array.
 */
package com.garnotra.activity.starline;

import android.content.DialogInterface;
import android.os.Build;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.models.BidRecord;
import app.models.GameBid;

import app.network.BalanceApi;
import app.network.BidService;
import app.network.GameDataApi;

import app.session.AppState;
import app.session.SessionManager;

import app.ui.adapter.BidTimeAdapter;
import app.ui.adapter.GameBidAdapter;

import com.garnotra.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarDoublePanaActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    public SessionManager sessionManager;
    public String userId;
    public String lineId;
    public String gameId;
    public Toolbar toolbar;
    public Spinner bidDate;
    public AutoCompleteTextView digitInput;
    public AutoCompleteTextView pointInput;
    public Button addBidBtn;
    public Button placeBid;
    public TextView accountBalance;
    public RecyclerView bidRecyclerView;
    public GameBidAdapter bidAdapter;
    /**
     * On any message it shows AppState.walletBalance in the amount text.
     */
    public static Handler balanceHandler;
    // The handler this screen set; a newer copy of the screen keeps the ones it set.
    public Handler ownBalanceHandler;
    /**
     * On any message it rebuilds the date spinner through loadBidDates.
     */
    public static Handler bidDatesHandler;
    /**
     * When msg.what is 1 it shows a dialog that can be closed only with its OK button; other
     * values do nothing.
     */
    public static Handler bidResultHandler;
    /**
     * Sum of the points of the listed bids, taken from AppState.marketResults before it is
     * compared with AppState.walletBalance on every add and before submit.
     */
    public int totalBidPoints;

    /**
     * Id of the selected spinner entry, or empty while no open entry is selected. The add button
     * refuses to add while it is empty, and addBid passes it as the second BidRecord argument.
     */
    public String selectedDate = "";
    /**
     * Open time of the selected entry as yyyy-MM-dd HH:mm:ss, parsed by addBid to check that the
     * entry is still open.
     */
    public String selectedDate1 = "";

    public static void goBack(StarDoublePanaActivity singleDigitActivity) {
        singleDigitActivity.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_star_double_pana);
        sessionManager = new SessionManager(this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        userId = user.get("user_id");
        lineId = getIntent().getStringExtra("lineId");
        gameId = getIntent().getStringExtra("gameId");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Starline(Double Pana)");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(StarDoublePanaActivity.this);
            }
        });
        bidDate = findViewById(R.id.game_date);
        bidDate.setPrompt("select date");
        // This activity's own listener methods are empty; loadBidDates installs the listener that
        // does the work.
        bidDate.setOnItemSelectedListener(this);
        digitInput = findViewById(R.id.game_digit);
        pointInput = findViewById(R.id.game_point);

        addBidBtn = findViewById(R.id.gameadd);
        placeBid = findViewById(R.id.confirm_submit_game);
        accountBalance = findViewById(R.id.amt);
        bidRecyclerView = findViewById(R.id.pointsrecycle);
        // The digit field suggests entries from AppState.doublePanas once one character has been
        // typed.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(StarDoublePanaActivity.this, android.R.layout.select_dialog_item, AppState.doublePanas);
        digitInput.setThreshold(1);
        digitInput.setAdapter(adapter);

        // The adapter shows the shared AppState.marketResults, so whatever that list already holds
        // appears here and is submitted along with the new bids.
        bidAdapter = new GameBidAdapter(this, AppState.marketResults);
        bidRecyclerView.setAdapter(bidAdapter);
        bidRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));


        addBidBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: a selected date, then non-empty digit text, then the
                // points; the digit text is not matched against the suggestions.
                if (selectedDate.equals("")) {
                    Toast.makeText(StarDoublePanaActivity.this, "Please Select valid Bid Date", Toast.LENGTH_SHORT).show();
                } else if (!digitInput.getText().toString().equals("") && !digitInput.getText().toString().equals(null)) {
                    // The minimum accepted point value is 10, in fewer than ten digits so that it
                    // fits an int.
                    if (!pointInput.getText().toString().equals("") && (pointInput.getText().toString().equals("") || pointInput.length() < 10 && Integer.parseInt(pointInput.getText().toString()) >= 10)) {
                        // With the length check, "9" and "1234567890" are refused, while anything
                        // from "10" up to "999999999" reaches addBid.
                        addBid(digitInput.getText().toString(), pointInput.getText().toString());
                    } else {
                        pointInput.setError("Enter Minimum 10 Points");
                        pointInput.requestFocus();
                        Toast.makeText(StarDoublePanaActivity.this, "Please Enter Minimum 10 Points", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    digitInput.setError("Enter valid digit number");
                    digitInput.requestFocus();
                    Toast.makeText(StarDoublePanaActivity.this, "Please Enter valid digit number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        placeBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty pending list is refused before any JSON is built.
                if (AppState.marketResults.size() == 0) {
                    Toast.makeText(StarDoublePanaActivity.this, "Please Add Bid with minimum 10 Points", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject obj = new JSONObject();
                        JSONArray jarray = new JSONArray();

                        // Each pending bid becomes one object, in list order, with keys user_id,
                        // schedulid, session, session_id, gameid, biddigit and bidpoint. The
                        // locals userId and gameId shadow the fields, so these values come from
                        // each record.
                        for (int i = 0; i < AppState.marketResults.size(); i++) {
                            String userId = AppState.marketResults.get(i).userId;
                            String scheduleId = AppState.marketResults.get(i).scheduleId;
                            String session  = AppState.marketResults.get(i).session;
                            String session_id = AppState.marketResults.get(i).sessionId;
                            String gameId = AppState.marketResults.get(i).gameId;
                            String digit = AppState.marketResults.get(i).digit;
                            String points = AppState.marketResults.get(i).points;
                            JSONObject obj1 = new JSONObject();
                            obj1.put("user_id", userId);
                            obj1.put("schedulid", scheduleId);
                            obj1.put("session", session);
                            obj1.put("session_id", session_id);
                            obj1.put("gameid", gameId);
                            obj1.put("biddigit", digit);
                            obj1.put("bidpoint", points);
                            jarray.put(obj1);
                        }
                        String sArray = jarray.toString();


                        // The listed bids' point total and this class's simple name are passed
                        // along with the array.
                        totalBidPoints = AppState.marketResultsPoints();
                        // Here userId is again the field read from the session.
                        BidService.placeBid(StarDoublePanaActivity.this,sArray,userId,totalBidPoints,StarDoublePanaActivity.class.getSimpleName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // new Handler() binds to the main thread's looper because onCreate runs there. Both fields
        // hold one object so onDestroy can tell whether a newer screen has replaced it.
        ownBalanceHandler = balanceHandler = new Handler()
        {
            @Override
            public void handleMessage(@NonNull Message msg) {
                accountBalance.setText(AppState.walletBalance + "");
            }
        };
        bidDatesHandler = new Handler()
        {
            @Override
            public void handleMessage(@NonNull Message msg) {
                loadBidDates();
            }
        };
        bidResultHandler = new Handler()
        {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StarDoublePanaActivity.this);

                    builder.setCancelable(false);
                    builder.setMessage("Bid Success");
                    DialogInterface.OnClickListener positiveButtonClickListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    builder.setPositiveButton("OK", positiveButtonClickListener);
                    builder.show();
                }
            }
        };

        // Both requests are issued only after all three handlers are set.
        BalanceApi.fetchWallet(StarDoublePanaActivity.this,userId);
        GameDataApi.loadStarLineGameDetails(StarDoublePanaActivity.this,gameId,lineId,StarDoublePanaActivity.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies that arrive after the screen is gone go to a plain handler that keeps no
        // reference to it, unless a newer copy of the screen has set its own.
        if (balanceHandler == ownBalanceHandler) {
            // The check looks at balanceHandler alone, and all three fields then share one new
            // plain Handler.
            balanceHandler = bidDatesHandler = bidResultHandler = new Handler();
        }
    }

    /**
     * Adds one bid only if the points fit the wallet and the selected entry is still open. With a
     * wallet of 100 and 60 points listed, adding 50 gives 110 and is refused, while 40 gives
     * exactly 100 and is accepted. A parse failure, for example of an empty selectedDate1, is
     * caught and nothing is added or shown.
     */
    public void addBid(String number, String amount) {
        totalBidPoints = AppState.marketResultsPoints();
        if (totalBidPoints + Integer.parseInt(amount) <= AppState.walletBalance) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date opentime = format.parse(selectedDate1);
                // Formatting and then parsing the current time drops its milliseconds, giving it
                // the same whole-second precision as the open time.
                Date closetome = format.parse(format.format(new Date(System.currentTimeMillis())));
                // The current time must be strictly earlier than the open time; equal times are
                // refused.
                if (closetome.getTime() < opentime.getTime()) {
                    // The two "1" arguments are fixed for every bid added here.
                    AppState.marketResults.add(new BidRecord(userId, selectedDate, gameId,"1","1" ,number, amount));
                    // Both fields are cleared for the next entry, and setItems redraws the list.
                    pointInput.setText(null);
                    digitInput.setText(null);
                    bidAdapter.setItems(AppState.marketResults);
                } else {
                    Toast.makeText(this, "Open Bid is Closed Please Select another", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(this, "You Dont have sufficient points for this Bid please add funds", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    /**
     * Builds the spinner from the current AppState.starlineEntries, redraws the pending list and
     * replaces the selection listener. Each call makes a fresh adapter, so a repeated message
     * shows the latest entries.
     */
    public void loadBidDates() {
        ArrayAdapter<GameBid> bidDateAdapter = new BidTimeAdapter(StarDoublePanaActivity.this, R.layout.bid_date_card, AppState.starlineEntries);
        bidDateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bidDate.setAdapter(bidDateAdapter);

        bidAdapter.setItems(AppState.marketResults);

        bidDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int pos = bidDate.getSelectedItemPosition();
                // Only status "1" is accepted; any other value clears both selections and shows a
                // toast.
                if (AppState.starlineEntries.get(pos).status.equals("1")) {
                    // selectedDate1 is stored before the time check and cleared again if the entry
                    // turns out to be closed.
                    selectedDate1 = AppState.starlineEntries.get(pos).openTime;
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date opentime = format.parse(selectedDate1);
                        Date closetome = format.parse(format.format(new Date(System.currentTimeMillis())));
                        // A time exactly equal to the open time passes here but is still refused
                        // by addBid, which needs the current time to be strictly earlier.
                        if (closetome.getTime() > opentime.getTime()) {
                            selectedDate1 = "";
                            selectedDate = "";
                            Toast.makeText(StarDoublePanaActivity.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                        } else {
                            selectedDate = AppState.starlineEntries.get(pos).id;
                        }
                    } catch (ParseException e) {
                        // An open time that does not parse clears both selections without a toast.
                        selectedDate1 = "";
                        selectedDate = "";
                        e.printStackTrace();
                    }
                } else {
                    selectedDate = "";
                    selectedDate1 = "";
                    Toast.makeText(StarDoublePanaActivity.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
