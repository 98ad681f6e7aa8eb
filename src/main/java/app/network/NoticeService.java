package app.network;

import android.content.Context;

import a.a.a.a.a_2;

import app.models.Notice;

import app.session.AppState;

import c.a.b.e_2;
import c.a.b.m;
import c.a.b.o;
import c.a.b.s;
import c.a.b.u.i;

import com.garnotra.activity.profile.Noticebord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeService {

    public static Thread worker = new Thread();

    public static void fetchNotices(final Context context) {

        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                m stringRequest = new i(1,
                        "https://backend.example/admin/API/" + "notice.php",
                        new o.b_2() {
                            @Override
                            public void a(Object response) {
                                NoticeService.handleNoticesResponse((String) response);
                            }
                        },
                        new o.a_2() {
                            @Override
                            public void a(s error) {
                            }
                        }
                );
                stringRequest.n = new e_2(10000,1, 1f);
                a_2.b(context).a(stringRequest);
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
                    if (noticeArray.length() > 0) {
                        AppState.notifications.clear();
                    }
                    for (int i = 0; i < noticeArray.length(); i++) {
                        JSONObject jsonNotice = noticeArray.getJSONObject(i);
                        Notice notice = new Notice(jsonNotice.getString("id"), jsonNotice.getString("notice_name"), jsonNotice.getString("notice_details"));
                        AppState.notifications.add(notice);
                    }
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
