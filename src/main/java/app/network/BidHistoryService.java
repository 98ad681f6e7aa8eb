/*
 * Loads the bid history in two stages. fetchBidHistory starts a thread whose BidHistoryTask only
 * enqueues the request. When the reply arrives, handleBidHistoryResponse parses it on another new
 * thread into a fresh AppState.bidHistory list. The screen learns of the result only through a
 * message to BidHistory.refreshHandler, which is sent after parsing whether it succeeded or not.
 */
package app.network;

import android.content.Context;

import app.models.BidHistoryItem;

import app.session.AppState;

import com.garnotra.activity.history.BidHistory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BidHistoryService {
    /**
     * Replaced on each fetch; it holds the most recently started enqueuing thread.
     */
    public static Thread worker = new Thread();

    public static void fetchBidHistory(Context context, String userId) {

        worker = new Thread(new BidHistoryTask(userId, context));
        worker.start();

    }

    public static void handleBidHistoryResponse(final String response) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray gameBidlist = new JSONArray(response);

                    // start for each game bid record
                    AppState.bidHistory = new ArrayList<>(); // a new list: the screen's stays until its handler takes this one

                    // A JSON error part way through leaves the list holding the rows parsed so
                    // far, e.g. two of five if the third row lacks a key.
                    for (int i = 0; i < gameBidlist.length(); i++) {
                        JSONObject jsonbid = gameBidlist.getJSONObject(i);
                        BidHistoryItem bidHistory = new BidHistoryItem();
                        // keys read without storing their values
                        jsonbid.getString("lineschaduleid");
                        bidHistory.gameId = jsonbid.getString("gameid");
                        bidHistory.bidAmount = jsonbid.getString("bid_amount");
                        bidHistory.value = jsonbid.getString("value");
                        jsonbid.getString("value_name");
                        bidHistory.gameType = jsonbid.getString("game_type");
                        bidHistory.bidDate = jsonbid.getString("biddate");
                        bidHistory.winningStatus = jsonbid.getString("winning_status");
                        bidHistory.id = jsonbid.getString("id");
                        jsonbid.getString("schedule_date");

                        jsonbid.getString("opentime");
                        jsonbid.getString("closetime");
                        bidHistory.lineName = jsonbid.getString("line_name");
                        AppState.bidHistory.add(bidHistory);
                    }
                } catch (Exception e) {
                }
                // Sent outside the try, so the screen is told to refresh on success, on an empty
                // array and on a parse failure alike.
                BidHistory.refreshHandler.sendEmptyMessage(1);
                Thread.currentThread().interrupt();
            }
        });
        thread.start();
    }

}
