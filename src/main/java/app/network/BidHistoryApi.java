/*
 * Fetches a user's star bid history for a date range and rebuilds the shared AppState.bidHistory
 * list from the reply. loadStarBidHistory starts a new thread that builds a Volley POST carrying
 * the user id and both dates. The reply string goes to parseStarBidHistory, which parses on
 * another new thread and then messages StarBidHistory.historyHandler. That handler gets the same
 * what=1 after a parse and after a failed request, so the screen must read the list itself to see
 * what changed.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import android.content.Context;

import com.garnotra.activity.starline.StarBidHistory;

import common.net.request.queue.RequestQueueSingleton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.models.BidHistoryItem;
import app.session.AppState;

public class BidHistoryApi {

    /**
     * Replaced on every load call; the unstarted placeholder keeps it from ever being null.
     */
    public static Thread bidHistoryThread = new Thread();


    public static void loadStarBidHistory(Context context, String userId,String fromDate,String toDate) {




        // The thread only builds and enqueues the request; the reply arrives later through the
        // listeners, after run has returned.
        bidHistoryThread = new Thread(new Runnable() {
            @Override
            public void run() {



                Request<String> stringRequest = new StringRequest(Request.Method.POST, AppState.serverUrl + "API/" + "star_bidhistory.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {

                                parseStarBidHistory(s);

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // A network failure sends the same signal as a finished parse, and
                                // bidHistory keeps its previous contents.
                                StarBidHistory.historyHandler.sendEmptyMessage(1);

                            }
                        })
                {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("user_id", userId);
                        params.put("startdate", fromDate);
                        params.put("enddate", toDate);


                        return params;
                    }


                };

                // Ten-second timeout, one retry, backoff 1.0: Volley adds timeout times multiplier
                // per retry, so the second attempt waits 10000 + 10000 = 20000 ms before the error
                // listener runs.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                RequestQueueSingleton.getInstance(context).addToRequestQueue(stringRequest);  //Volley Request Started

            }
        });

        bidHistoryThread.start();

    }

    public static void parseStarBidHistory(final String response) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // If the reply is not a JSON array this throws before the list is replaced, so
                    // the old history survives and the handler below still fires.
                    JSONArray responseArray = new JSONArray(response);

                    // An empty array means no bids in the range, so the earlier history is cleared too.
                    AppState.bidHistory = new ArrayList<>();

                    for(int i=0;i<responseArray.length();i++){

                        // getString throws when a key is missing, and the catch then ends the
                        // loop, leaving the items added so far. Every key read below, including
                        // those kept only in locals, must therefore be present.
                        JSONObject lineObj = responseArray.getJSONObject(i);

                        BidHistoryItem historyItem = new BidHistoryItem();

                        String line_shedule_id = lineObj.getString("lineschaduleid");
                        historyItem.gameId = lineObj.getString("gameid");
                        historyItem.bidAmount = lineObj.getString("bid_amount");
                        historyItem.value = lineObj.getString("value");
                        String number_name = lineObj.getString("value_name");
                        historyItem.gameType = lineObj.getString("game_type");
                        historyItem.bidDate = lineObj.getString("biddate");
                        historyItem.winningStatus = lineObj.getString("winning_status");
                        historyItem.id = lineObj.getString("id");

                        String schedule_time = lineObj.getString("schedule_date");
                        String schedule_day = lineObj.getString("opentime");
                        historyItem.lineName = lineObj.getString("line_name");




                        AppState.bidHistory.add(historyItem);

                    }


                } catch (Exception e) {

                }

                // Sits outside the try, so the signal goes out after a full parse, a partial parse
                // or a parse error alike.
                StarBidHistory.historyHandler.sendEmptyMessage(1);




                Thread.currentThread().interrupt();
            }
        }).start();

    }




}
