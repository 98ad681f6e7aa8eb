/*
 * Collects triple-pana bids for one game into the shared list AppState.marketResults and submits
 * them as one JSON batch. onCreate wires the views, clears that list, installs the static handlers
 * and only then starts the wallet and schedule requests. dateHandler fills both spinners through
 * populateSpinners, and amountHandler redraws the wallet balance. Choosing a date entry sets
 * bidDateId and bidCloseTime; the add button and placeBid check these together with the digit, the
 * points and the balance before a bid is appended. The submit button serialises every listed bid
 * and passes the array, user id and point total to BidPlacer, and successHandler shows a
 * confirmation when a message with what 1 arrives.
 */
package com.garnotra.activity.game;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.models.BidRecord;
import app.models.GameBid;
import app.network.BalanceApi;
import app.network.BidPlacer;
import app.network.GameScheduleLoader;
import app.session.AppState;
import app.session.SessionManager;
import app.ui.adapter.BidTimeAdapter;
import app.ui.adapter.GameBidAdapter;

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

public class TriplePana extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    public Toolbar toolbar;
    public Spinner typeSpinner, dateSpinner;
    public AutoCompleteTextView pointInput,digitInput;
    public Button addBidButton, submitButton;
    public RecyclerView bidList;
    public GameBidAdapter bidAdapter;
    /**
     * Sum of the points of the listed bids, taken from AppState.marketResults before it is checked
     * against the wallet balance on each add and before it is sent with the submitted batch.
     */
    public int bidTotal;
    public SessionManager session;
    /**
     * userId comes from the stored session, while gameId and lineId come from the launching
     * intent's extras and are used both for loading the schedule and in every BidRecord.
     */
    public String userId,lineId,gameId;
    /**
     * Stays empty until a date entry that is open and not yet past its close time is picked; the
     * add button refuses bids while it is empty.
     */
    public String bidDateId="";
    /**
     * Holds the chosen entry's openTime, not its closeTime, and is compared with the current time
     * only for type value "1".
     */
    public String bidCloseTime="";
    public TextView amountText;

    public static void navigateBack(TriplePana activity) { activity.getOnBackPressedDispatcher().onBackPressed(); }
    @Override public void onBackPressed() { getOnBackPressedDispatcher().onBackPressed(); }
    /**
     * Static so code outside this activity can reach the current screen; each is replaced in
     * onCreate and reset in onDestroy.
     */
    public static Handler successHandler,dateHandler,amountHandler;
    // The handler this screen set; a newer copy of the screen keeps the ones it set.
    public Handler ownAmountHandler;

    /**
     * Appends one bid only if the listed total plus the new points fits the wallet. For example,
     * with bids of 50 and 40 listed, a new 20 gives 110, which a balance of 100 refuses. A type
     * whose value is "1" is also time-gated against bidCloseTime.
     */
    public void placeBid(String digit, String point) {
        bidTotal = AppState.marketResultsPoints();
        int totalfinal = bidTotal + Integer.parseInt(point);
        if(totalfinal <= AppState.walletBalance) {
            String type = AppState.gameSlots.get(typeSpinner.getSelectedItemPosition()).id;
            String typeId = AppState.gameSlots.get(typeSpinner.getSelectedItemPosition()).value;
            // Value "1" is the only type checked against the open time; any other type is appended
            // with only the balance check.
            if(typeId.equals("1")) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date startTime = format.parse(bidCloseTime);
                    // Formatting then parsing the current time drops milliseconds, so both sides
                    // compare at one-second precision. With an open time of 12:00:00, a bid at
                    // 11:59:59 is added and one at 12:00:00 is refused.
                    Date startTime1 = format.parse(format.format(new Date(System.currentTimeMillis())));
                    if (startTime1.getTime() < startTime.getTime()) {
                        AppState.marketResults.add(new BidRecord(userId,bidDateId, gameId, type, typeId, digit, point));
                        pointInput.setText(null);
                        digitInput.setText(null);
                        // Clearing both inputs and resetting the adapter's items lets the list
                        // show the new row at once.
                        bidAdapter.setItems(AppState.marketResults);
                    }
                    else {
                        Toast.makeText(TriplePana.this,"Open Bid is Closed choose Close Session",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(TriplePana.this,"Open Bid is Closed choose Close Session",Toast.LENGTH_SHORT).show();
                }
            }
            else {
                AppState.marketResults.add(new BidRecord(userId,bidDateId, gameId, type, typeId, digit, point));
                pointInput.setText(null);
                digitInput.setText(null);
                bidAdapter.setItems(AppState.marketResults);
            }

        }
        else {
            Toast.makeText(TriplePana.this,"You Dont have sufficient points for this Bid please add funds",Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Exact, case-sensitive membership test. It is used to accept only digits that appear in
     * AppState.triplePanas.
     */
    public boolean containsValue(String[] array, String value) {
        List<String> list = Arrays.asList(array);
        return list.contains(value);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triple_pana);

        session = new SessionManager(TriplePana.this);
        HashMap<String, String> USER = session.getUserDetails();
        userId = USER.get("user_id");
        Intent gameType = getIntent();
        gameId = gameType.getStringExtra("gameId");
        lineId = gameType.getStringExtra("lineId");

        //initialize views
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Triple-Pana");
        toolbar.setTitleTextColor(getColor(R.color.yello));
        setSupportActionBar(toolbar);
        // Shows the toolbar's up arrow; its click goes through navigateBack to the back
        // dispatcher.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(TriplePana.this);
            }
        });

        // The bid list is shared and static, so clearing it keeps bids from an earlier visit out
        // of this screen's total and submission.
        AppState.marketResults.clear();

        dateSpinner = findViewById(R.id.game_date);
        dateSpinner.setPrompt("select date");
        // The activity itself is only a placeholder listener here; populateSpinners later replaces
        // the date spinner's listener with the one that sets bidDateId.
        dateSpinner.setOnItemSelectedListener(this);

        typeSpinner = findViewById(R.id.game_type);
        typeSpinner.setPrompt("select Type");
        typeSpinner.setOnItemSelectedListener(this);

        digitInput = findViewById(R.id.game_digit);
        pointInput = findViewById(R.id.game_point);
        addBidButton = findViewById(R.id.gameadd);
        submitButton = findViewById(R.id.confirm_submit_game);
        amountText = findViewById(R.id.amt);
        bidList = findViewById(R.id.pointsrecycle);

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date currentDate = new Date();
        sdf.format(currentDate);

        // suggestions for the digit input
        final ArrayAdapter<String> ddAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, AppState.triplePanas);

        // Suggestions from AppState.triplePanas appear after the first typed character.
        digitInput.setThreshold(1);
        digitInput.setAdapter(ddAdapter);
        //initialize bid entries and recycler list view
        bidAdapter = new GameBidAdapter(TriplePana.this, AppState.marketResults);
        bidList.setAdapter(bidAdapter);
        // A grid of one column lays the bids out as a single vertical list.
        bidList.setLayoutManager(new GridLayoutManager(this, 1));

        addBidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty bidDateId means either that no date was chosen or that the date
                // listener rejected the chosen entry.
                if (bidDateId.equals("")) {
                    Toast.makeText(TriplePana.this,"Please Select valid Bid Date",Toast.LENGTH_SHORT).show();
                } else {
                    // The digit must be non-empty, not "0", and one of AppState.triplePanas.
                    if (!digitInput.getText().toString().equals("") && !digitInput.getText().toString().equals("0") && containsValue(AppState.triplePanas,digitInput.getText().toString())) {
                        // At least 10 points per bid. A non-numeric entry makes Integer.parseInt
                        // throw, so ten or more digits, too many for an int, are refused before it.
                        if (!pointInput.getText().toString().equals("") && pointInput.length() < 10 && Integer.parseInt(pointInput.getText().toString()) >= 10) {
                            placeBid(digitInput.getText().toString(), pointInput.getText().toString());
                        }
                        else {
                            pointInput.setError("Enter Minimum 10 Points");
                            pointInput.requestFocus();
                        }
                    }
                    else {
                        digitInput.setError("Enter valid digit number");
                        digitInput.requestFocus();
                    }
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list is refused here, so BidPlacer is never called with an empty array.
                if (AppState.marketResults.size() == 0) {
                    Toast.makeText(TriplePana.this,"Please Add Bid with minimum 10 Points",Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        // Each bid becomes one JSON object, and the whole list is sent as a single
                        // array string rather than as one request per bid.
                        for (BidRecord bidRecord : AppState.marketResults) {
                            JSONObject jsonBidRecord = new JSONObject();
                            jsonBidRecord.put("user_id", bidRecord.userId);
                            jsonBidRecord.put("schedulid", bidRecord.scheduleId);
                            jsonBidRecord.put("session", bidRecord.session);
                            jsonBidRecord.put("session_id", bidRecord.sessionId);
                            jsonBidRecord.put("gameid", bidRecord.gameId);
                            jsonBidRecord.put("biddigit", bidRecord.digit);
                            jsonBidRecord.put("bidpoint", bidRecord.points);
                            jsonArray.put(jsonBidRecord);
                        }
                        String bidArray = jsonArray.toString();
                        // The total is recomputed from the list just before sending, so it matches
                        // exactly the bids in the array.
                        bidTotal = AppState.marketResultsPoints();
                        BidPlacer.placeBid(TriplePana.this,bidArray, userId, bidTotal);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The chained assignment keeps this screen's own handler so onDestroy can tell whether a
        // newer screen has replaced the static one.
        ownAmountHandler = amountHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                amountText.setText("" + AppState.walletBalance);
            }
        };

        dateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                populateSpinners();
            }
        };

        successHandler = new Handler() {
            @Override
            public void handleMessage(Message msg2) {
                // Only what 1 opens the dialog; any other message is ignored. The dialog cannot be
                // cancelled, so it stays until OK is pressed.
                if (msg2.what == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TriplePana.this);
                    builder.setCancelable(false);
                    builder.setMessage("Bid Success");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        };

        // The handlers are installed before these requests start, so any reply posted to them
        // reaches this screen.
        BalanceApi.fetchWallet(TriplePana.this, userId);
        GameScheduleLoader.loadGameDetails(TriplePana.this,gameId,lineId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies that arrive after the screen is gone go to a plain handler that keeps no
        // reference to it, unless a newer copy of the screen has set its own.
        if (amountHandler == ownAmountHandler) {
            amountHandler = dateHandler = successHandler = new Handler();
        }
    }

    /**
     * The type choice is read with getSelectedItemPosition when a bid is added, so nothing needs
     * doing on selection.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Rebuilds both spinners from the loaded schedule data and refreshes the bid list. It is run
     * through dateHandler once that data is ready.
     */
    public void populateSpinners() {

        ArrayAdapter<GameBid> dateAdapter = new BidTimeAdapter(TriplePana.this, R.layout.bid_date_card, AppState.starlineEntries);
        dateAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        dateSpinner.setAdapter(dateAdapter);
        bidAdapter.setItems(AppState.marketResults);
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes AppState.starlineEntries directly, which works because the
                // date adapter is built on that same list.
                int pos = parent.getSelectedItemPosition();
                // Only entries whose status is "1" can take bids. Any other entry clears the
                // selection state and shows a toast.
                if (AppState.starlineEntries.get(pos).status.equals("1")) {
                    String dateData = AppState.starlineEntries.get(pos).closeTime;
                    bidCloseTime = AppState.starlineEntries.get(pos).openTime;
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date bidDate;
                    try {
                        bidDate = format.parse(dateData);
                        Date cTime = format.parse(format.format(new Date(System.currentTimeMillis())));
                        // An entry whose close time has passed is refused. For example, with a
                        // close time of 18:00:00, picking it at 18:00:01 clears the selection,
                        // while picking it at 17:30:00 keeps it.
                        if (cTime.getTime() > bidDate.getTime()) {
                            bidCloseTime = "";
                            bidDateId = "";
                            Toast.makeText(TriplePana.this,"NOT AVAILABLE TO BID Please Select another Date",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // The entry's id becomes the date id sent with
                            // each bid.
                            bidDateId = AppState.starlineEntries.get(pos).id;
                        }
                    } catch (ParseException e) {
                        // An unparsable close time clears the selection without any message, so
                        // the add button then asks for a valid date.
                        bidCloseTime = "";
                        bidDateId = "";
                        e.printStackTrace();
                    }
                }
                else {
                    bidCloseTime = "";
                    bidDateId = "";
                    Toast.makeText(TriplePana.this,"NOT AVAILABLE TO BID Please Select another Date",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The type spinner shows AppState.marketTimes, but placeBid reads AppState.gameSlots at
        // the same position, so the two lists must line up item by item.
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(TriplePana.this, R.layout.spinner_layout, AppState.marketTimes);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeAdapter.notifyDataSetChanged();
        typeSpinner.setAdapter(typeAdapter);
    }
}
