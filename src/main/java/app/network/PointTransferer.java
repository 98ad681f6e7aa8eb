/*
 * Transfers points from one user to another and reports the outcome to the wallet transfer screen.
 * transferPoints shows a non-cancelable dialog and runs PointTransferTask on a new thread. The
 * reply comes back through parseTransferResponse, which reads status on its own thread and sends
 * message 0 or 1 to WalletTransfer.transferHandler.
 */
package app.network;

import android.app.ProgressDialog;
import android.content.Context;

import app.session.AppState;

import com.garnotra.activity.wallet.WalletTransfer;

import org.json.JSONObject;

public class PointTransferer {
    public static Thread transferThread = new Thread();

    public static void transferPoints(Context context, String toUserId, String fromUserId, int points) {
        // Writes BidPlacer's shared field rather than one of its own; this class never reads it.
        BidPlacer.currentContext = context;
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait");
        dialog.setCancelable(false);
        dialog.show();
        transferThread = new Thread(new PointTransferTask(dialog, toUserId, fromUserId, points, context));
        transferThread.start();
    }

    public static void parseTransferResponse(final String response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject dataObject = new JSONObject(response);
                    // Status "0" sends message 0 and leaves the balance alone; "1" with
                    // remain_wallet "300" stores 300 and sends 1; any other status sends nothing.
                    if (dataObject.getString("status").equals("0")) {
                        WalletTransfer.transferHandler.sendEmptyMessage(0);
                    }
                    if (dataObject.getString("status").equals("1")) {
                        AppState.walletBalance = Integer.parseInt(dataObject.getString("remain_wallet"));
                        WalletTransfer.transferHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                }
                // Reached even after a parse error, which is dropped without a message.
                Thread.currentThread().interrupt();
            }
        }).start();
    }
}
