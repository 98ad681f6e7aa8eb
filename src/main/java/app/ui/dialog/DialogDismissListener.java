package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.garnotra.activity.wallet.AddFunds;

/**
 * Click handler that closes the dialog it was built with; the handler argument is not stored.
 */
public class DialogDismissListener
        implements View.OnClickListener
{
    public final Dialog dialog;

    public DialogDismissListener(AddFunds.AddFundsHandler handler, Dialog dialog) {
    this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
    // Dismissing is the only effect of a click.
    dialog.dismiss();
    }
}
