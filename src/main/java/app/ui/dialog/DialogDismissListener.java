package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.android.volley.Response;

/**
 * Click handler that closes the dialog it was built with; the listener argument is not stored.
 */
public class DialogDismissListener
        implements View.OnClickListener
{
    public final Dialog dialog;

    public DialogDismissListener(Response.Listener<String> listener, Dialog dialog) {
    this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
    // Dismissing is the only effect of a click.
    dialog.dismiss();
    }
}
