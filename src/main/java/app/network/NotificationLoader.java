/*
 * Fetches the notification list and rebuilds AppState.notifications from it. fetchNotifications
 * starts a new thread that enqueues a Volley POST with no form fields. parseNotifications turns
 * each array element into a Notice on another thread and then messages
 * NotificationActivity.notificationHandler. A failed request is ignored and sends no message.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import android.content.Context;

import com.garnotra.activity.NotificationActivity;

import common.net.request.queue.RequestQueueSingleton;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.models.Notice;
import app.session.AppState;

public class NotificationLoader {

    public static Thread fetchThread = new Thread();


    public static void fetchNotifications(final Context context) {
        fetchThread = new Thread(new Runnable() {
            @Override
            public void run() {




                // With no getParams override, the POST carries no form fields.
                Request<String> stringRequest = new StringRequest(Request.Method.POST, AppState.serverUrl + "API/" + "notification.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                parseNotifications(s);

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                RequestQueueSingleton.getInstance(context).addToRequestQueue(stringRequest);  //Volley Request Started

            }
        });

        fetchThread.start();

    }

    public static void parseNotifications(final String response) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONArray responseArray = new JSONArray(response);

                    // The list is replaced only when the reply is non-empty: an empty array keeps
                    // the earlier notices yet still messages the screen.
                    if(responseArray.length()>0){
                        AppState.notifications = new ArrayList<>();

                    }

                    for(int i=0;i<responseArray.length();i++){

                        // Each element needs id, notification_name and notification_details. A
                        // missing key throws JSONException, which skips the handler and leaves the
                        // notices added so far in the list.
                        JSONObject lineObj = responseArray.getJSONObject(i);
                        String id = lineObj.getString("id");
                        String note_name = lineObj.getString("notification_name");
                        String note_details = lineObj.getString("notification_details");

                        Notice note = new Notice(id,note_name,note_details);

                        AppState.notifications.add(note);

                    }




                    // Reached only when every element parsed, so the screen is not told about
                    // partial results.
                    NotificationActivity.notificationHandler.sendEmptyMessage(1);




                    Thread.currentThread().interrupt();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }




}
