/*
 * Collects Starline single-digit bids on one screen and sends them as one batch. The user picks a
 * slot, enters a digit (suggested from AppState.singleDigits) and points, and each accepted entry
 * is added to the static AppState.marketResults list shown in the recycler. Submit builds a JSON
 * array from that list and passes it, with the summed points, to BidService.placeBid. Three static
 * handlers set in onCreate refresh the wallet text, rebuild the slot spinner and show the success
 * dialog. onCreate ends by requesting the wallet and the slot data. The slot is checked for status
 * and time when chosen and checked again when each bid is added.
 */
package com.garnotra.activity.starline;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarSingleDigitActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * selectedDateId and selectedDateTime hold "" until the listener in loadGameDates accepts an
     * open slot that has not passed. The add button checks the id and placeBid parses the time.
     * gameId and lineId come from intent extras.
     */
    public String selectedDateId = "", selectedDateTime = "", gameId, lineId, userId;
    public Toolbar toolbar;
    public Spinner dateSpinner;
    public AutoCompleteTextView digitInput, pointInput;
    public Button addButton, submitButton;
    /**
     * Static, so code with no reference to this screen can post to them. They stay pointed at the
     * last screen that set them until onDestroy swaps them.
     */
    public static Handler balanceHandler, successHandler, dateHandler;
    // The handler this screen set; a newer copy of the screen keeps the ones it set.
    public Handler ownBalanceHandler;
    public TextView amountText;
    /**
     * Refilled from AppState.marketResultsPoints() before each use in placeBid and submit.
     */
    public int totalPoints;
    public SessionManager session;
    public RecyclerView pointsRecycler;
    public GameBidAdapter pointsAdapter;


    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int version = Build.VERSION.SDK_INT;
        // FLAG_SECURE keeps the window out of screenshots and recordings and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_star_single_digit);

        session = new SessionManager(this);
        // Taken from the session's user detail map under "user_id". It is stored in each BidRecord
        // and passed to the API calls.
        userId = session.getUserDetails().get("user_id");

        gameId = getIntent().getStringExtra("gameId");
        lineId = getIntent().getStringExtra("lineId");

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Starline(Single Digit)");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        // Toolbar Changes
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Toolbar Back button Click Listener
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateBack(StarSingleDigitActivity.this);
            }
        });

        dateSpinner = findViewById(R.id.game_date);
        dateSpinner.setPrompt("select date");
        // This first listener is the empty onItemSelected below. loadGameDates swaps in the
        // checking listener.
        dateSpinner.setOnItemSelectedListener(this);

        digitInput = findViewById(R.id.game_digit);
        pointInput = findViewById(R.id.game_point);
        addButton = findViewById(R.id.gameadd);
        submitButton = findViewById(R.id.confirm_submit_game);
        amountText = findViewById(R.id.amt);
        pointsRecycler = findViewById(R.id.pointsrecycle);

        // Digit suggestions on this screen come from AppState.singleDigits.
        ArrayAdapter autoAdapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, AppState.singleDigits);
        digitInput.setThreshold(1); //will start working from first character
        digitInput.setAdapter(autoAdapter); //setting the adapter data into the AutoCompleteTextView

        // The list lives in AppState, so entries it already holds appear here and count toward
        // totals.
        pointsAdapter = new GameBidAdapter(this, AppState.marketResults);
        pointsRecycler.setAdapter(pointsAdapter);
        pointsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is set only by the spinner listener for an open, future slot, so adding
                // waits for a valid slot.
                if(selectedDateId.equals("")) {
                    Toast.makeText(StarSingleDigitActivity.this, "Please Select valid Bid Date", Toast.LENGTH_SHORT).show();
                } else {
                    // Any non-empty text counts as a digit. The suggestions do not restrict input.
                    if (!digitInput.getText().toString().equals("") && !digitInput.getText().toString().equals(null)) {
                        // Only amounts of 10 or more reach placeBid. For example, "9" is rejected
                        // and "10" is accepted. Ten or more digits, too many for an int, are
                        // refused.
                        if (!pointInput.getText().toString().equals("") && (pointInput.getText().toString().equals("")
                                || pointInput.length() < 10 && Integer.parseInt(pointInput.getText().toString()) >= 10)) {
                            placeBid(digitInput.getText().toString(), pointInput.getText().toString());
                        } else {
                            pointInput.setError("Enter Minimum 10 Points");
                            pointInput.requestFocus();
                            Toast.makeText(StarSingleDigitActivity.this, "Please Enter Minimum 10 Points", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        digitInput.setError("Enter valid digit number");
                        digitInput.requestFocus();
                        Toast.makeText(StarSingleDigitActivity.this, "Please Enter valid digit number", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent when the queue is empty. Only a toast is shown.
                if (AppState.marketResults.size() == 0) {
                    Toast.makeText(StarSingleDigitActivity.this, "Please Add Bid with minimum 10 Points", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject jsonObject;
                    JSONArray jsonArray = null;
                    try {
                        jsonObject = new JSONObject();
                        jsonArray = new JSONArray();
                        // One JSON object per BidRecord, with keys mapped from fields regardless
                        // of the local names: userId to user_id, scheduleId to schedulid, session
                        // to session, sessionId to session_id, gameId to gameid, digit to
                        // biddigit, and points to bidpoint.
                        for(BidRecord bid: AppState.marketResults) {
                            String id = bid.userId;
                            String user_id = bid.scheduleId;
                            String gameType = bid.session;
                            String number = bid.sessionId;
                            String amount = bid.gameId;
                            String date = bid.digit;
                            String status = bid.points;
                            JSONObject dict = new JSONObject();
                            dict.put("user_id", id);
                            dict.put("schedulid", user_id);
                            dict.put("session", gameType);
                            dict.put("session_id", number);
                            dict.put("gameid", amount);
                            dict.put("biddigit", date);
                            dict.put("bidpoint", status);
                            jsonArray.put(dict);
                        }
                        String json1 = jsonArray.toString();
                        // totalPoints is the sum of every amount queued and is sent along with the
                        // array.
                        totalPoints = AppState.marketResultsPoints();
                        // The screen's class name is passed as the final argument. The queue
                        // itself is left as it is here.
                        BidService.placeBid(StarSingleDigitActivity.this, json1, userId, totalPoints, "StarSingleDigitActivity");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The same instance goes into both fields so onDestroy can detect a newer screen's
        // handler. Created without a Looper, it uses the main thread's looper, so handleMessage
        // may update views.
        ownBalanceHandler = balanceHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Shows AppState.walletBalance, whatever the message holds.
                amountText.setText(AppState.walletBalance+"");
            }
        };

        dateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each message rebuilds the slot spinner from the current
                // AppState.starlineEntries.
                loadGameDates();
            }
        };

        successHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only code 1 shows the non-cancellable dialog. Other codes do nothing.
                if(msg.what == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StarSingleDigitActivity.this);
                    builder.setCancelable(false);
                    builder.setMessage("Bid Success");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }

            }
        };

        // These start the wallet and slot loads. Their results are not read in this method.
        BalanceApi.fetchWallet(this, userId);
        GameDataApi.loadStarLineGameDetails(this, gameId, lineId, "StarSingleDigitActivity");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies that arrive after the screen is gone go to a plain handler that keeps no
        // reference to it, unless a newer copy of the screen has set its own.
        if (balanceHandler == ownBalanceHandler) {
            balanceHandler = dateHandler = successHandler = new Handler();
        }
    }

    /**
     * Funds come first: queued total plus the new points must not exceed the wallet. For example,
     * 40 queued plus 30 new against a wallet of 100 gives 70, so the bid passes. Then the slot
     * time must still lie ahead. A slot time that fails to parse is caught, and nothing is added
     * or shown.
     */
    public void placeBid(String digit, String points) {
        totalPoints = AppState.marketResultsPoints();
        if(totalPoints+Integer.parseInt(points) <= AppState.walletBalance) {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1;
            try {
                date1 = sdf.parse(selectedDateTime);
                // Round-tripping the current time through the format trims it to whole seconds,
                // like the slot time.
                Date date2 = sdf.parse(sdf.format(new Date(System.currentTimeMillis())));
                long timeInMilli1 = date1.getTime();
                long timeInMilli2 = date2.getTime();

                // Only a slot still in the future qualifies. The same second as the slot counts as
                // closed.
                if (timeInMilli2 < timeInMilli1) {

                    // Appended to the static list. The inputs are emptied and the adapter is given
                    // the list again to show the new row.
                    AppState.marketResults.add(new BidRecord(userId, selectedDateId , gameId, "1", "1", digit, points));
                    pointInput.setText(null);
                    digitInput.setText(null);
                    pointsAdapter.setItems(AppState.marketResults);
                }else{ Toast.makeText(this, "Open Bid is Closed Please Select another", Toast.LENGTH_SHORT).show(); }
            } catch (Exception e) {

            }
        }
        else
        {
            Toast.makeText(this, "You Dont have sufficient points for this Bid please add funds",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Not used after loadGameDates sets its own listener.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fills the spinner from AppState.starlineEntries and re-shows the queued bids. It then sets
     * the listener that validates each chosen slot.
     */
    public void loadGameDates() {
        ArrayAdapter<GameBid> dateAdapter = new BidTimeAdapter(this, R.layout.bid_date_card, AppState.starlineEntries);
        dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dateSpinner.setAdapter(dateAdapter);

        pointsAdapter.setItems(AppState.marketResults);


        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the parent's selected position rather than the position argument.
                int pos = parent.getSelectedItemPosition();
                // Only entries with status "1" can be selected. Others reset the selection.
                if(AppState.starlineEntries.get(pos).status.equals("1")) {
                    // The entry's openTime field carries the slot time as yyyy-MM-dd HH:mm:ss.
                    selectedDateTime = AppState.starlineEntries.get(pos).openTime;
                    @SuppressLint("SimpleDateFormat")
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date1;
                    try {
                        date1 = sdf.parse(selectedDateTime);
                        Date date2 = sdf.parse(sdf.format(new Date(System.currentTimeMillis())));
                        long timeInMilli1 = date1.getTime();
                        long timeInMilli2 = date2.getTime();

                        // A past slot is cleared, while an equal time is still accepted here.
                        // Example: with slot 18:30:00, choosing it at 18:29:59 keeps the id.
                        // Choosing it at 18:30:01 clears both fields and shows the toast.
                        if (timeInMilli2 > timeInMilli1) {
                            selectedDateTime = "";
                            selectedDateId = "";
                            Toast.makeText(StarSingleDigitActivity.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                        } else {
                            selectedDateId = AppState.starlineEntries.get(pos).id;
                        }
                    } catch (ParseException e) {
                        // A slot time that cannot be parsed clears both fields as well.
                        selectedDateTime = "";
                        selectedDateId = "";
                        e.printStackTrace();
                    }

                }else{
                    selectedDateId = "";
                    selectedDateTime = "";
                    Toast.makeText(StarSingleDigitActivity.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Routes the toolbar's up press through the back dispatcher, matching the system back button.
     */
    public static void navigateBack(StarSingleDigitActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
