/*
 * Removes the bid at the position captured when its row was bound from the GameBidAdapter's list,
 * then rebinds the whole list with notifyDataSetChanged.
 */
package app.ui.adapter;

import android.view.View;

public class DeleteBidListener
        implements View.OnClickListener
{
    public final GameBidAdapter adapter;
    public final int position;

    public DeleteBidListener(GameBidAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
    }

    @Override
    public void onClick(View view) {
    this.adapter.items.remove(this.position);
    this.adapter.notifyDataSetChanged();
    }
}
