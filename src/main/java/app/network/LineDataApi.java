package app.network;

import android.content.Context;

import com.garnotra.activity.starline.StarLineActivity;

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

                c.a.b.m stringRequest = new c.a.b.u.i(1, c.a.a.a.a_2.a("https://api.example/admin/API/", "starline_home.php"),
                        new c.a.b.o.b_2() {
                            @Override
                            public void a(Object s) {

                                parseStarLineHome((String) s);

                            }
                        },
                        new c.a.b.o.a_2() {
                            @Override
                            public void a(c.a.b.s volleyError) {


                            }
                        })
                {
                    @Override
                    public Map<String, String> c() {
                        Map<String, String> params = new HashMap<>();

                        return params;
                    }
                };

                stringRequest.n = new c.a.b.e_2(10000, 1, 1.0f);
                a.a.a.a.a_2.b(context).a(stringRequest);  //Volley Request Started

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

                    // An empty array leaves the previous lines in place.
                    if (responseArray.length() > 0) {
                        AppState.gameLinesCopy.clear();

                    }

                    for (int i = 0; i < responseArray.length(); i++) {

                        JSONObject lineObj = responseArray.getJSONObject(i);

                        JSONObject lineNameObj = lineObj.getJSONObject("linename");
                        GameLine gameLine = new GameLine();
                        gameLine.id = lineNameObj.getString("id");
                        gameLine.lineName = lineNameObj.getString("line_name");

                        // An empty line_schadule array marks a line with no schedule, and
                        // getString on that array yields "[]". Any other value is read as an
                        // object below.
                        if (lineObj.getString("line_schadule").toString().equals("[]")) {

                            gameLine.schedule = "";
                            gameLine.openTime = "";

                            gameLine.status = "";

                        } else {
                            JSONObject lineSchedule = lineObj.getJSONObject("line_schadule");

                            // Joins two fields. For example, openpana "128" and open_ank "1" give
                            // "128-1".
                            gameLine.schedule = lineSchedule.getString("openpana") + "-" + lineSchedule.getString("open_ank");
                            gameLine.openTime = lineSchedule.getString("opentime");

                            gameLine.status = lineSchedule.getString("linestatus");


                        }

                        AppState.gameLinesCopy.add(gameLine);

                    }


                    // Reached only when the whole response parsed. A JSONException leaves the
                    // screen without a refresh.
                    StarLineActivity.refreshHandler.sendEmptyMessage(1);


                    Thread.currentThread().interrupt();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
