package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.garnotra.activity.wallet.WithdrawFunds;

/**
 * Click handler that closes the dialog it was built with; the handler argument is not stored.
 */
public class WithdrawDialogDismissListener
        implements View.OnClickListener
{
    public final Dialog dialog;

    public WithdrawDialogDismissListener(WithdrawFunds.WithdrawFundsHandler handler, Dialog dialog) {
    this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
    // Dismissing is the only effect of a click.
    dialog.dismiss();
    }
}
