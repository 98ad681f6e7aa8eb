/*
 * Loads the home screen data. fetchHome starts a thread whose HomeTask enqueues the POST, and
 * handleHomeResponse parses the reply on a new thread. The reply's line array becomes
 * AppState.gameLines and its wallet object sets AppState.walletBalance.
 * HomeActivity.refreshHandler gets its message only when both parse; a JSON error prints a trace
 * and the screen is not told.
 */
package app.network;

import android.content.Context;

import app.models.GameLine;

import app.session.AppState;

import com.garnotra.activity.HomeActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeService {
    public static Thread worker = new Thread();

    public static void fetchHome(Context context, String userId) {

        worker = new Thread(new HomeTask(userId, context));
        worker.start();

    }

    public static void handleHomeResponse(final String response) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonresponse = new JSONObject(response);
                    JSONArray gamesArray = jsonresponse.getJSONArray("line");

                    // start for each game
                    if (gamesArray.length() > 0) {
                        AppState.gameLines = new ArrayList<>(); // a new list: the screen's stays until its handler takes this one
                    }
                    for (int i = 0; i < gamesArray.length(); i++) {
                        JSONObject jsonGame = gamesArray.getJSONObject(i);
                        JSONObject lineName = jsonGame.getJSONObject("linename");
                        GameLine gameLine = new GameLine();
                        gameLine.id = lineName.getString("id");
                        gameLine.lineName = lineName.getString("line_name");

                        // An empty schedule arrives as an empty array whose string form is "[]";
                        // such a line gets empty strings for all four schedule fields.
                        if (jsonGame.getString("line_schadule").toString().equals("[]")) {
                            gameLine.schedule = "";
                            gameLine.openTime = "";
                            gameLine.closeTime = "";
                            gameLine.status = "";
                        } else {
                            JSONObject lineSchadule = jsonGame.getJSONObject("line_schadule");
                            // Joins three values with dashes, e.g. openpana "123", jodi "45" and
                            // closepana "678" give "123-45-678".
                            gameLine.schedule = lineSchadule.getString("openpana") + "-" + lineSchadule.getString("jodi") + "-" + lineSchadule.getString("closepana");
                            gameLine.openTime = lineSchadule.getString("opentime");
                            gameLine.closeTime = lineSchadule.getString("closetime");
                            gameLine.status = lineSchadule.getString("line_status");
                        }
                        AppState.gameLines.add(gameLine);

                    }

                    JSONObject walletObj = jsonresponse.getJSONObject("wallet");
                    String amount = walletObj.getString("wallet_amount").toString();
                    // The wallet amount must be a whole-number string, e.g. "1500" gives 1500.
                    AppState.walletBalance = Integer.parseInt(amount);
                    HomeActivity.refreshHandler.sendEmptyMessage(1);
                    Thread.currentThread().interrupt();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

}
