/*
 * Shows fund requests as cards in a RecyclerView and turns their request type and status codes
 * into labels and colours. The holder finds the card's views once, and onBindViewHolder fills them
 * from the FundRequest at each position. The list is kept by reference, so changes show only after
 * the caller notifies the adapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnotra.R;

import app.models.FundRequest;

import java.util.List;

public class FundRequestHistoryAdapter
        extends RecyclerView.Adapter<FundRequestHistoryAdapter.FundRequestViewHolder>
{
    public Context context;
    public List<FundRequest> items;

    @Override
    public void onBindViewHolder(FundRequestViewHolder holder, int position) {
        // The id gets a "#" prefix, so id 17 is shown as "#17".
        holder.requestId.setText((new StringBuilder()).append("#").append(((FundRequest)this.items.get(position)).id).toString());
        holder.requestDate.setText(((FundRequest)this.items.get(position)).requestDate);
        // Type "1" shows "Add Fund" and type "2" shows "Withdraw Fund". Any other type leaves the
        // label from the view's earlier row.
        if (((FundRequest)this.items.get(position)).getRequestType().toString().equals("1")) {
            holder.fundType.setText("Add Fund");
        } else if (((FundRequest)this.items.get(position)).getRequestType().toString().equals("2")) {
            holder.fundType.setText("Withdraw Fund");
        }
        holder.fundAmount.setText(((FundRequest)this.items.get(position)).requestAmount);
        // Status codes run from "0" to "3". Each sets its colour, so a recycled view does not keep
        // the colour from an earlier row.
        if (((FundRequest)this.items.get(position)).requestStatus.toString().equals("0")) {
            holder.status.setText("Blocked");
            holder.status.setTextColor(this.context.getResources().getColor(R.color.white));
        } else if (((FundRequest)this.items.get(position)).requestStatus.toString().equals("1")) {
            holder.status.setText("Pending");
            holder.status.setTextColor(this.context.getResources().getColor(R.color.white));
        } else if (((FundRequest)this.items.get(position)).requestStatus.toString().equals("2")) {
            // Declined uses the default error colour from the Material design library.
            holder.status.setTextColor(this.context.getResources().getColor(R.color.design_default_color_error));
            holder.status.setText("Declined");
        } else if (((FundRequest)this.items.get(position)).requestStatus.toString().equals("3")) {
            holder.status.setText("Approved");
            // Blocked and Pending share white, so only Declined and Approved stand out by colour.
            holder.status.setTextColor(this.context.getResources().getColor(R.color.yello));
        }
    }

    @Override
    public FundRequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the list itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.fundreqhistory_card, parent, false);
        return new FundRequestViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // items must not be null. An empty list shows nothing.
        return this.items.size();
    }

    public FundRequestHistoryAdapter(Context context, List<FundRequest> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Holds the five text views of fundreqhistory_card, found once when the holder is created.
     */
    public class FundRequestViewHolder
            extends RecyclerView.ViewHolder
    {
        public TextView requestId;
        public TextView requestDate;
        public TextView fundType;
        public TextView fundAmount;
        public TextView status;

        public FundRequestViewHolder(View itemView) {
            super(itemView);
            this.requestId = (TextView)itemView.findViewById(R.id.request_id);
            this.requestDate = (TextView)itemView.findViewById(R.id.request_date);
            this.fundType = (TextView)itemView.findViewById(R.id.fund_type);
            this.fundAmount = (TextView)itemView.findViewById(R.id.fund_amount);
            this.status = (TextView)itemView.findViewById(R.id.status);
        }
    }
}
