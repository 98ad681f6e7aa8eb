/*
 * Loads the star-line schedule for one game and line, fills the shared AppState.starlineEntries
 * and marketNames lists, and tells the calling screen to refresh. loadStarLineGameDetails records
 * the caller's name in currentActivityName, shows a blocking progress dialog and posts both ids
 * through Volley from a new thread. The reply closes the dialog and is handed to
 * parseStarLineGameDetails, which rebuilds both lists on another thread. It then messages the
 * handler of whichever of four star-line screens matches the recorded name.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import android.app.ProgressDialog;
import android.content.Context;

import com.garnotra.activity.starline.StarDoublePanaActivity;
import com.garnotra.activity.starline.StarSignlePanaActivity;
import com.garnotra.activity.starline.StarSingleDigitActivity;
import com.garnotra.activity.starline.StarTriplePanaActivity;

import common.net.request.queue.RequestQueueSingleton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.models.GameBid;
import app.session.AppState;

public class GameDataApi {

    /**
     * Set by the load call and read by the later parse; a newer load overwrites it, so the parse
     * routes to the most recent caller. It must be set before parseStarLineGameDetails runs.
     */
    public static String currentActivityName;
    public static Thread loadThread = new Thread();

    public static void loadStarLineGameDetails(Context context, String gId, String lineId, String activityClassName){
        currentActivityName = activityClassName;


        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait");
        // Not cancellable, so the screen stays blocked until the response or error listener
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();



        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Request<String> stringRequest = new StringRequest(Request.Method.POST, AppState.serverUrl + "API/" + "starlinegamedigit_inside.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                dialog.dismiss();
                                parseStarLineGameDetails(s);

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // On failure only the dialog closes; no list changes and no screen
                                // handler is messaged.
                                dialog.dismiss();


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


                // One retry with backoff 1.0 doubles the timeout, so the attempts wait 10000 ms
                // and then 20000 ms.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                RequestQueueSingleton.getInstance(context).addToRequestQueue(stringRequest);  //Volley Request Started

            }
        });


        loadThread.start();

    }

    public static void parseStarLineGameDetails(final String response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONArray responseArray = new JSONArray(response);



                    // The entry list is cleared in place while marketNames gets a new list, so
                    // both start empty on every parse; an empty array leaves both empty and still
                    // signals the screen.
                    AppState.starlineEntries.clear();
                    AppState.marketNames = new ArrayList<String>();

                    for(int i=0;i<responseArray.length();i++){
                        JSONObject js = responseArray.getJSONObject(i);

                        // scedule_date is also stored in marketNames, so position i in both lists
                        // refers to the same reply element.
                        GameBid bid = new GameBid(js.getString("id").toString(),
                                js.getString("scedule_date").toString(),
                                js.getString("opentime").toString(),
                                js.getString("opentime").toString(),
                                js.getString("linestatus").toString());
                        AppState.starlineEntries.add(bid);
                        AppState.marketNames.add(js.getString("scedule_date").toString());



                    }




                    //If Single Digit
                    if(currentActivityName.equals("StarSingleDigitActivity")){
                        StarSingleDigitActivity.dateHandler.sendEmptyMessage(1);

                    }

                    //If Single Pana
                    if(currentActivityName.equals("StarSignlePanaActivity")){
                        StarSignlePanaActivity.dateHandler.sendEmptyMessage(1);

                    }
                    //If Double Pana
                    if(currentActivityName.equals("StarDoublePanaActivity")){
                        StarDoublePanaActivity.bidDatesHandler.sendEmptyMessage(1);

                    }
                    //If Triple Pana
                    if(currentActivityName.equals("StarTriplePanaActivity")){
                        StarTriplePanaActivity.refreshDatesHandler.sendEmptyMessage(1);

                    }




                    Thread.currentThread().interrupt();


                } catch (JSONException e) {
                    // A parse error skips every handler, so the screen gets no refresh, though the
                    // lists may already be cleared or partly refilled.
                    e.printStackTrace();
                }
            }
        }).start();

    }




}
