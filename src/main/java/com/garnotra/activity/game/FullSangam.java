/*
 * Takes full-sangam bids, where each bid joins an open and a close pana from allPanas as
 * "open-close", and sends the list as one batch. onCreate wires the inputs and buttons, installs
 * the static handlers, then asks for the wallet balance and the game schedule. When
 * reloadDateSpinnerHandler gets a message, loadDates fills the date spinner from starlineEntries
 * and sets gameDate. The Add button needs a valid gameDate and checks both values and the stake
 * before addBid appends to the shared marketResults list. Submit turns that list into a JSON array
 * and hands it to BidPlacer with the summed points.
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.models.BidRecord;
import app.models.GameBid;
import app.network.BalanceApi;
import app.network.BidPlacer;
import app.network.GameScheduleLoader;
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

import static app.session.AppState.marketResults;
import static app.session.AppState.marketResultsPoints;
import static app.session.AppState.starlineEntries;
import static app.session.AppState.allPanas;
import static app.session.AppState.walletBalance;

/**
 * Screen for full-sangam bids. Each bid pairs an open value and a close value, both from
 * allPanas, and they are joined as "open-close". Bids collect in the shared marketResults list
 * and are all sent in one submit.
 */
public class FullSangam extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    public Spinner gameDateSpinner;
    public AutoCompleteTextView openBidInput;
    public AutoCompleteTextView closeBidInput;
    public AutoCompleteTextView bidPointsInput;
    public Button addBidButton;
    public Button submitBidButton;
    public Toolbar mToolbar;
    public SessionManager sessionManager;
    /**
     * uid comes from the stored session and sid from the "gameId" extra. Each bid stores both, and
     * sid and lineId go to loadGameDetails.
     */
    public String uid, lineId, sid;
    public TextView amount;
    public RecyclerView rv;
    /**
     * Static, so each handler can be reached without a reference to a screen object. Each new
     * screen overwrites them in onCreate.
     */
    public static Handler walletPointsChangeHandler;
    // The handler this screen set; a newer copy of the screen keeps the ones it set.
    public Handler ownWalletPointsChangeHandler;
    /**
     * Its handleMessage calls loadDates, which rebuilds the date spinner from starlineEntries.
     */
    public static Handler reloadDateSpinnerHandler;
    /**
     * Its handleMessage shows the "Bid Success" dialog, but only for message code 1.
     */
    public static Handler successHandler;
    public GameBidAdapter gameBidAdapter;
    /**
     * Holds the id of the chosen schedule entry, not a date string. "" means no open entry is
     * chosen, and the Add button refuses bids while it is "".
     */
    public String gameDate = "";
    /**
     * Sum of the points of the listed bids, taken from marketResults before addBid checks it
     * against walletBalance and before it goes to BidPlacer along with the batch.
     */
    public int addPoints;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int SDK_INT = android.os.Build.VERSION.SDK_INT;

        // FLAG_SECURE keeps the window out of screenshots and off displays that are not secure.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_full_sangam);

        sessionManager = new SessionManager(this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        uid = user.get("user_id");
        lineId = getIntent().getStringExtra("lineId");
        sid = getIntent().getStringExtra("gameId");
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("Full-Sangam");
        mToolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow takes the same path as the system back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // marketResults is shared app state. Clearing it means bids left from another screen are
        // neither shown nor submitted here.
        marketResults.clear();
        gameDateSpinner = findViewById(R.id.game_date);
        gameDateSpinner.setPrompt("select date");
        gameDateSpinner.setOnItemSelectedListener(this);
        openBidInput = (AutoCompleteTextView) findViewById(R.id.autoedit_text_1);
        closeBidInput = (AutoCompleteTextView) findViewById(R.id.autoedit_text_2);
        bidPointsInput = (AutoCompleteTextView) findViewById(R.id.game_point);
        addBidButton = findViewById(R.id.gameadd);
        submitBidButton = findViewById(R.id.confirm_submit_game);
        amount = findViewById(R.id.amt);
        rv = findViewById(R.id.pointsrecycle);

        // With a threshold of 1, suggestions from allPanas appear after the first typed character.
        ArrayAdapter<String> openBidAdapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, allPanas);
        openBidInput.setThreshold(1);
        openBidInput.setAdapter(openBidAdapter);

        ArrayAdapter<String> closeBidAdapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, allPanas);
        closeBidInput.setThreshold(1);
        closeBidInput.setAdapter(closeBidAdapter);

        // The adapter shows the shared marketResults list. addBid and loadDates call setItems
        // after the list changes so the rows refresh.
        gameBidAdapter = new GameBidAdapter(this, marketResults);
        rv.setAdapter(gameBidAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        addBidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gameDate.equals("")) {
                    Toast.makeText(FullSangam.this, "Please Select valid Bid Date", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Both values must equal an entry of allPanas exactly. Empty and "0" are
                    // rejected before the lookup.
                    if (openBidInput.getText().toString().equals("") || openBidInput.getText().toString().equals("0") || !isValueInList(allPanas,openBidInput.getText().toString())) {
                        openBidInput.setError("Enter valid digit number");
                        openBidInput.requestFocus();
                        return;
                    } else if (closeBidInput.getText().toString().equals("") || closeBidInput.getText().toString().equals("0") || !isValueInList(allPanas,closeBidInput.getText().toString())) {
                        closeBidInput.setError("Enter valid digit number");
                        closeBidInput.requestFocus();
                        return;
                    }
                }
                // The minimum stake is 10 points. The empty check comes first, so parseInt is
                // never given "", nor ten or more digits, too many for an int.
                if (bidPointsInput.getText().toString().equals("") || bidPointsInput.length() > 9 || !bidPointsInput.getText().toString().equals("") && Integer.parseInt(bidPointsInput.getText().toString()) < 10) {
                    bidPointsInput.setError("Enter Minimum 10 Points");
                    bidPointsInput.requestFocus();
                } else {
                    // If "123" and "456" were both in allPanas, the bid digit stored would be
                    // "123-456".
                    addBid(openBidInput.getText()+"-"+closeBidInput.getText().toString(), bidPointsInput.getText().toString());
                }
            }
        });

        submitBidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list only shows a toast, so no request is sent.
                if(marketResults.size()==0){
                    Toast.makeText(FullSangam.this, "Please Add Bid with minimum 10 Points", Toast.LENGTH_SHORT).show();
                }else{
                    try {
                        JSONObject data = new JSONObject();
                        JSONArray jArray = new JSONArray();

                        // The locals uid and sid here hide the fields of the same names, so each
                        // JSON item takes its values from the record. The placeBid call after the
                        // loop uses the field uid again.
                        for (BidRecord c:marketResults) {
                            String uid = c.userId;
                            String sid = c.scheduleId;
                            String sessionType = c.session;
                            String sessionId = c.sessionId;
                            String gameId = c.gameId;
                            String digit = c.digit;
                            String points = c.points;

                            JSONObject item = new JSONObject();
                            item.put("user_id", uid);
                            item.put("schedulid", sid);
                            item.put("session", sessionType);
                            item.put("session_id", sessionId);
                            item.put("gameid", gameId);
                            item.put("biddigit", digit);
                            item.put("bidpoint", points);
                            jArray.put(item);
                        }
                        String jsonStr = jArray.toString();
                        // The total is worked out again from the list, so it matches the batch
                        // sent even if the list changed after the last addBid.
                        addPoints = marketResultsPoints();
                        BidPlacer.placeBid(FullSangam.this, jsonStr, uid, addPoints);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Both fields get the same object. onDestroy compares them later to tell whether a newer
        // screen has replaced the handler.
        ownWalletPointsChangeHandler = walletPointsChangeHandler=new Handler(){

            @Override
            public void handleMessage(Message msg) {
                // Reads walletBalance at the moment the message is handled, so the label shows the
                // latest stored balance.
                amount.setText(""+walletBalance);
            }
        };
        reloadDateSpinnerHandler=new Handler(){

            @Override
            public void handleMessage(Message msg) {
                loadDates();
            }
        };
        // A handler made with no Looper argument is bound to the thread that creates it, which
        // here is the UI thread running onCreate. Its dialogs are therefore built on that thread.
        successHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==1){
                    AlertDialog.Builder builder = new AlertDialog.Builder(FullSangam.this);
                    // The dialog cannot be dismissed by tapping outside it. Only OK closes it.
                    builder.setCancelable(false);
                    builder.setMessage("Bid Success");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        };
        // The three handlers are already set before these two calls start.
        BalanceApi.fetchWallet(this, uid);
        GameScheduleLoader.loadGameDetails(this, sid, lineId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies that arrive after the screen is gone go to a plain handler that keeps no
        // reference to it, unless a newer copy of the screen has set its own.
        if (walletPointsChangeHandler == ownWalletPointsChangeHandler) {
            // Only the wallet handler is compared. All three are set together in onCreate, so it
            // stands for the other two.
            walletPointsChangeHandler = reloadDateSpinnerHandler = successHandler = new Handler();
        }
    }

    /**
     * Adds one bid only if the points already listed plus this stake fit the wallet. Example: with
     * 150 listed, a stake of 60 and a balance of 200, the sum 210 exceeds 200 and the bid is
     * refused with a toast.
     */
    public void addBid(String biddigit, String points){
        addPoints = marketResultsPoints();
        if((addPoints+(Integer.parseInt(points)))<=walletBalance){
            // Each bid stores the user, the chosen schedule id in gameDate, sid, an empty string
            // and the fixed code "22", then the joined digits and the stake text.
            marketResults.add(new BidRecord(uid,gameDate, sid, "", "22", biddigit, points));
            // The inputs are cleared only after a successful add. A refused bid keeps what was
            // typed.
            bidPointsInput.setText(null);
            openBidInput.setText(null);
            closeBidInput.setText(null);
            gameBidAdapter.setItems(marketResults);
        }else{
            Toast.makeText(this, "You Dont have sufficient points for this Bid please add funds", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Wraps the array in a list and uses contains, which compares with equals. The match is exact
     * and case-sensitive, with no trimming, so " 123" does not match "123".
     */
    public boolean isValueInList(String[] valueList,String entry){
        List<String> solidOpenTypes = Arrays.asList(valueList);

        return solidOpenTypes.contains(entry);
    }

    /**
     * The screen's own listener does nothing. loadDates replaces it with a listener that sets
     * gameDate.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Rebuilds the spinner from starlineEntries each time it runs. Setting the adapter makes the
     * Spinner report its first position, so gameDate is set for the first entry without a tap.
     */
    public void loadDates() {
        ArrayAdapter<GameBid> adapter = new BidTimeAdapter(this, R.layout.bid_date_card, starlineEntries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gameDateSpinner.setAdapter(adapter);
        gameBidAdapter.setItems(marketResults);
        gameDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                int clickedItemId = parentView.getSelectedItemPosition();
                // Only entries with status "1" can be bid on. Any other status clears gameDate, so
                // Add refuses bids.
                if (starlineEntries.get(clickedItemId).status.equals("1")) {
                    String dateString = starlineEntries.get(clickedItemId).closeTime;
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date currentTime = new Date(System.currentTimeMillis());
                    try {
                        Date parsedGameTime = format.parse(dateString);
                        // The current time is formatted and then parsed back, which drops the
                        // milliseconds. Both times are then at one-second precision in the device
                        // time zone.
                        Date parsedCurrentTime = format.parse(format.format(currentTime));
                        // The comparison is strict. With a close time of 14:30:00, bids are still
                        // allowed at exactly 14:30:00 but not at 14:30:01.
                        if (parsedCurrentTime.getTime() > parsedGameTime.getTime()) {
                            gameDate = "";
                            Toast.makeText(FullSangam.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                        } else {
                            gameDate = starlineEntries.get(clickedItemId).id;
                        }
                    } catch (ParseException e) {
                        // A close time that does not fit "yyyy-MM-dd HH:mm:ss" leaves no date
                        // selected, with no toast.
                        gameDate = "";
                        e.printStackTrace();
                    }
                } else {
                    gameDate = "";
                    Toast.makeText(FullSangam.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }
}
