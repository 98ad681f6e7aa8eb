/*
 * Loads the user's star line winnings for a date range into AppState.winnings and tells the star
 * winning history screen to redraw. fetchWinningHistory runs StarWinningHistoryTask on a new
 * thread, and its success listener passes the body to parseWinningHistory. That method builds the
 * list on another thread and then sends message 1.
 */
package app.network;

import android.content.Context;

import app.models.Wallet;
import app.session.AppState;

import com.garnotra.activity.starline.StarWinningHistory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StarWinningHistoryFetcher {
    public static Thread fetchThread = new Thread();

    public static void fetchWinningHistory(Context context, String userId, String startDate, String endDate) {
        fetchThread = new Thread(new StarWinningHistoryTask(userId, startDate, endDate, context));
        fetchThread.start();
    }

    public static void parseWinningHistory(final String response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray array = new JSONArray(response);
                    // A fresh list replaces the old one before parsing, so a failure partway
                    // through leaves only the rows read so far; WinningHistoryFetcher writes this
                    // same field.
                    AppState.winnings = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject dataObject = array.getJSONObject(i);
                        Wallet data = new Wallet();
                        // These keys are read but not stored
                        dataObject.getString("id");
                        // Even when unkept, each getString throws if its key is missing, which
                        // ends the loop at that row.
                        dataObject.getString("request_id");
                        data.date = dataObject.getString("date");
                        data.amount = dataObject.getString("amount");
                        dataObject.getString("debit_credit");
                        dataObject.getString("gameid");
                        dataObject.getString("lineschaduleid");
                        dataObject.getString("biddate");
                        AppState.winnings.add(data);
                    }
                } catch (Exception e) {
                }
                // Sent even when parsing failed, so the screen redraws from whatever list is
                // there.
                StarWinningHistory.refreshHandler.sendEmptyMessage(1);
                Thread.currentThread().interrupt();
            }
        }).start();
    }
}
