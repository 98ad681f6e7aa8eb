/*
 * Loads the user's wallet transactions into AppState.transactions and tells the transaction
 * history screen to redraw. fetchTransactionHistory runs TransactionHistoryTask on a new thread,
 * and its success listener passes the body to parseTransactionHistory. That method builds the list
 * on another thread and then sends message 1.
 */
package app.network;

import android.content.Context;

import app.models.HomeLine;
import app.session.AppState;

import com.garnotra.activity.history.TransctionHistory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionHistoryFetcher {
    public static Thread fetchThread = new Thread();

    public static void fetchTransactionHistory(Context context, String userId) {
        fetchThread = new Thread(new TransactionHistoryTask(userId, context));
        fetchThread.start();
    }

    public static void parseTransactionHistory(final String response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray array = new JSONArray(response);
                    // A fresh list replaces the old one before parsing, so a failure partway
                    // through leaves only the rows read so far.
                    AppState.transactions = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject dataObject = array.getJSONObject(i);
                        HomeLine data = new HomeLine();
                        // These keys are read but not stored
                        dataObject.getString("id");
                        // Each getString throws if its key is missing, even for values not kept,
                        // ending the loop at that row.
                        dataObject.getString("request_id");
                        data.amount = dataObject.getString("amount");
                        data.date = dataObject.getString("date");
                        // Debit or credit and the fund source are kept as the server's raw
                        // strings.
                        data.debitCredit = dataObject.getString("debit_credit");
                        data.fundSource = dataObject.getString("fund_source");
                        AppState.transactions.add(data);
                    }
                } catch (Exception e) {
                }
                // Sent even when parsing failed, so the screen redraws from whatever list is
                // there.
                TransctionHistory.refreshHandler.sendEmptyMessage(1);
                Thread.currentThread().interrupt();
            }
        }).start();
    }
}
