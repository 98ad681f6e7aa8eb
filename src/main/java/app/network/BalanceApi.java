/*
 * Fetches the user's wallet balance and tells the screen that asked for it to redraw. fetchWallet
 * records the calling screen in currentContext and starts a thread that runs WalletTask, which
 * queues a Volley POST whose success listener passes the body to parseWalletResponse. That method
 * works on yet another thread: it stores the amount in AppState.walletBalance, then compares the
 * simple class name of currentContext with a fixed set of game and wallet screens and sends
 * message 1 to the matching screen's static handler. A failed request never reaches this class, so
 * the stored balance stays as it was.
 */
package app.network;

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
import com.garnotra.activity.starline.StarDoublePanaActivity;
import com.garnotra.activity.starline.StarSignlePanaActivity;
import com.garnotra.activity.starline.StarSingleDigitActivity;
import com.garnotra.activity.starline.StarTriplePanaActivity;
import com.garnotra.activity.wallet.WithdrawFunds;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceApi {
    /**
     * The screen from the latest fetchWallet call; a worker thread reads it later to pick a
     * handler, so a newer call redirects any reply still in flight.
     */
    public static Context currentContext = null;
    /**
     * Replaced on each fetchWallet call, so it holds only the most recently started fetch thread.
     */
    public static Thread thread = new Thread();

    /**
     * Returns at once; the balance arrives later through parseWalletResponse.
     */
    public static void fetchWallet(Context context, String userId) {
        currentContext = context;
        thread = new Thread(new WalletTask(userId, context));
        thread.start();
    }

    /**
     * Called from WalletTask's success listener with the raw response body.
     */
    public static void parseWalletResponse(final String response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null body counts as an empty wallet and still notifies the screen.
                    if (response == null) {
                        AppState.walletBalance = 0;
                    } else {
                        // wallet_amount must hold a whole number as text, e.g. "250" stores 250; a
                        // missing key jumps to the catch, and no screen is notified.
                        AppState.walletBalance = Integer.parseInt(new JSONObject(response).getString("wallet_amount").toString());
                    }
                    // Notify the screen that requested the balance
                    if (BalanceApi.currentContext.getClass().getSimpleName().equals("WithdrawFunds")) {
                        WithdrawFunds.balanceHandler.sendEmptyMessage(1);
                    }
                    if (BalanceApi.currentContext.getClass().getSimpleName().equals("SingleDigit")) {
                        SingleDigit.amountHandler.sendEmptyMessage(1);
                    }
                    if (BalanceApi.currentContext.getClass().getSimpleName().equals("JodiDigit")) {
                        JodiDigit.amountHandler.sendEmptyMessage(1);
                    }
                    if (BalanceApi.currentContext.getClass().getSimpleName().equals("SinglePana")) {
                        SinglePana.amountHandler.sendEmptyMessage(1);
                    }
                    if (BalanceApi.currentContext.getClass().getSimpleName().equals("DoublePana")) {
                        DoublePana.amountHandler.sendEmptyMessage(1);
                    }
                    if (BalanceApi.currentContext.getClass().getSimpleName().equals("TriplePana")) {
                        TriplePana.amountHandler.sendEmptyMessage(1);
                    }
                    if (BalanceApi.currentContext.getClass().getSimpleName().equals("SPMotor")) {
                        SPMotor.amountHandler.sendEmptyMessage(1);
                    }
                    if (BalanceApi.currentContext.getClass().getSimpleName().equals("DPMotor")) {
                        DPMotor.amountHandler.sendEmptyMessage(1);
                    }
                    if (BalanceApi.currentContext.getClass().getSimpleName().equals("HalfSangam")) {
                        HalfSangam.walletPointsChangeHandler.sendEmptyMessage(1);
                    }
                    if (BalanceApi.currentContext.getClass().getSimpleName().equals("FullSangam")) {
                        FullSangam.walletPointsChangeHandler.sendEmptyMessage(1);
                    }
                    if (BalanceApi.currentContext.getClass().getSimpleName().equals("StarSingleDigitActivity")) {
                        StarSingleDigitActivity.balanceHandler.sendEmptyMessage(1);
                    }
                    if (BalanceApi.currentContext.getClass().getSimpleName().equals("StarSignlePanaActivity")) {
                        StarSignlePanaActivity.balanceHandler.sendEmptyMessage(1);
                    }
                    if (BalanceApi.currentContext.getClass().getSimpleName().equals("StarDoublePanaActivity")) {
                        StarDoublePanaActivity.balanceHandler.sendEmptyMessage(1);
                    }
                    // This screen listens on updateAmountHandler rather than balanceHandler.
                    if (BalanceApi.currentContext.getClass().getSimpleName().equals("StarTriplePanaActivity")) {
                        StarTriplePanaActivity.updateAmountHandler.sendEmptyMessage(1);
                    }
                    Thread.currentThread().interrupt();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
