/*
 * Places a bid and, when the server accepts it, updates the balance and tells the game screen to
 * refresh. placeBid shows a blocking progress dialog, records the screen in currentContext and
 * starts a thread that runs BidTask. BidTask dismisses the dialog on either outcome and passes a
 * successful body to parseBidResponse. That method, on its own thread, reads msg and amount, then
 * sends three messages to the screen whose simple class name matches currentContext.
 */
package app.network;

import android.app.ProgressDialog;
import android.content.Context;

import app.session.AppState;

import com.garnotra.activity.game.DPMotor;
import com.garnotra.activity.game.DoublePana;
import com.garnotra.activity.game.FullSangam;
import com.garnotra.activity.game.HalfSangam;
import com.garnotra.activity.game.JodiDigit;
import com.garnotra.activity.game.SPMotor;
import com.garnotra.activity.game.SingleDigit;
import com.garnotra.activity.game.SinglePana;
import com.garnotra.activity.game.TriplePana;

import org.json.JSONObject;

public class BidPlacer {
    /**
     * Target screen for the next bid reply; PointTransferer.transferPoints also writes it, so a
     * transfer started while a bid is pending changes where the bid result goes.
     */
    public static Context currentContext = null;
    public static Thread thread = new Thread();

    /**
     * Creates and shows a dialog, so it has to be called on the main thread; bidItems is sent to
     * the server unchanged.
     */
    public static void placeBid(Context context, String bidItems, String userId, int points) {
        currentContext = context;
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait");
        // Not cancelable, so the user stays on the screen until a BidTask listener dismisses it on
        // success or error.
        dialog.setCancelable(false);
        dialog.show();
        thread = new Thread(new BidTask(dialog, bidItems, userId, points, context));
        thread.start();
    }

    /**
     * Called from BidTask's success listener after the dialog has been dismissed.
     */
    public static void parseBidResponse(final String response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // A msg of "0" changes nothing and sends no message; any other value, e.g.
                    // {"msg":"1","amount":"450"}, sets walletBalance to 450.
                    if (!jsonObj.getString("msg").equals("0")) {
                        AppState.walletBalance = Integer.parseInt(jsonObj.getString("amount"));
                        // The shared market result list is emptied before the screen's date or
                        // refresh handler runs.
                        AppState.marketResults.clear();
                        // Each screen gets three messages in this order: reload dates or refresh,
                        // then balance, then success.
                        if (BidPlacer.currentContext.getClass().getSimpleName().equals("SingleDigit")) {
                            SingleDigit.dateHandler.sendEmptyMessage(1);
                            SingleDigit.amountHandler.sendEmptyMessage(1);
                            SingleDigit.successHandler.sendEmptyMessage(1);
                        }
                        if (BidPlacer.currentContext.getClass().getSimpleName().equals("JodiDigit")) {
                            JodiDigit.loadDatesHandler.sendEmptyMessage(1);
                            JodiDigit.amountHandler.sendEmptyMessage(1);
                            JodiDigit.successHandler.sendEmptyMessage(1);
                        }
                        if (BidPlacer.currentContext.getClass().getSimpleName().equals("SinglePana")) {
                            SinglePana.dateHandler.sendEmptyMessage(1);
                            SinglePana.amountHandler.sendEmptyMessage(1);
                            SinglePana.successHandler.sendEmptyMessage(1);
                        }
                        if (BidPlacer.currentContext.getClass().getSimpleName().equals("DoublePana")) {
                            DoublePana.refreshHandler.sendEmptyMessage(1);
                            DoublePana.amountHandler.sendEmptyMessage(1);
                            DoublePana.successHandler.sendEmptyMessage(1);
                        }
                        if (BidPlacer.currentContext.getClass().getSimpleName().equals("TriplePana")) {
                            TriplePana.dateHandler.sendEmptyMessage(1);
                            TriplePana.amountHandler.sendEmptyMessage(1);
                            TriplePana.successHandler.sendEmptyMessage(1);
                        }
                        if (BidPlacer.currentContext.getClass().getSimpleName().equals("DPMotor")) {
                            DPMotor.refreshHandler.sendEmptyMessage(1);
                            DPMotor.amountHandler.sendEmptyMessage(1);
                            DPMotor.successHandler.sendEmptyMessage(1);
                        }
                        if (BidPlacer.currentContext.getClass().getSimpleName().equals("SPMotor")) {
                            SPMotor.loadDatesHandler.sendEmptyMessage(1);
                            SPMotor.amountHandler.sendEmptyMessage(1);
                            SPMotor.successHandler.sendEmptyMessage(1);
                        }
                        if (BidPlacer.currentContext.getClass().getSimpleName().equals("HalfSangam")) {
                            HalfSangam.reloadDateSpinnerHandler.sendEmptyMessage(1);
                            HalfSangam.walletPointsChangeHandler.sendEmptyMessage(1);
                            HalfSangam.successHandler.sendEmptyMessage(1);
                        }
                        if (BidPlacer.currentContext.getClass().getSimpleName().equals("FullSangam")) {
                            FullSangam.reloadDateSpinnerHandler.sendEmptyMessage(1);
                            FullSangam.walletPointsChangeHandler.sendEmptyMessage(1);
                            FullSangam.successHandler.sendEmptyMessage(1);
                        }
                    }
                } catch (Exception e) {
                }
                // Reached whether or not parsing succeeded; an exception above is dropped, and no
                // message is sent.
                Thread.currentThread().interrupt();
            }
        }).start();
    }
}
