/*
 * Takes half-sangam bids, each pairing one pana from allPanas with one digit from singleDigits,
 * and sends the list as one batch. A radio group picks the session. The session decides the
 * labels, the order in which the two parts are joined, and the code stored with each bid. onCreate
 * wires the inputs and installs the static handlers, and loadDates sets gameDate from the schedule
 * when reloadDateSpinnerHandler gets a message. The Add button validates the input before addBid
 * appends to the shared marketResults list. Submit sends that list as JSON through BidPlacer with
 * the summed points.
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
import android.widget.RadioGroup;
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

import static app.session.AppState.singleDigits;
import static app.session.AppState.marketResults;
import static app.session.AppState.marketResultsPoints;
import static app.session.AppState.starlineEntries;
import static app.session.AppState.allPanas;
import static app.session.AppState.walletBalance;

/**
 * Screen for half-sangam bids. Each bid pairs one pana from allPanas with one digit from
 * singleDigits. The chosen session decides which part is written first.
 */
public class HalfSangam extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    public Spinner gameDateSpinner;
    public AutoCompleteTextView panaTextView;
    public AutoCompleteTextView singleDigitBidInput;
    public AutoCompleteTextView bidPointsInput;
    public RadioGroup sessionRadioGroup;
    public TextView panaTextLabel;
    public TextView singleDigitTextLabel;
    public Button addBidButton;
    public Button submitBidButton;
    public Toolbar mToolbar;
    public SessionManager sessionManager;
    /**
     * 1 stands for the open session and 0 for the close session. It starts at 1, and the radio
     * group listener changes it.
     */
    public int sessionType = 1;
    /**
     * uid is read from the stored session and sid from the "gameId" intent extra. sid is stored in
     * every bid and, with lineId, goes to loadGameDetails.
     */
    public String uid, lineId, sid;
    public TextView amount;
    public RecyclerView rv;
    /**
     * Static, so each handler can be reached without a reference to a screen object. Every new
     * screen replaces them in onCreate.
     */
    public static Handler walletPointsChangeHandler;
    // The handler this screen set; a newer copy of the screen keeps the ones it set.
    public Handler ownWalletPointsChangeHandler;
    /**
     * Its handleMessage runs loadDates to refill the date spinner.
     */
    public static Handler reloadDateSpinnerHandler;
    /**
     * Its handleMessage reacts only to message code 1, showing a "Bid Success" dialog.
     */
    public static Handler successHandler;
    public GameBidAdapter gameBidAdapter;
    /**
     * The id of the selected schedule entry. "" means nothing open is selected, and the Add button
     * shows a toast instead of adding.
     */
    public String gameDate = "";
    /**
     * Total points of the listed bids, taken from marketResults in addBid and again on submit.
     */
    public int addPoints;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int SDK_INT = android.os.Build.VERSION.SDK_INT;

        // FLAG_SECURE blocks screenshots and showing the window on displays that are not secure.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_half_sangam);

        sessionManager = new SessionManager(this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        uid = user.get("user_id");
        lineId = getIntent().getStringExtra("lineId");
        sid = getIntent().getStringExtra("gameId");
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("Half-Sangam");
        mToolbar.setTitleTextColor(getColor(R.color.textcolor));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow in the toolbar behaves like the back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // marketResults is shared app state. Clearing it keeps bids added on another screen out of
        // this list and this submit.
        marketResults.clear();
        gameDateSpinner = findViewById(R.id.game_date);
        gameDateSpinner.setPrompt("select date");
        gameDateSpinner.setOnItemSelectedListener(this);
        panaTextView = (AutoCompleteTextView) findViewById(R.id.autoedit_text_1);
        singleDigitBidInput = (AutoCompleteTextView) findViewById(R.id.autoedit_text_2);
        panaTextLabel = (TextView) findViewById(R.id.text_1);
        singleDigitTextLabel = (TextView) findViewById(R.id.text_2);
        bidPointsInput = (AutoCompleteTextView) findViewById(R.id.game_point);
        addBidButton = findViewById(R.id.gameadd);
        submitBidButton = findViewById(R.id.confirm_submit_game);
        amount = findViewById(R.id.amt);
        rv = findViewById(R.id.pointsrecycle);
        sessionRadioGroup = findViewById(R.id.sessionradio);
        // Switching session changes sessionType and swaps the labels. It also clears both inputs
        // so a value typed for one role is not added in the other. A checked id that is neither
        // button returns early and leaves everything as it was.
        sessionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.openid) {
                    sessionType = 1;
                    panaTextLabel.setText("Open Pana");
                    singleDigitTextLabel.setText("Close Degit");
                } else if (checkedId == R.id.closeid) {
                    sessionType = 0;
                    panaTextLabel.setText("Close Pana");
                    singleDigitTextLabel.setText("Open Degit");
                } else {
                    return;
                }
                panaTextView.setText(null);
                singleDigitBidInput.setText(null);
            }
        });


        // Pana suggestions come from allPanas and digit suggestions from singleDigits. The
        // validation on Add uses the same two arrays.
        ArrayAdapter<String> panaAdapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, allPanas);
        // Suggestions show from the first typed character.
        panaTextView.setThreshold(1);
        panaTextView.setAdapter(panaAdapter);

        ArrayAdapter<String> digitAdapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, singleDigits);
        singleDigitBidInput.setThreshold(1);
        singleDigitBidInput.setAdapter(digitAdapter);

        // sessionType is still its starting value of 1 here, so the open labels are the ones set.
        if(sessionType==0) {
            panaTextLabel.setText("Close Pana");
            singleDigitTextLabel.setText("Open Digit");
            panaTextView.setText(null);
            singleDigitBidInput.setText(null);
        } else
            if(sessionType==1){
            panaTextLabel.setText("Open Pana");
            singleDigitTextLabel.setText("Close Digit");
            panaTextView.setText(null);
            singleDigitBidInput.setText(null);
        }

        // The adapter is backed by the shared marketResults list. setItems is called after each
        // change to refresh the rows.
        gameBidAdapter = new GameBidAdapter(this, marketResults);
        rv.setAdapter(gameBidAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        addBidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A date must be chosen first. After that, the pana, the digit and then the stake
                // are checked in that order, and the first failure stops the add.
                if (!gameDate.equals("")) {
                    // An exact match against the array is required, the same check as the
                    // suggestions use.
                    if(!isValueInList(allPanas,panaTextView.getText().toString())){
                        panaTextView.setError("Enter valid digit Pana");
                        panaTextView.requestFocus();
                    }else if(!isValueInList(singleDigits,singleDigitBidInput.getText().toString())){
                        singleDigitBidInput.setError("Enter valid Number");
                        singleDigitBidInput.requestFocus();
                    } else {
                        // The minimum stake is 10 points. The empty check comes first, so parseInt
                        // is never given "", nor ten or more digits, too many for an int.
                        if(bidPointsInput.getText().toString().equals("") || bidPointsInput.length() > 9 || !bidPointsInput.getText().toString().equals("") && (Integer.parseInt(bidPointsInput.getText().toString()) < 10)) {
                            // A bad stake gets a toast here rather than an error on the field.
                            Toast.makeText(HalfSangam.this, "Please Enter Minimum 10 Points", Toast.LENGTH_SHORT).show();
                        }else {
                            // Example: with pana "123" and digit "5", session 1 stores "123-5" and
                            // session 0 stores "5-123".
                            if (sessionType == 0) {
                                addBid(singleDigitBidInput.getText() + "-" + panaTextView.getText().toString(), bidPointsInput.getText().toString());
                            } else if (sessionType == 1) {
                                addBid(panaTextView.getText() + "-" + singleDigitBidInput.getText().toString(), bidPointsInput.getText().toString());
                            }
                        }
                    }

                } else {
                    Toast.makeText(HalfSangam.this, "Please Select valid Bid Date", Toast.LENGTH_SHORT).show();
                }


            }
        });


        submitBidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no bids listed, only a toast is shown and nothing is sent.
                if(marketResults.size()==0){
                    Toast.makeText(HalfSangam.this, "Please Add Bid with minimum 10 Points", Toast.LENGTH_SHORT).show();
                }else{
                    try {
                        JSONObject data = new JSONObject();
                        JSONArray jArray = new JSONArray();

                        // The loop's uid and sid hide the fields, so every JSON item is built from
                        // its record. The uid given to placeBid after the loop is the field.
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
                        // Summed again from the list, so the total matches the batch being sent.
                        addPoints = marketResultsPoints();
                        BidPlacer.placeBid(HalfSangam.this, jsonStr, uid, addPoints);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The same handler goes into both fields. onDestroy checks whether the static one is still
        // this screen's.
        ownWalletPointsChangeHandler = walletPointsChangeHandler=new Handler(){

            @Override
            public void handleMessage(Message msg) {
                // walletBalance is read when the message is handled, so the label shows the newest
                // stored value.
                amount.setText(""+walletBalance);
            }
        };
        reloadDateSpinnerHandler=new Handler(){

            @Override
            public void handleMessage(Message msg) {
                loadDates();
            }
        };
        // Created with no Looper argument, it runs on the thread that built it, the UI thread in
        // onCreate, where the dialog can be shown.
        successHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==1){
                    AlertDialog.Builder builder = new AlertDialog.Builder(HalfSangam.this);
                    // Not cancelable, so the dialog stays until OK is pressed.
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
        // The handlers are already installed before either request starts.
        BalanceApi.fetchWallet(this, uid);
        GameScheduleLoader.loadGameDetails(this, sid, lineId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies that arrive after the screen is gone go to a plain handler that keeps no
        // reference to it, unless a newer copy of the screen has set its own.
        if (walletPointsChangeHandler == ownWalletPointsChangeHandler) {
            // Only the wallet handler is checked. The three are always assigned together in
            // onCreate, so it tells whether all three still belong to this screen.
            walletPointsChangeHandler = reloadDateSpinnerHandler = successHandler = new Handler();
        }
    }

    /**
     * Accepts the bid only if the listed total plus this stake is at most walletBalance. Example:
     * with 90 listed and a stake of 20 against a balance of 100, the sum 110 is refused with a
     * toast.
     */
    public void addBid(String biddigit, String points){
        addPoints = marketResultsPoints();
        if((addPoints+(Integer.parseInt(points)))<=walletBalance){
            // Session 1 stores code "20" and session 0 stores "21". The schedule id is taken from
            // gameDate.
            if(sessionType == 1)
                marketResults.add(new BidRecord(uid,gameDate, sid, "", "20", biddigit, points));
            else if (sessionType==0)
                marketResults.add(new BidRecord(uid,gameDate, sid, "", "21", biddigit, points));
            // The inputs are cleared only when the bid is added. A refused bid keeps the typed
            // values.
            bidPointsInput.setText(null);
            panaTextView.setText(null);
            singleDigitBidInput.setText(null);
            gameBidAdapter.setItems(marketResults);
        }else{
            Toast.makeText(this, "You Dont have sufficient points for this Bid please add funds", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Arrays.asList gives a list view of the array, and contains compares with equals. Only an
     * exact, case-sensitive, untrimmed match counts.
     */
    public boolean isValueInList(String[] valueList,String entry){
        List<String> solidOpenTypes = Arrays.asList(valueList);

        return solidOpenTypes.contains(entry);
    }

    /**
     * This listener does nothing. loadDates installs the one that sets gameDate.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Sets a fresh adapter over starlineEntries. The Spinner then reports its initial position, so
     * gameDate is set for the first entry without user action.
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
                // Any status other than "1" clears gameDate and warns the user.
                if (starlineEntries.get(clickedItemId).status.equals("1")) {
                    String dateString = starlineEntries.get(clickedItemId).closeTime;
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date currentTime = new Date(System.currentTimeMillis());
                    try {
                        Date parsedGameTime = format.parse(dateString);
                        // Formatting and parsing the current time drops its milliseconds, so both
                        // times compare at whole seconds in the device time zone.
                        Date parsedCurrentTime = format.parse(format.format(currentTime));
                        // Strictly later means closed. A current time equal to the close time
                        // still allows bidding.
                        if (parsedCurrentTime.getTime() > parsedGameTime.getTime()) {
                            gameDate = "";
                            Toast.makeText(HalfSangam.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                        } else {
                            gameDate = starlineEntries.get(clickedItemId).id;
                        }
                    } catch (ParseException e) {
                        // If the close time cannot be parsed, no date is selected and no toast is
                        // shown.
                        gameDate = "";
                        e.printStackTrace();
                    }
                } else {
                    gameDate = "";
                    Toast.makeText(HalfSangam.this, "NOT AVAILABLE TO BID Please Select another Date", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }
}
