/*
 * Fetches the notice list. fetchNotices starts a thread that only enqueues a POST with no form
 * fields. handleNoticesResponse parses the reply array on a new thread into AppState.notifications
 * and then messages Noticebord.handler. This service builds its request inline rather than through
 * a task class, and a network error reaches an empty listener.
 */
package app.network;

import android.content.Context;

import common.net.request.queue.RequestQueueSingleton;

import app.models.Notice;

import app.session.AppState;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.garnotra.activity.profile.Noticebord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeService {

    public static Thread worker = new Thread();

    public static void fetchNotices(final Context context) {

        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                Request<String> stringRequest = new StringRequest(Request.Method.POST,
                        AppState.serverUrl + "API/" + "notice.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                NoticeService.handleNoticesResponse(response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }
                );
                // Same retry policy as the other services: a 10 s first timeout, then one retry of
                // 20000 ms.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1, 1f));
                RequestQueueSingleton.getInstance(context).addToRequestQueue(stringRequest);
            }
        });
        worker.start();
    }

    public static void handleNoticesResponse(final String response) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray noticeArray = new JSONArray(response);
                    // A new list is made only when the array has entries; an empty reply keeps the
                    // previous notices and still sends the message.
                    if (noticeArray.length() > 0) {
                        AppState.notifications = new ArrayList<>();
                    }
                    for (int i = 0; i < noticeArray.length(); i++) {
                        JSONObject jsonNotice = noticeArray.getJSONObject(i);
                        // Notice keeps only notice_details, but id and notice_name must still be
                        // present, or getString throws and the handler is not messaged.
                        Notice notice = new Notice(jsonNotice.getString("id"), jsonNotice.getString("notice_name"), jsonNotice.getString("notice_details"));
                        AppState.notifications.add(notice);
                    }
                    // Inside the try, so a JSON error prints a trace and Noticebord gets no
                    // message.
                    Noticebord.handler.sendEmptyMessage(1);
                    Thread.currentThread().interrupt();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

}
