/*
 * Lets the user build a list of single-digit bids for one game and send them all in one request.
 * onCreate reads the user id from SessionManager and the game and line ids from the Intent,
 * empties the shared AppState.marketResults list, wires the views and installs three static
 * Handlers, then starts BalanceApi.fetchWallet and GameScheduleLoader.loadGameDetails. Messages to
 * those handlers do one of three things: show AppState.walletBalance, rebuild the date and type
 * spinners from AppState, or show a success dialog. Choosing a date sets selectedDate and
 * closeTime. The add button validates the fields and calls placeBid, which checks the wallet and,
 * for open-session bids, the close time before appending a BidRecord. Submit turns the listed bids
 * into a JSON array for BidPlacer.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.text.input.InputValidator;

import app.ui.adapter.BidTimeAdapter;
import app.ui.adapter.GameBidAdapter;
import app.models.BidRecord;
import app.network.BidPlacer;
import app.network.BalanceApi;
import app.network.GameScheduleLoader;
import app.session.AppState;
import app.session.SessionManager;

import com.garnotra.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as item listener on both spinners, but its own callbacks do
 * nothing; populateSpinners later gives the date spinner a listener of its own.
 */
public class SingleDigit extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    public Spinner dateSpinner, typeSpinner;
    public AutoCompleteTextView digitField, pointField;
    public TextView amountText;
    public Button addButton, submitButton;
    public RecyclerView pointsList;
    public Toolbar toolbar;
    /**
     * selectedDate stays "" until a date entry is accepted in populateSpinners, and the add button
     * refuses bids while it is empty. closeTime holds the chosen entry's openTime text and is
     * reset to "" whenever a date is refused.
     */
    public String selectedDate ="", userId, lineId ,closeTime = "",gameId;
    public SessionManager session;
    /**
     * Sum of the points of the listed bids, taken from AppState.marketResults before placeBid
     * checks it together with the new amount against the wallet balance, and before submit.
     */
    public int totalPoints;
    /**
     * Static, so every copy of this screen shares one slot for each handler. Each onCreate
     * overwrites all three, and onDestroy may swap them for plain handlers.
     */
    public static Handler amountHandler, dateHandler, successHandler;
    // The handler this screen set; a newer copy of the screen keeps the ones it set.
    public Handler ownAmountHandler;
    /**
     * Shows AppState.marketResults. setItems is called with that same list after each add and each
     * time the spinners are rebuilt.
     */
    public GameBidAdapter bidAdapter;

    /**
     * Sends the toolbar arrow through the same onBackPressed path as the system back key.
     */
    public static void navigateBack(SingleDigit activity) {
        activity.onBackPressed();
    }


    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Block screenshots and screen recording of this screen
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                                   WindowManager.LayoutParams.FLAG_SECURE);
        } else{

            // Both branches set the same flag, so the API level makes no difference at run time.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_single_digit);
        session = new SessionManager(SingleDigit.this);
        // userId comes from the "user_id" entry of the session map. It goes into every BidRecord
        // and into the submit call.
        HashMap<String, String> user =session.getUserDetails();
        userId =  user.get("user_id");
        // Both extras are passed to GameScheduleLoader, and gameId is also stored in each
        // BidRecord.
        lineId = getIntent().getStringExtra("lineId");
        gameId = getIntent().getStringExtra("gameId");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Single-Digit");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateBack(SingleDigit.this);
            }
        });

        // This one list backs the bid list view, the point total used for the wallet check and the
        // submit payload. Emptying it here means each screen starts with no bids.
        AppState.marketResults.clear();
        dateSpinner = (Spinner) findViewById(R.id.game_date);
        dateSpinner.setPrompt("select date");
        dateSpinner.setOnItemSelectedListener(this);
        typeSpinner = (Spinner) findViewById(R.id.game_type);
        typeSpinner.setPrompt("select Type");
        typeSpinner.setOnItemSelectedListener(this);
        digitField = (AutoCompleteTextView) findViewById(R.id.game_digit);
        pointField = (AutoCompleteTextView) findViewById(R.id.game_point);
        addButton = (Button) findViewById(R.id.gameadd);
        submitButton = (Button) findViewById(R.id.confirm_submit_game);
        amountText = (TextView) findViewById(R.id.amt);
        pointsList = (RecyclerView) findViewById(R.id.pointsrecycle);
        ArrayAdapter arrayAdapter;
        // The digit suggestions come from AppState.singleDigits. A threshold of 1 shows them after
        // the first typed character.
        arrayAdapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, AppState.singleDigits);
        digitField.setThreshold(1);
        digitField.setAdapter(arrayAdapter);
        // The adapter gets the same list object that placeBid appends to.
        bidAdapter = new GameBidAdapter(this, AppState.marketResults);
        pointsList.setAdapter(bidAdapter);
        pointsList.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast toast;
                // The checks run in order and stop at the first failure. Every failure shows a
                // toast, and the digit and points failures also mark their field with an error.
                // Only a full pass reaches placeBid.
                if(selectedDate.equals("")){
                    toast = Toast.makeText(SingleDigit.this,
                            "Please Select valid Bid Date",
                             Toast.LENGTH_SHORT);
                }else if(InputValidator.matches(digitField ,"" )|| digitField.getText().toString().equals(null)){
                    digitField.setError("Enter valid digit number");
                    digitField.requestFocus();
                    toast = Toast.makeText(SingleDigit.this,
                              "Please Enter valid digit number",
                              Toast.LENGTH_SHORT);
                }
                else if (InputValidator.matches(pointField, "") || pointField.length() > 9
                        || Integer.parseInt(pointField.getText().toString()) < 10) {
                    // Reached when the points are empty, longer than nine characters, or below 10.
                    // The length test comes before parseInt, so any text that does get parsed has
                    // at most nine digits and fits in an int. For example, "9" is refused here and
                    // "10" passes.
                    pointField.setError("Enter Minimum 10 Points");
                    pointField.requestFocus();
                    toast = Toast.makeText(SingleDigit.this,
                            "Please Enter Minimum 10 Points",
                             Toast.LENGTH_SHORT);
                } else {
                    // placeBid may still refuse the bid with its own toast, for lack of funds or a
                    // closed open session.
                    placeBid(digitField.getText().toString(), pointField.getText().toString());
                    toast = null;

                }
                if(toast != null) toast.show();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent while the list is empty.
                if(AppState.marketResults.size() == 0){
                    Toast.makeText(SingleDigit.this, "Please Add Bid with minimum 10 Points", Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        JSONObject object = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        // Each record becomes one JSON object with seven keys. The keys follow the
                        // record fields, not the local names: user_id gets userId, schedulid gets
                        // scheduleId, session gets session, session_id gets sessionId, gameid gets
                        // gameId, biddigit gets digit and bidpoint gets points.
                        for (BidRecord record : AppState.marketResults) {
                            String id = record.userId;
                            String userId = record.scheduleId;
                            String date = record.digit;
                            String gameType = record.session;
                            String number = record.sessionId;
                            String amount = record.gameId;
                            String status = record.points;
                            JSONObject record_obj = new JSONObject();
                            record_obj.put("user_id", id);
                            record_obj.put("schedulid", userId);
                            record_obj.put("session", gameType);
                            record_obj.put("session_id", number);
                            record_obj.put("gameid", amount);
                            record_obj.put("biddigit", date);
                            record_obj.put("bidpoint", status);
                            jsonArray.put(record_obj);
                        }
                        String data = jsonArray.toString();
                        // The total is recomputed from the list so it counts every bid added since
                        // the last placeBid.
                        totalPoints = AppState.marketResultsPoints();
                        // The loop's local userId shadows the field only inside the loop, so here
                        // BidPlacer receives the session user id, the array text and the total.
                        BidPlacer.placeBid(SingleDigit.this, data, userId, totalPoints);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Created on the main thread in onCreate, so this handler and the two below run their
        // messages there. Message content is ignored: any message copies AppState.walletBalance
        // into amountText, and the shown balance changes only when a message arrives.
        ownAmountHandler = amountHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                amountText.setText(AppState.walletBalance + "");
            }
        };

        // No spinner has an adapter before populateSpinners runs, so both stay empty until this
        // handler gets a message.
        dateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                populateSpinners();


            }
        };
        successHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 1 shows the dialog, and other values do nothing. With
                // setCancelable(false), back and outside taps do not close it; only OK does.
                if (msg.what == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SingleDigit.this);
                    builder.setCancelable(false);
                    builder.setTitle("Bid Success");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        };
        // Called last, after all three handlers are in place.
        BalanceApi.fetchWallet(SingleDigit.this, userId);
        GameScheduleLoader.loadGameDetails(SingleDigit.this,gameId,lineId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies that arrive after the screen is gone go to a plain handler that keeps no
        // reference to it, unless a newer copy of the screen has set its own.
        if (amountHandler == ownAmountHandler) {
            // All three handlers are replaced together, although only the amount handler is
            // compared.
            amountHandler = dateHandler = successHandler = new Handler();
        }
    }

    /**
     * Appends one bid if the wallet covers it. The new points plus the points already listed must
     * not exceed AppState.walletBalance. With 150 listed and a balance of 200, adding 50 gives 200
     * and is accepted, while 51 gives 201 and is refused with a long toast.
     */
    public void placeBid(String digit, String points) {
       totalPoints = AppState.marketResultsPoints();
       int amonut = Integer.parseInt(points) + totalPoints;
        if (amonut <= AppState.walletBalance) {
            // The type spinner's position indexes AppState.gameSlots, but its adapter shows
            // AppState.marketTimes, so the two lists must line up position by position. A slot
            // value of "1" triggers the close-time check; any other value adds the bid directly.
            String gameName = AppState.gameSlots.get(typeSpinner.getSelectedItemPosition()).id;
            String gameSlot = AppState.gameSlots.get(typeSpinner.getSelectedItemPosition()).value;
            if(gameSlot.equals("1")){
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try { 	Date date1 = null;
                    date1 = formatter.parse(closeTime);
                    long startime = date1.getTime();
                    // Formatting the current time and parsing it back drops the milliseconds, so
                    // the comparison works in whole seconds. With closeTime 14:00:00, a bid at
                    // 13:59:59.900 counts as 13:59:59 and passes, while one at 14:00:00.100 counts
                    // as 14:00:00 and is refused.
                    Date date2 = formatter.parse(formatter.format(new Date(System.currentTimeMillis())));
                    long endtime = date2.getTime();
                    // The bid is accepted only while the current time is strictly before the close
                    // time. If closeTime is empty or cannot be parsed, an exception is thrown and
                    // the bid is refused with the same message.
                    if (endtime < startime) {
                        AppState.marketResults.add(new BidRecord(userId, selectedDate, gameId, gameName, gameSlot, digit, points));
                        // Both fields are cleared so the next bid starts empty, and the adapter is
                        // handed the list again to redraw it.
                        pointField.setText(null);;
                        digitField.setText(null);
                        bidAdapter.setItems(AppState.marketResults);
                    } else {
                        Toast.makeText(SingleDigit.this,"Open Bid is Closed choose Close Session",Toast.LENGTH_SHORT).show();
                    }
                }catch(Exception e){
                    Toast.makeText(SingleDigit.this,"Open Bid is Closed choose Close Session",Toast.LENGTH_SHORT).show();
                }
            }else {
                // Same steps as the open-session branch, without any time check.
                AppState.marketResults.add(new BidRecord(userId, selectedDate, gameId, gameName, gameSlot, digit, points));
                pointField.setText(null);
                digitField.setText(null);
                bidAdapter.setItems(AppState.marketResults);
            }
        } else {
            Toast.makeText(SingleDigit.this, "You Dont have sufficient points for this Bid please add funds", Toast.LENGTH_LONG).show();
        }
    }



    /**
     * No-op. The type spinner's choice is read only when placeBid runs, and the date spinner's
     * listener is replaced in populateSpinners.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    /**
     * Called from dateHandler. It builds the date spinner from AppState.starlineEntries and the
     * type spinner from AppState.marketTimes, and refreshes the bid list. It also replaces the
     * date listener set in onCreate.
     */
    public void populateSpinners() {
        BidTimeAdapter dateAdapter = new BidTimeAdapter(SingleDigit.this, R.layout.bid_date_card, AppState.starlineEntries);
        dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dateSpinner.setAdapter(dateAdapter);
        bidAdapter.setItems(AppState.marketResults);
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Android also calls this for the first entry once the adapter is set, so
                // selectedDate can be set or cleared before any tap.
                int position = adapterView.getSelectedItemPosition();
                // Only entries whose status is "1" can be bid on. Any other value always clears
                // the selection.
                if(AppState.starlineEntries.get(position).status.equals("1"))
                {
                    // The entry's closeTime decides whether it can be chosen now. The field
                    // closeTime instead receives the entry's openTime, which placeBid compares for
                    // open-session bids.
                    String date = AppState.starlineEntries.get(position).closeTime;
                    closeTime = AppState.starlineEntries.get(position).openTime;
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    try {
                        Date date1 = null;
                        date1 = formatter.parse(date);
                        long startime = date1.getTime();
                        Date date2 = formatter.parse(formatter.format(new Date(System.currentTimeMillis())));
                        long endtime = date2.getTime();

                        // An entry is refused only when now, in whole seconds, is strictly after
                        // its close time, so at the exact close second it is still accepted. A
                        // refusal clears selectedDate, which blocks the add button.
                        if (endtime > startime) {
                            closeTime = "";
                            selectedDate ="";
                            Toast.makeText(SingleDigit.this,"NOT AVAILABLE TO BID Please Select another Date",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            selectedDate = AppState.starlineEntries.get(position).id;
                        }
                    } catch (ParseException e) {
                        selectedDate ="";
                        closeTime = "";
                        e.printStackTrace();
                    }
                }else{
                    selectedDate ="";
                    closeTime = "";
                    Toast.makeText(SingleDigit.this,"NOT AVAILABLE TO BID Please Select another Date",Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Setting a new adapter on every dateHandler message resets the type choice to its first
        // item.
        ArrayAdapter<String> typeAdapter = new ArrayAdapter(SingleDigit.this, R.layout.spinner_layout, AppState.marketTimes);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeAdapter.notifyDataSetChanged();
        typeSpinner.setAdapter(typeAdapter);
    }

}
