/*
 * Click listener that dismisses the dialog it was given; the closed-bid dialog uses it for its OK
 * button.
 */
package app.starline;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public DialogDismissListener(StarLineAdapter adapter, Dialog winDialog){
        this.dialog=winDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
