/*
 * Fetches a user's fund request history. fetchFundRequests starts a thread whose FundRequestTask
 * enqueues the POST. handleFundRequestsResponse parses the JSON array on a new thread into a fresh
 * AppState.fundRequests list. FundRequestHistory.refreshHandler is messaged after parsing whether
 * it succeeded or failed.
 */
package app.network;

import android.content.Context;

import app.models.FundRequest;

import app.session.AppState;

import com.garnotra.activity.history.FundRequestHistory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundRequestService {
    /**
     * Replaced on each fetch; it refers to the latest enqueuing thread.
     */
    public static Thread worker = new Thread();

    public static void fetchFundRequests(Context context, String userId) {

        worker = new Thread(new FundRequestTask(userId, context));
        worker.start();

    }

    public static void handleFundRequestsResponse(final String response) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray gameBidlist = new JSONArray(response);
                    AppState.fundRequests = new ArrayList<>(); // a new list: the screen's stays until its handler takes this one
                    // Each element must carry all six keys; a missing one stops the loop and keeps
                    // only the rows before it.
                    for (int i = 0; i < gameBidlist.length(); i++) {
                        JSONObject jsonbid = gameBidlist.getJSONObject(i);
                        FundRequest fundRequest = new FundRequest();
                        fundRequest.id = jsonbid.getString("id");
                        fundRequest.requestAmount = jsonbid.getString("request_amount");
                        fundRequest.requestDate = jsonbid.getString("request_date");
                        fundRequest.requestType = jsonbid.getString("request_type");
                        fundRequest.requestStatus = jsonbid.getString("request_status");
                        // key read without storing its value
                        jsonbid.getString("requsetstatusdate");
                        AppState.fundRequests.add(fundRequest);
                    }
                } catch (Exception e) {
                }
                // Sent after the catch, so even a malformed reply tells the screen to redraw.
                FundRequestHistory.refreshHandler.sendEmptyMessage(1);
                Thread.currentThread().interrupt();
            }
        });
        thread.start();
    }

}
