/*
 * Shows HomeLine transaction records as cards in a RecyclerView, each with the date, amount, a
 * source label and a credit or debit tag. The holder finds the card's four text views once. Each
 * bind maps the item's fund source and debit/credit codes to text and colour.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnotra.R;

import app.models.HomeLine;

import java.util.List;

public class TransactionHistoryAdapter
        extends RecyclerView.Adapter<TransactionHistoryAdapter.TransactionViewHolder>
{
    public Context context;
    public List<HomeLine> items;

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        holder.date.setText(this.items.get(position).date);
        holder.points.setText(this.items.get(position).amount);
        // The fundSource codes "1" to "9" each pick a label, so "4" shows "ADD FUNDS" and "9"
        // shows "Online Payment". An unknown code leaves the label the recycled view held before,
        // because no branch resets it.
        if (this.items.get(position).fundSource.equals("1")) {
            holder.type.setText("BID");
        } else if (this.items.get(position).fundSource.equals("2")) {
            holder.type.setText("WINNING");
        } else if (this.items.get(position).fundSource.equals("3")) {
            holder.type.setText("WITHDRAW FUNDS");
        } else if (this.items.get(position).fundSource.equals("4")) {
            holder.type.setText("ADD FUNDS");
        } else if (this.items.get(position).fundSource.equals("5")) {
            holder.type.setText("FUND TRANSFER");
        } else if (this.items.get(position).fundSource.equals("6")) {
            holder.type.setText("ADMIN");
        } else if (this.items.get(position).fundSource.equals("7")) {
            holder.type.setText("Star Line Bid");
        } else if (this.items.get(position).fundSource.equals("8")) {
            holder.type.setText("Star Line Win");
        } else if (this.items.get(position).fundSource.equals("9")) {
            holder.type.setText("Online Payment");
        }
        // "1" means credit (white) and "2" means debit (yellow). Other values keep the earlier
        // label and colour.
        if (this.items.get(position).getDebitCredit().equals("1")) {
            holder.debitOrCredit.setText("Credit");
            holder.debitOrCredit.setTextColor(this.context.getResources().getColor(R.color.white));
        } else if (this.items.get(position).getDebitCredit().equals("2")) {
            holder.debitOrCredit.setText("Debit");
            holder.debitOrCredit.setTextColor(this.context.getResources().getColor(R.color.yello));
        }
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.transcthistory_card, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // items must not be null. The list is read directly, so the caller must notify the adapter
        // after changing it.
        return this.items.size();
    }

    public TransactionHistoryAdapter(Context context, List<HomeLine> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The views come from transcthistory_card. The fund_type view holds the source label, and
     * debit_orcredit holds the tag whose colour the bind sets.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView type;
        public TextView points;
        public TextView date;
        public TextView debitOrCredit;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            this.type = (TextView)itemView.findViewById(R.id.fund_type);
            this.points = (TextView)itemView.findViewById(R.id.points);
            this.date = (TextView)itemView.findViewById(R.id.date);
            this.debitOrCredit = (TextView)itemView.findViewById(R.id.debit_orcredit);
        }
    }
}
