/*
 * Lists pending bids as cards with a delete button. Each bid is a BidRecord with a digit, points
 * and a session code. Binding fills the texts and attaches a new DeleteBidListener for that
 * position, which removes the record from items and redraws. setItems swaps in a new list and
 * redraws every row.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnotra.R;

import app.models.BidRecord;

import java.util.ArrayList;
import java.util.List;

public class GameBidAdapter
        extends RecyclerView.Adapter<GameBidAdapter.GameBidViewHolder>
{
    public Context context;
    public List<BidRecord> items;

    public void setItems(ArrayList<BidRecord> list) {
    this.items = list;
    notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GameBidViewHolder holder, int position) {
    holder.digit.setText(this.items.get(position).digit);
    holder.point.setText(this.items.get(position).points);
    // Session "1" or "20" shows "open". "21" and every other code show "close", so each bind sets
    // the label.
    if (this.items.get(position).session.equals("1")) {
    holder.gameType.setText("open");
    } else if (this.items.get(position).session.equals("20")) {
    holder.gameType.setText("open");
    } else if (this.items.get(position).session.equals("21")) {
    holder.gameType.setText("close");
    } else {
    holder.gameType.setText("close");
    }
        // The listener keeps the position from this bind. A removal calls notifyDataSetChanged,
        // which rebinds every row, so each row gets a new listener with its current position.
        holder.deleteButton.setOnClickListener(new DeleteBidListener(GameBidAdapter.this, position));
    }

    @Override
    public GameBidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View inflate = LayoutInflater.from(this.context).inflate(R.layout.gamebidpointcard, parent, false);
    return new GameBidViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
    // items must not be null, including after setItems.
    return items.size();
    }

    public GameBidAdapter(Context context, List<BidRecord> list) {
    this.context = context;
    this.items = list;
    }

    public class GameBidViewHolder
            extends RecyclerView.ViewHolder
    {
        public TextView digit;
        public TextView point;
        public TextView gameType;
        public Button deleteButton;

        /**
         * gamebidpointcard must hold these ids, and delet_btn must be a Button for the cast to
         * work.
         */
        public GameBidViewHolder(View view) {
            super(view);
            this.digit = (TextView)view.findViewById(R.id.digit);
            this.point = (TextView)view.findViewById(R.id.point);
            this.gameType = (TextView)view.findViewById(R.id.game_type);
            this.deleteButton = (Button)view.findViewById(R.id.delet_btn);
        }
    }
}
