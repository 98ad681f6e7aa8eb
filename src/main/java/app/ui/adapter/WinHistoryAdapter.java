/*
 * RecyclerView adapter that shows a list of Wallet entries as win-history cards, each with a date
 * and a points value. onCreateViewHolder inflates one card and keeps its two text views in a
 * WinHistoryViewHolder, and onBindViewHolder fills them from the entry at the given position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnotra.R;

import app.models.Wallet;

import java.util.List;

public class WinHistoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Wallet> items;
    public WinHistoryAdapter(Context context, List<Wallet> items){
        this.context = context;
        this.items = items;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.winhisto_card, parent, false);
        RecyclerView.ViewHolder holder = new WinHistoryViewHolder(view);
        return holder;
    }

    /**
     * The holder is cast to WinHistoryViewHolder, which holds because onCreateViewHolder returns
     * only that type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((WinHistoryViewHolder)holder).dateText.setText(items.get(position).date);
        ((WinHistoryViewHolder)holder).pointsText.setText(items.get(position).amount);
    }

    /**
     * The list is read live, so changes made to items appear only after the caller notifies the
     * adapter.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }


    public class WinHistoryViewHolder extends RecyclerView.ViewHolder{

        public TextView pointsText,dateText;
        public WinHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            pointsText = itemView.findViewById(R.id.win_points);
            dateText = itemView.findViewById(R.id.win_date);
        }
    }
}
