/*
 * Loads a game's dates and sessions for one line, rebuilds four shared AppState lists and signals
 * the active game screen. loadGameDetails stores the calling Context statically, shows a
 * non-cancellable progress dialog and posts gameId and lineId through Volley from a new thread.
 * The reply closes the dialog and goes to parseGameDetails. On its own thread, that method reads
 * the "result" array into starlineEntries and marketNames and the "session" array into gameSlots
 * and marketTimes. It then picks the screen handler by the simple class name of the stored
 * Context.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import android.app.ProgressDialog;
import android.content.Context;

import com.garnotra.activity.game.DPMotor;
import com.garnotra.activity.game.DoublePana;
import com.garnotra.activity.game.FullSangam;
import com.garnotra.activity.game.HalfSangam;
import com.garnotra.activity.game.JodiDigit;
import com.garnotra.activity.game.SPMotor;
import com.garnotra.activity.game.SingleDigit;
import com.garnotra.activity.game.SinglePana;
import com.garnotra.activity.game.TriplePana;

import common.net.request.queue.RequestQueueSingleton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.models.GameBid;
import app.session.AppState;

public class GameScheduleLoader {

    public static Thread loadThread = new Thread();
    /**
     * Written by loadGameDetails and read by parseGameDetails, so a load must come before any
     * parse; with overlapping loads the parse uses whichever Context arrived last.
     */
    public static Context activityContext;

    public static void loadGameDetails(Context context, String gId, String lineId){
        activityContext = context;
        final ProgressDialog dialog1 = new ProgressDialog(context);
        dialog1.setMessage("Please wait");
        dialog1.setCancelable(false);
        dialog1.show();



        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Request<String> stringRequest = new StringRequest(Request.Method.POST, AppState.serverUrl + "API/" + "getsingildigit_details.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                dialog1.dismiss();
                                parseGameDetails(s);

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // On error only the dialog closes; the shared lists and the
                                // screens are left untouched.
                                dialog1.dismiss();

                            }
                        }) {

                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("gameId", gId);
                        params.put("lineId", lineId);


                        return params;
                    }
                };


                // Two attempts at most: the first times out after 10000 ms, the single retry after
                // 20000 ms, since backoff 1.0 adds the full timeout again.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                RequestQueueSingleton.getInstance(context).addToRequestQueue(stringRequest);  //Volley Request Started

            }
        });


        loadThread.start();

    }

    public static void parseGameDetails(final String response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The reply must be an object holding both a "result" and a "session" array.
                    // They are read in that order, so a missing "session" throws after the first
                    // two lists are already rebuilt, and no screen is signalled.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray responseArray = jsonObject.getJSONArray("result");

                    AppState.starlineEntries.clear();
                    AppState.marketNames = new ArrayList<String>();

                    for(int i=0;i<responseArray.length();i++){
                        JSONObject js = responseArray.getJSONObject(i);

                        // Row i of starlineEntries and of marketNames come from the same result
                        // element, whose schedule_date serves as both the date field and the name.
                        GameBid bid = new GameBid(js.getString("id").toString(),
                                js.getString("schedule_date").toString(),
                                js.getString("opentime").toString(),
                                js.getString("closetime").toString(),
                                js.getString("line_status").toString());
                        AppState.starlineEntries.add(bid);
                        AppState.marketNames.add(js.getString("schedule_date").toString());



                    }

                    JSONArray responseArray2 = jsonObject.getJSONArray("session");

                    // Session rows fill only the id and session fields of GameBid and pass null
                    // for the other three; session_name goes to marketTimes at the same index.
                    AppState.gameSlots.clear();
                    AppState.marketTimes = new ArrayList<String>();
                    for(int i=0;i<responseArray2.length();i++){
                        JSONObject js = responseArray2.getJSONObject(i);

                        AppState.gameSlots.add(new GameBid(js.getString("id").toString(),
                                js.getString("session").toString(), null, null, null));
                        AppState.marketTimes.add(js.getString("session_name").toString());



                    }

                    //If Single Digit
                    if(activityContext.getClass().getSimpleName().equals("SingleDigit")){
                        SingleDigit.dateHandler.sendEmptyMessage(1);

                    }

                    //If Jodi Digit
                    if(activityContext.getClass().getSimpleName().equals("JodiDigit")){
                        JodiDigit.loadDatesHandler.sendEmptyMessage(1);

                    }

                    //If Single Pana
                    if(activityContext.getClass().getSimpleName().equals("SinglePana")){
                        SinglePana.dateHandler.sendEmptyMessage(1);

                    }
                    //If Double Pana
                    if(activityContext.getClass().getSimpleName().equals("DoublePana")){
                        DoublePana.refreshHandler.sendEmptyMessage(1);

                    }
                    //If Triple Pana
                    if(activityContext.getClass().getSimpleName().equals("TriplePana")){
                        TriplePana.dateHandler.sendEmptyMessage(1);

                    }
                    //If SP Motor
                    if(activityContext.getClass().getSimpleName().equals("SPMotor")){
                        com.garnotra.activity.game.SPMotor.loadDatesHandler.sendEmptyMessage(1);

                    }
                    //If DP Motor
                    if(activityContext.getClass().getSimpleName().equals("DPMotor")){
                        DPMotor.refreshHandler.sendEmptyMessage(1);

                    }
                    //If Half Sangam
                    if(activityContext.getClass().getSimpleName().equals("HalfSangam")){
                        HalfSangam.reloadDateSpinnerHandler.sendEmptyMessage(1);

                    }
                    //If Full Sangam
                    if(activityContext.getClass().getSimpleName().equals("FullSangam")){
                        FullSangam.reloadDateSpinnerHandler.sendEmptyMessage(1);

                    }

                    Thread.currentThread().interrupt();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

}
