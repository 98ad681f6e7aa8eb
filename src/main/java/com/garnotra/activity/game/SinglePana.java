/*
 * Lets the user collect single-pana bids for one game and send them together, with the same steps
 * as SingleDigit but its own checks on the entered value. onCreate reads ids from the session and
 * the Intent, empties AppState.marketResults, wires the views and three static Handlers, and
 * starts the wallet and schedule loads. Handler messages refresh the balance text, rebuild the
 * spinners through populateSpinners, or show a success dialog. The add button checks date, value
 * and points before placeBid checks funds and the close time and appends a BidRecord. Submit
 * serialises the whole list for BidPlacer.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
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
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for entering single-pana bids. It follows the same flow as the single-digit screen, but
 * only accepts entries found in AppState.singlePanas.
 */
public class SinglePana extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    public Spinner dateSpinner, typeSpinner;
    public AutoCompleteTextView digitField, pointField;
    public TextView amountText;
    public Button addButton, submitButton;
    public RecyclerView pointsList;
    public Toolbar toolbar;
    /**
     * selectedDate stays "" until a date entry passes the check in populateSpinners, and the add
     * button refuses bids while it is empty. closeTime holds the chosen entry's openTime and is
     * reset to "" on any refusal.
     */
    public String selectedDate = "", userId, lineId, closeTime = "", gameId;
    public SessionManager session;
    /**
     * Sum of the points of the listed bids, taken from AppState.marketResults before the wallet
     * check in placeBid and before submit.
     */
    public int totalPoints;
    /**
     * Shared by every copy of this screen. Each onCreate overwrites all three, and onDestroy may
     * swap them for plain handlers.
     */
    public static Handler amountHandler, dateHandler, successHandler;
    // The handler this screen set; a newer copy of the screen keeps the ones it set.
    public Handler ownAmountHandler;
    /**
     * Shows AppState.marketResults and is redrawn through setItems after each add and after the
     * spinners are rebuilt.
     */
    public GameBidAdapter bidAdapter;

    /**
     * Sends the toolbar arrow through the same onBackPressed path as the system back key.
     */
    public static void navigateBack(SinglePana activity) {
        activity.onBackPressed();
    }

    /**
     * Only delegates to the default behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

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
        } else {
            // Both branches set the same flag, so the API level makes no difference at run time.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_single_pana);
        session = new SessionManager(SinglePana.this);
        // userId comes from the "user_id" session entry and is used in every BidRecord and in the
        // submit call.
        HashMap<String, String> user = session.getUserDetails();
        userId = user.get("user_id");
        // lineId and gameId go to GameScheduleLoader, and gameId also goes into each BidRecord.
        lineId = getIntent().getStringExtra("lineId");
        gameId = getIntent().getStringExtra("gameId");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Single-Pana");
        toolbar.setTitleTextColor(getColor(R.color.yello));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateBack(SinglePana.this);
            }
        });

        // The shared list feeds the bid list view, the wallet check and the submit payload.
        // Emptying it starts this screen with no bids.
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
        // The digit suggestions and the accepted values both come from AppState.singlePanas.
        arrayAdapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, AppState.singlePanas);
        digitField.setThreshold(1);
        digitField.setAdapter(arrayAdapter);
        // The adapter gets the same list object that placeBid appends to.
        bidAdapter = new GameBidAdapter(this, AppState.marketResults);
        pointsList.setAdapter(bidAdapter);
        // Bids are laid out in two columns.
        pointsList.setLayoutManager(new GridLayoutManager(this, 2));

        // Checks run in order: date, then non-empty and non-"0" digit, then membership in
        // singlePanas, then at least 10 points. Only the date failure shows a toast; the others
        // only set a field error.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast toast;
                if (selectedDate.equals("")) {
                    toast = Toast.makeText(SinglePana.this,
                            "Please Select valid Bid Date",
                            Toast.LENGTH_SHORT);
                } else if (InputValidator.matches(digitField, "") || InputValidator.matches(digitField, "0")) {
                    digitField.setError("Enter valid digit number");
                    digitField.requestFocus();
                    toast = null;
                } else if (!containsDigit(AppState.singlePanas, digitField.getText().toString())) {
                    digitField.setError("Enter valid digit number");
                    digitField.requestFocus();
                    toast = null;
                } else if (InputValidator.matches(pointField, "") || pointField.length() > 9
                        || Integer.parseInt(pointField.getText().toString()) < 10) {
                    // Reached when the points are empty, longer than nine characters, or below 10.
                    // The length test runs before parseInt, so parsed text has at most nine digits
                    // and fits in an int. "9" is refused and "10" passes.
                    pointField.setError("Enter Minimum 10 Points");
                    pointField.requestFocus();
                    toast = null;
                } else {
                    // placeBid can still refuse with a toast, for lack of funds or a closed open
                    // session.
                    placeBid(digitField.getText().toString(), pointField.getText().toString());
                    toast = null;

                }
                if (toast != null) toast.show();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent while the list is empty.
                if (AppState.marketResults.size() == 0) {
                    Toast.makeText(SinglePana.this, "Please Add Bid with minimum 10 Points", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject object = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        // One JSON object per record with seven keys, filled from the record
                        // fields rather than the local names. user_id gets userId, schedulid gets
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
                        // Recomputed from the list so it includes every bid added since the last
                        // placeBid.
                        totalPoints = AppState.marketResultsPoints();
                        // The loop's local userId is out of scope here, so the field holding the
                        // session user id is what BidPlacer receives.
                        BidPlacer.placeBid(SinglePana.this, data, userId, totalPoints);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Created on the main thread, so this handler and the two below run their messages there.
        // Any message, whatever its content, copies AppState.walletBalance into amountText.
        ownAmountHandler = amountHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                amountText.setText(AppState.walletBalance + "");
            }
        };

        // The spinners have no adapters until populateSpinners runs, so they stay empty until a
        // message arrives here.
        dateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                populateSpinners();
            }
        };
        successHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 1 shows the dialog. setCancelable(false) leaves OK as the one way
                // to close it.
                if (msg.what == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SinglePana.this);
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
        // Called after all three handlers are in place.
        BalanceApi.fetchWallet(SinglePana.this, userId);
        GameScheduleLoader.loadGameDetails(SinglePana.this, gameId, lineId);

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
     * Appends one bid if the wallet covers it: the new points plus the listed total must not
     * exceed AppState.walletBalance. With 300 listed and a balance of 400, 100 more is accepted
     * and 101 is refused with a long toast.
     */
    public void placeBid(String digit, String points) {
        totalPoints = AppState.marketResultsPoints();
        int amonut = Integer.parseInt(points) + totalPoints;
        if (amonut <= AppState.walletBalance) {
            // The type spinner shows AppState.marketTimes, but its position indexes
            // AppState.gameSlots, so the two lists must match position by position. A slot value
            // of "1" requires the close-time check; any other value adds the bid directly.
            String gameName = AppState.gameSlots.get(typeSpinner.getSelectedItemPosition()).id;
            String gameSlot = AppState.gameSlots.get(typeSpinner.getSelectedItemPosition()).value;
            if (gameSlot.equals("1")) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date1 = null;
                    date1 = formatter.parse(closeTime);
                    long startime = date1.getTime();
                    // Formatting and reparsing now drops the milliseconds, so times compare in
                    // whole seconds. With closeTime 09:30:00, a bid at 09:29:59.800 passes and one
                    // at 09:30:00.200 is refused.
                    Date date2 = formatter.parse(formatter.format(new Date(System.currentTimeMillis())));
                    long endtime = date2.getTime();
                    // Accepted only strictly before close. An empty or malformed closeTime throws,
                    // and the bid is refused with the same message.
                    if (endtime < startime) {
                        AppState.marketResults.add(new BidRecord(userId, selectedDate, gameId, gameName, gameSlot, digit, points));
                        // The fields are cleared for the next entry, and the adapter is handed the
                        // list again to redraw.
                        pointField.setText(null);
                        digitField.setText(null);
                        bidAdapter.setItems(AppState.marketResults);
                    } else {
                        Toast.makeText(SinglePana.this, "Open Bid is Closed choose Close Session", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(SinglePana.this, "Open Bid is Closed choose Close Session", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Same steps as the open-session branch, with no time check.
                AppState.marketResults.add(new BidRecord(userId, selectedDate, gameId, gameName, gameSlot, digit, points));
                pointField.setText(null);
                digitField.setText(null);
                bidAdapter.setItems(AppState.marketResults);
            }
        } else {
            Toast.makeText(SinglePana.this, "You Dont have sufficient points for this Bid please add funds", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Wraps the array in a list and tests membership with equals, so the match is exact and
     * case-sensitive. An empty array gives false.
     */
    public boolean containsDigit(String[] strings, String value) {
        List<String> stringList = Arrays.asList(strings);
        if (stringList.contains(value)) return true;
        else return false;
    }

    /**
     * No-op. The type choice is read only in placeBid, and populateSpinners gives the date spinner
     * its own listener.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Called from dateHandler. It fills the date spinner from AppState.starlineEntries and the
     * type spinner from AppState.marketTimes, and refreshes the bid list.
     */
    public void populateSpinners() {
        BidTimeAdapter dateAdapter = new BidTimeAdapter(SinglePana.this, R.layout.bid_date_card, AppState.starlineEntries);
        dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dateSpinner.setAdapter(dateAdapter);
        bidAdapter.setItems(AppState.marketResults);
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Android also calls this for the first entry after the adapter is set, so
                // selectedDate may change before any tap.
                int position = adapterView.getSelectedItemPosition();
                // Only entries with status "1" are selectable for bidding.
                if (AppState.starlineEntries.get(position).status.equals("1")) {
                    // The entry's closeTime decides selectability, while the field closeTime
                    // receives the entry's openTime for placeBid's open-session check.
                    String date = AppState.starlineEntries.get(position).closeTime;
                    closeTime = AppState.starlineEntries.get(position).openTime;
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date date1 = null;
                        date1 = formatter.parse(date);
                        long startime = date1.getTime();
                        Date date2 = formatter.parse(formatter.format(new Date(System.currentTimeMillis())));
                        long endtime = date2.getTime();

                        // Refused only when now, in whole seconds, is strictly after the close
                        // time, so the exact close second still counts as available. Clearing
                        // selectedDate then blocks the add button.
                        if (endtime > startime) {
                            closeTime = "";
                            selectedDate = "";
                            Toast.makeText(SinglePana.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                        } else {
                            selectedDate = AppState.starlineEntries.get(position).id;
                        }
                    } catch (ParseException e) {
                        closeTime = "";
                        selectedDate = "";
                        e.printStackTrace();
                    }
                } else {
                    selectedDate = "";
                    closeTime = "";
                    Toast.makeText(SinglePana.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // A new adapter on every dateHandler message resets the type choice to its first item.
        ArrayAdapter<String> typeAdapter = new ArrayAdapter(SinglePana.this, R.layout.spinner_layout, AppState.marketTimes);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeAdapter.notifyDataSetChanged();
        typeSpinner.setAdapter(typeAdapter);
    }

}
