/*
 * Fetches the star-line home listing and rebuilds AppState.starLines from it. loadStarLineHome
 * starts a new thread that posts an empty-form request through Volley. The reply goes to
 * parseStarLineHome, which builds one GameLine per array element on another thread and then
 * messages StarLineActivity.refreshHandler. A failed request changes nothing and sends no message.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import android.content.Context;

import com.garnotra.activity.starline.StarLineActivity;

import common.net.request.queue.RequestQueueSingleton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.models.GameLine;
import app.session.AppState;

public class LineDataApi {
    public static Thread starLineThread = new Thread();


    public static void loadStarLineHome(final Context context) {
        starLineThread = new Thread(new Runnable() {
            @Override
            public void run() {

                Request<String> stringRequest = new StringRequest(Request.Method.POST, AppState.serverUrl + "API/" + "starline_home.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {

                                parseStarLineHome(s);

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {


                            }
                        })
                {
                    @Override
                    public Map<String, String> getParams() {
                        // No fields are sent; the map is empty but the request still goes out as a
                        // POST.
                        Map<String, String> params = new HashMap<>();

                        return params;
                    }
                };

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                RequestQueueSingleton.getInstance(context).addToRequestQueue(stringRequest);  //Volley Request Started

            }
        });

        starLineThread.start();

    }

    public static void parseStarLineHome(final String response) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONArray responseArray = new JSONArray(response);

                    // The list is replaced only when the reply has elements; an empty array keeps
                    // the previous lines, and the handler below still fires.
                    if (responseArray.length() > 0) {
                        AppState.starLines = new ArrayList<>();

                    }

                    for (int i = 0; i < responseArray.length(); i++) {

                        JSONObject lineObj = responseArray.getJSONObject(i);

                        // Each element must carry a "linename" object with id and line_name. A
                        // missing key throws, which ends the parse before the handler is messaged
                        // and keeps the lines added so far.
                        JSONObject lineNameObj = lineObj.getJSONObject("linename");
                        GameLine gameLine = new GameLine();
                        gameLine.id = lineNameObj.getString("id");
                        gameLine.lineName = lineNameObj.getString("line_name");

                        // An empty array under line_schadule reads back through getString as the
                        // text "[]". Such lines get empty schedule, time and status instead of
                        // reaching getJSONObject, which would throw on an array.
                        if (lineObj.getString("line_schadule").toString().equals("[]")) {

                            gameLine.schedule = "";
                            gameLine.openTime = "";

                            gameLine.status = "";

                        } else {
                            JSONObject lineSchedule = lineObj.getJSONObject("line_schadule");

                            // Joined with a dash: openpana "123" and open_ank "6" give the
                            // schedule "123-6".
                            gameLine.schedule = lineSchedule.getString("openpana") + "-" + lineSchedule.getString("open_ank");
                            gameLine.openTime = lineSchedule.getString("opentime");

                            gameLine.status = lineSchedule.getString("linestatus");


                        }

                        AppState.starLines.add(gameLine);

                    }


                    StarLineActivity.refreshHandler.sendEmptyMessage(1);


                    Thread.currentThread().interrupt();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
