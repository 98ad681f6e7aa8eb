package app.network;

import android.content.Context;

import com.garnotra.activity.NotificationActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.models.Notice;
import app.session.AppState;

public class NotificationLoader {

    public static Thread fetchThread = new Thread();


    /**
     * Fires the request from a new thread. The response goes to parseNotifications; a failed
     * request is dropped with no signal to the screen.
     */
    public static void fetchNotifications(final Context context) {
        fetchThread = new Thread(new Runnable() {
            @Override
            public void run() {




                c.a.b.m stringRequest = new c.a.b.u.i(1, c.a.a.a.a_2.a("https://api.example/admin/API/", "notification.php"),
                        new c.a.b.o.b_2() {
                            @Override
                            public void a(Object s) {
                                parseNotifications((String) s);

                            }
                        },
                        new c.a.b.o.a_2() {
                            @Override
                            public void a(c.a.b.s volleyError) {

                            }
                        });

                stringRequest.n = new c.a.b.e_2(10000, 1, 1.0f);
                a.a.a.a.a_2.b(context).a(stringRequest);  //Volley Request Started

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

                    // An empty array keeps the previous list instead of clearing it, so the screen
                    // still shows the earlier notices.
                    if(responseArray.length()>0){
                        AppState.notifications.clear();

                    }

                    for(int i=0;i<responseArray.length();i++){

                        JSONObject lineObj = responseArray.getJSONObject(i);
                        String id = lineObj.getString("id");
                        String note_name = lineObj.getString("notification_name");
                        String note_details = lineObj.getString("notification_details");

                        Notice note = new Notice(id,note_name,note_details);

                        AppState.notifications.add(note);

                    }




                    // Sent only after the whole list is built. A JSONException skips this, so the
                    // screen gets no refresh.
                    NotificationActivity.notificationHandler.sendEmptyMessage(1);




                    Thread.currentThread().interrupt();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }




}
