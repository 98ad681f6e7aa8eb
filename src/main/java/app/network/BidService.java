/*
 * Places bids and routes the result back to the screen that asked. placeBid records the caller's
 * activity name in a static field, shows a blocking dialog and starts a PlaceBidTask thread.
 * PlaceBidTask dismisses the dialog and hands any reply to handlePlaceBidResponse, which parses it
 * on a new thread. On success that method updates the shared wallet balance, clears
 * AppState.marketResults and messages three handlers of the one starline screen whose name
 * matches.
 */
package app.network;

import android.app.ProgressDialog;
import android.content.Context;

import app.session.AppState;

import com.garnotra.activity.starline.StarDoublePanaActivity;
import com.garnotra.activity.starline.StarSignlePanaActivity;
import com.garnotra.activity.starline.StarSingleDigitActivity;
import com.garnotra.activity.starline.StarTriplePanaActivity;

import org.json.JSONObject;

public class BidService {
    public static Thread worker = new Thread();
    /**
     * Read when the reply arrives, not when the bid was sent, so a second placeBid before the
     * first reply sends both replies to the second caller's screen.
     */
    public static String activityName;


    /**
     * totalBid becomes the points form field; the dialog is created here with the given context
     * and dismissed by PlaceBidTask.
     */
    public static void placeBid(Context context, String bidList, String userId, int totalBid,String activityNameinput) {

        activityName = activityNameinput;

        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait");
        dialog.setCancelable(false);
        dialog.show();

        worker = new Thread(new PlaceBidTask(dialog, bidList, userId, totalBid, context));
        worker.start();

    }

    public static void handlePlaceBidResponse(final String response) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonresponse = new JSONObject(response);
                    // A msg of "0" leaves the balance and the list untouched and sends no
                    // messages; any other msg, with a numeric amount, takes the success path.
                    if (!jsonresponse.getString("msg").equals("0")) {
                        AppState.walletBalance = Integer.parseInt(jsonresponse.getString("amount"));
                        AppState.marketResults.clear(); // clear current list
                        // Names are compared exactly, including the StarSignlePanaActivity
                        // spelling; a name that matches none of the four sends no messages.
                        if ( activityName.equals("StarSingleDigitActivity")) {
                            StarSingleDigitActivity.dateHandler.sendEmptyMessage(1);
                            StarSingleDigitActivity.balanceHandler.sendEmptyMessage(1);
                            StarSingleDigitActivity.successHandler.sendEmptyMessage(1);
                        }
                        if ( activityName.equals("StarSignlePanaActivity")) {
                            StarSignlePanaActivity.dateHandler.sendEmptyMessage(1);
                            StarSignlePanaActivity.balanceHandler.sendEmptyMessage(1);
                            StarSignlePanaActivity.successHandler.sendEmptyMessage(1);
                        }
                        if ( activityName.equals("StarDoublePanaActivity")) {
                            StarDoublePanaActivity.bidDatesHandler.sendEmptyMessage(1);
                            StarDoublePanaActivity.balanceHandler.sendEmptyMessage(1);
                            StarDoublePanaActivity.bidResultHandler.sendEmptyMessage(1);
                        }
                        if ( activityName.equals("StarTriplePanaActivity")) {
                            StarTriplePanaActivity.refreshDatesHandler.sendEmptyMessage(1);
                            StarTriplePanaActivity.updateAmountHandler.sendEmptyMessage(1);
                            StarTriplePanaActivity.showSuccessHandler.sendEmptyMessage(1);

                        }

                    }
                } catch (Exception e) {
                }
                Thread.currentThread().interrupt();
            }
        });
        thread.start();
    }

}
