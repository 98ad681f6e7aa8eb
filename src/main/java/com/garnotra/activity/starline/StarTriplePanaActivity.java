/*
 * Lets a signed-in user build a list of Starline Triple Pana bids and send them together. onCreate
 * wires the views and creates three static handlers, then asks for the wallet balance and the game
 * details. Messages on refreshDatesHandler fill the date spinner through loadBidDates, whose
 * selection listener sets bidDate and bidCloseTime. The add button checks those values and the
 * typed digit and points, then placeBid appends a BidRecord to the shared AppState.marketResults.
 * The confirm button turns that list into a JSON array and passes it to BidService.placeBid.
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.BidTimeAdapter;
import app.ui.adapter.GameBidAdapter;
import app.models.BidRecord;
import app.models.GameBid;
import app.network.BalanceApi;
import app.network.BidService;
import app.network.GameDataApi;
import app.session.AppState;
import app.session.SessionManager;

import app.util.text.input.InputValidator;

import com.garnotra.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarTriplePanaActivity extends AppCompatActivity
        implements AdapterView.OnItemSelectedListener {

    /**
     * Static, so it is reached through the class rather than a screen instance; on any message the
     * amount label shows AppState.walletBalance.
     */
    public static Handler updateAmountHandler;
    // The handler this screen set; a newer copy of the screen keeps the ones it set.
    public Handler ownUpdateAmountHandler;
    /**
     * Any message on this handler rebuilds the date spinner from AppState.starlineEntries.
     */
    public static Handler refreshDatesHandler;
    /**
     * Only a message whose what is 1 shows the "Bid Success" dialog; other messages do nothing.
     */
    public static Handler showSuccessHandler;

    public Button gameAddButton;
    public Button confirmButton;
    public Spinner gameDateSpinner;
    /**
     * Empty means no date that can take bids is selected, and the add button refuses while it
     * stays empty.
     */
    public String bidDate = "";
    /**
     * The close timestamp of the selected entry in "yyyy-MM-dd HH:mm:ss" form, or empty whenever
     * bidDate is empty.
     */
    public String bidCloseTime = "";
    public TextView amountText;
    public RecyclerView pointsRecycler;
    /**
     * Sum of points already in AppState.marketResults, read again before each check and before
     * sending.
     */
    public int totalPoints;
    public GameBidAdapter pointsAdapter;
    public Toolbar toolbar;
    public AutoCompleteTextView digitText;
    public AutoCompleteTextView pointText;
    public SessionManager sessionManager;
    public String userId, lineId, gameId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                 WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_star_triple_pana);

        sessionManager = new SessionManager(this);
        // The id is read from the session's user details under the "user_id" key.
        userId = sessionManager.getUserDetails().get("user_id");
        // Both ids come from the starting Intent and are passed to the game details request and to
        // each BidRecord.
        lineId = getIntent().getStringExtra("lineId");
        gameId = getIntent().getStringExtra("gameId");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Starline(Triple Pana)");
        toolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(StarTriplePanaActivity.this);
            }
        });

        gameDateSpinner = (Spinner) findViewById(R.id.game_date);
        gameDateSpinner.setPrompt("select date");
        gameDateSpinner.setOnItemSelectedListener(this);
        digitText = (AutoCompleteTextView) findViewById(R.id.game_digit);
        pointText = (AutoCompleteTextView) findViewById(R.id.game_point);
        gameAddButton = (Button) findViewById(R.id.gameadd);
        confirmButton = (Button) findViewById(R.id.confirm_submit_game);
        amountText = (TextView) findViewById(R.id.amt);
        pointsRecycler = (RecyclerView) findViewById(R.id.pointsrecycle);

        ArrayAdapter<String> adapterr =
                new ArrayAdapter<String>(StarTriplePanaActivity.this, android.R.layout.select_dialog_item, AppState.triplePanas);
        // With a threshold of 1, suggestions from AppState.triplePanas appear after the first
        // typed character.
        digitText.setThreshold(1);
        digitText.setAdapter(adapterr);

        // The adapter is built over the shared AppState.marketResults list, so bids already in
        // that list show when the screen opens.
        pointsAdapter = new GameBidAdapter(this, AppState.marketResults);
        pointsRecycler.setAdapter(pointsAdapter);
        pointsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        gameAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A date must be selected first; loadBidDates clears bidDate for closed or
                // unparsable entries.
                if (bidDate.equals("")) {
                    Toast.makeText(StarTriplePanaActivity.this, "Please Select valid Bid Date", Toast.LENGTH_SHORT).show();
                } else if (!InputValidator.textEquals(digitText, "") && !digitText.getText().toString().equals(null)) {
                    // The text is already known to be non-empty, so this reduces to fewer than 10
                    // characters and a value of at least 10. For example, "5" is refused and "10"
                    // goes on to placeBid.
                    if (!InputValidator.textEquals(pointText, "") && (InputValidator.textEquals(pointText, "") || pointText.length() < 10 && Integer.parseInt(pointText.getText().toString()) >= 10)) {
                        placeBid(digitText.getText().toString(), pointText.getText().toString());
                    } else {
                        pointText.setError("Enter Minimum 10 Points");
                        pointText.requestFocus();
                        Toast.makeText(StarTriplePanaActivity.this, "Please Enter Minimum 10 Points", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    digitText.setError("Enter valid digit number");
                    digitText.requestFocus();
                    Toast.makeText(StarTriplePanaActivity.this, "Please Enter valid digit number", Toast.LENGTH_SHORT).show();
                }

            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty bid list sends nothing.
                if (AppState.marketResults.size() == 0) {
                    Toast.makeText(StarTriplePanaActivity.this, "Please Add Bid with minimum 10 Points", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        // Each BidRecord becomes one JSON object with the keys user_id, schedulid,
                        // session, session_id, gameid, biddigit and bidpoint, in list order.
                        for (BidRecord p : AppState.marketResults) {
                            String user_id, gMarketId, gSession, gGameId, gDigit, gSessionId, gPoints;
                            user_id = p.userId;
                            gMarketId = p.scheduleId;
                            gSession = p.session;
                            gGameId = p.gameId;
                            gDigit = p.digit;
                            gSessionId = p.sessionId;
                            gPoints = p.points;
                            JSONObject gameObject = new JSONObject();
                            gameObject.put("user_id", user_id);
                            gameObject.put("schedulid", gMarketId);
                            gameObject.put("session", gSession);
                            gameObject.put("session_id", gSessionId);
                            gameObject.put("gameid", gGameId);
                            gameObject.put("biddigit", gDigit);
                            gameObject.put("bidpoint", gPoints);
                            jsonArray.put(gameObject);
                        }
                        String data = jsonArray.toString();

                        // The total is computed again here so that it matches the list being sent.
                        totalPoints = AppState.marketResultsPoints();
                        BidService.placeBid(StarTriplePanaActivity.this, data, userId, totalPoints, "StarTriplePanaActivity");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The same handler goes into the static field and the instance field, so onDestroy can
        // tell whether a newer screen has replaced it.
        ownUpdateAmountHandler = updateAmountHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                amountText.setText("" + AppState.walletBalance);
            }
        };

        refreshDatesHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                loadBidDates();
            }
        };

        showSuccessHandler = new Handler() {
            @Override
            public void handleMessage(Message m) {
                if (m.what == 1) {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(StarTriplePanaActivity.this);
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



        // Both requests start only after the three handlers above have been set.
        BalanceApi.fetchWallet(this, userId);

        GameDataApi.loadStarLineGameDetails(this, gameId, lineId, "StarTriplePanaActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies that arrive after the screen is gone go to a plain handler that keeps no
        // reference to it, unless a newer copy of the screen has set its own.
        if (updateAmountHandler == ownUpdateAmountHandler) {
            updateAmountHandler = refreshDatesHandler = showSuccessHandler = new Handler();
        }
    }

    public static void navigateBack(StarTriplePanaActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Adds one bid to AppState.marketResults if the wallet covers it and the selected close time
     * has not passed. Otherwise it shows a toast and leaves the list unchanged.
     */
    public void placeBid(String digit, String bidPoints) {
        totalPoints = AppState.marketResultsPoints();
        // The points already in the list count against the wallet too. With a balance of 100 and
        // 80 points already added, a new bid of 30 is refused because 110 is more than 100.
        if (totalPoints + Integer.parseInt(bidPoints) <= AppState.walletBalance) {
            String date_pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat(date_pattern);

            try {
                Date cDate = dateTimeFormat.parse(bidCloseTime);
                long bidCloseTimeInMills = cDate.getTime();
                // Formatting the current time and parsing it back drops the milliseconds, so both
                // values are compared at whole-second precision.
                String d = dateTimeFormat.format(new Date(System.currentTimeMillis()));
                Date currentDate = dateTimeFormat.parse(d);
                long nowInMills = currentDate.getTime();
                // Bids are accepted only strictly before the close second; at the close second
                // itself the add is refused.
                if (nowInMills < bidCloseTimeInMills) {
                    // bidDate, which holds the selected entry's id, goes into the record together
                    // with the user and game ids.
                    AppState.marketResults.add(new BidRecord(userId, bidDate, gameId, "1", "1", digit, bidPoints));

                    // The input fields are cleared only after a successful add, so a refused bid
                    // keeps what was typed.
                    pointText.setText(null);
                    digitText.setText(null);

                    // The adapter is handed the same shared list again so the new row appears.
                    pointsAdapter.setItems(AppState.marketResults);
                } else {
                    Toast.makeText(this, "Open Bid is Closed Please Select another", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception pe) {
            }
        } else {
            Toast.makeText(this, "You Dont have sufficient points for this Bid please add funds", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    /**
     * Shows AppState.starlineEntries in the spinner and replaces the listener set in onCreate with
     * one that decides which entry can take bids.
     */
    public void loadBidDates() {
        ArrayAdapter<GameBid> adapter = new BidTimeAdapter(this, R.layout.bid_date_card, AppState.starlineEntries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gameDateSpinner.setAdapter(adapter);
        pointsAdapter.setItems(AppState.marketResults);
        gameDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is read from the spinner itself, not from the position argument.
                int id_ = parent.getSelectedItemPosition();
                // Only entries whose status is "1" can take bids. Any other entry clears bidDate
                // and bidCloseTime so that the add button refuses.
                if (AppState.starlineEntries.get(id_).status.equals("1")) {
                    // For these entries the openTime field holds the close timestamp in the
                    // "yyyy-MM-dd HH:mm:ss" form parsed below. The id field later becomes
                    // bidDate.
                    bidCloseTime = AppState.starlineEntries.get(id_).openTime;

                    String date_pattern = "yyyy-MM-dd HH:mm:ss";
                    SimpleDateFormat dateTimeFormat = new SimpleDateFormat(date_pattern);
                    try {
                        Date cDate = dateTimeFormat.parse(bidCloseTime);
                        long bidCloseTimeInMills = cDate.getTime();
                        String d = dateTimeFormat.format(new Date(System.currentTimeMillis()));
                        Date currentDate = dateTimeFormat.parse(d);
                        long nowInMills = currentDate.getTime();
                        // The comparison is strict, so an entry whose close second equals the
                        // current second is still accepted here, but placeBid refuses it.
                        if (nowInMills > bidCloseTimeInMills) {
                            bidCloseTime = "";
                            bidDate = "";
                            Toast.makeText(StarTriplePanaActivity.this,
                                    "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                        } else {
                            bidDate = AppState.starlineEntries.get(id_).id;
                        }
                    } catch (ParseException pe) {
                        bidCloseTime = "";
                        bidDate = "";
                        pe.printStackTrace();
                    }
                } else {
                    bidDate = "";
                    bidCloseTime = "";
                    Toast.makeText(StarTriplePanaActivity.this,
                            "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
