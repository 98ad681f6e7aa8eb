/*
 * Binds each BidHistoryItem to a bid history card in a RecyclerView and turns its numeric codes
 * into display text. onCreateViewHolder inflates the card, and the holder looks up its views once.
 * onBindViewHolder then fills those views from the item at each position. The adapter reads the
 * caller's list directly, so the caller must notify the adapter after changing it.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnotra.R;

import app.models.BidHistoryItem;

import java.util.List;

public class BidHistoryAdapter
        extends RecyclerView.Adapter<BidHistoryAdapter.BidHistoryViewHolder>
{
    public Context context;
    public List<BidHistoryItem> bids;

    @Override
    public void onBindViewHolder(BidHistoryViewHolder holder, int position) {
        // The id gets a "#BD" prefix, so id 42 is shown as "#BD42".
        holder.bidId.setText((new StringBuilder()).append("#BD").append(((BidHistoryItem)this.bids.get(position)).id).toString());
        holder.bidDate.setText(((BidHistoryItem)this.bids.get(position)).bidDate);
        holder.lineName.setText(((BidHistoryItem)this.bids.get(position)).lineName);
        // The gameType codes "1" to "9" are matched as strings on gameType.toString(). For
        // example, "4" shows "Double Pana". Any other code leaves the text the recycled view
        // already held.
        if (((BidHistoryItem)this.bids.get(position)).gameType.toString().equals("1")) {
            holder.gameType.setText("Single Digit");
        } else if (((BidHistoryItem)this.bids.get(position)).gameType.toString().equals("2")) {
            holder.gameType.setText("Jodi Digit");
        } else if (((BidHistoryItem)this.bids.get(position)).gameType.toString().equals("3")) {
            holder.gameType.setText("Single Pana");
        } else if (((BidHistoryItem)this.bids.get(position)).gameType.toString().equals("4")) {
            holder.gameType.setText("Double Pana");
        } else if (((BidHistoryItem)this.bids.get(position)).gameType.toString().equals("5")) {
            holder.gameType.setText("Triple Pana");
        } else if (((BidHistoryItem)this.bids.get(position)).gameType.toString().equals("6")) {
            holder.gameType.setText("SP Motor");
        } else if (((BidHistoryItem)this.bids.get(position)).gameType.toString().equals("7")) {
            holder.gameType.setText("DP Motor");
        } else if (((BidHistoryItem)this.bids.get(position)).gameType.toString().equals("8")) {
            holder.gameType.setText("Half Sangam");
        } else if (((BidHistoryItem)this.bids.get(position)).gameType.toString().equals("9")) {
            holder.gameType.setText("Full Sangam");
        }
        holder.bidPoint.setText(((BidHistoryItem)this.bids.get(position)).bidAmount);
        holder.digitValue.setText(((BidHistoryItem)this.bids.get(position)).value);
        // Session "0" hides the row with INVISIBLE, which keeps its space in the layout.
        if (((BidHistoryItem)this.bids.get(position)).gameId.equals("0")) {
            holder.sessionRow.setVisibility(View.INVISIBLE);
        } else if (((BidHistoryItem)this.bids.get(position)).gameId.equals("1") || ((BidHistoryItem)this.bids.get(position)).gameId.equals("20")) {
            holder.sessionRow.setVisibility(View.VISIBLE);
            holder.session.setText("OPEN");
        } else if (((BidHistoryItem)this.bids.get(position)).gameId.equals("21") || ((BidHistoryItem)this.bids.get(position)).gameId.equals("2")) {
            holder.sessionRow.setVisibility(View.VISIBLE);
            holder.session.setText("CLOSE");
        }
        // Only "1" counts as a win. Every other value sets empty text, so each bind resets this
        // label.
        boolean winningStatus = ((BidHistoryItem)this.bids.get(position)).winningStatus.equals("1");
        holder.winningStatus.setText(winningStatus ? "Win" : "");
    }

    @Override
    public BidHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.bidhistory_card, parent, false);
        return new BidHistoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // bids must not be null. An empty list shows no rows.
        return this.bids.size();
    }

    public BidHistoryAdapter(Context context, List<BidHistoryItem> bids) {
        this.context = context;
        this.bids = bids;
    }

    /**
     * Finds the card's views once per holder, so binding does no lookups. bidhistory_card must
     * hold these ids, and session_id must be a TableRow for the cast to work.
     */
    public class BidHistoryViewHolder
            extends RecyclerView.ViewHolder
    {
        public TextView bidId;
        public TextView bidDate;
        public TextView lineName;
        public TextView gameType;
        public TextView bidPoint;
        public TextView digitValue;
        public TextView winningStatus;
        public TextView session;
        public TableRow sessionRow;

        public BidHistoryViewHolder(View itemView) {
            super(itemView);

            this.bidId = (TextView)itemView.findViewById(R.id.bid_id);
            this.bidDate = (TextView)itemView.findViewById(R.id.bid_date);
            this.lineName = (TextView)itemView.findViewById(R.id.line_name);
            this.gameType = (TextView)itemView.findViewById(R.id.game);
            this.bidPoint = (TextView)itemView.findViewById(R.id.bid_point);
            this.digitValue = (TextView)itemView.findViewById(R.id.digit_value);
            this.winningStatus = (TextView)itemView.findViewById(R.id.winning_status);
            this.session = (TextView)itemView.findViewById(R.id.session);
            this.sessionRow = (TableRow)itemView.findViewById(R.id.session_id);
        }
    }
}
