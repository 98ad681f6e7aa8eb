/*
 * Shows one card per GameLine in a RecyclerView. Binding sets the name and code, then picks a
 * running or closed status text from the line's status. An open time that parses can then override
 * that text by comparing it with the current time. The bound status and row position go into two
 * click listeners. These either open the line dashboard or show the closed-bid dialog built here.
 */
package app.starline;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.models.GameLine;

import com.garnotra.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StarLineAdapter extends RecyclerView.Adapter<StarLineAdapter.StarLineViewHolder> {
    public Context context;
    /**
     * The click listeners also read this list by position, so its contents must match what was
     * bound while rows are on screen.
     */
    public List<GameLine> items;

    public StarLineAdapter(Context context, List<GameLine> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public StarLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the card to the parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.starlinecard, parent, false);
        StarLineViewHolder vh = new StarLineViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(StarLineViewHolder holder, int position) {
        holder.lineNameView.setText(items.get(position).lineName.toString());
        holder.lineCodeView.setText(items.get(position).getLineCode());
        // Starts as "1" (running) and becomes "0" only when the line's status is not "1"; the
        // listeners act on this value.
        String clickStatus = "1";
        // A recycled row stops the blink of the line it showed before.
        holder.statusView.clearAnimation();
        holder.lineCodeView.clearAnimation();
        // Status "1" blinks the status text; any other value blinks the line code instead.
        if(items.get(position).getStatus().equals("1")){
            holder.statusView.setText("Betting is Running For Today");
            blink(holder.statusView);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.greencolor));
        }else{
            clickStatus = "0";
            holder.statusView.setText("Betting is Close For Today");
            blink(holder.lineCodeView);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.design_default_color_error));
        }
        // When an open time is present, its comparison with the current time overrides the status
        // text set above. The click status is left unchanged.
        if (!items.get(position).openTime.equals("")){
            SimpleDateFormat inFormat = new SimpleDateFormat("hh:mm a");
            SimpleDateFormat df_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // If parsing fails, the exception is only logged and the status text from the
                // branch above stays.
                Date endDate = df_date.parse(items.get(position).openTime.toString());
                long endDatetime = endDate.getTime();
                long currentDatetime = System.currentTimeMillis();
                // For example, an open time of "2024-01-31 18:30:00" shows "Close" from 18:30:01
                // onward, using device local time.
                if(currentDatetime>endDatetime){
                    holder.statusView.setText("Betting is Close For Today");
                    blink(holder.statusView);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.red));
                }else{
                    holder.statusView.setText("Betting is Running For Today");
                    blink(holder.statusView);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.greencolor));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        final String finalClickStatus = clickStatus;
        // Both listeners capture this row's position and status at bind time, and a row rebound
        // for another item gets new listeners.
        holder.playButton.setOnClickListener(new StarLineItemClickListener(this, finalClickStatus, position));
        holder.cardView.setOnClickListener(new StarLineItemOpenListener(this, finalClickStatus, position));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size directly, so changes to the list need an adapter
        // notify call before the view updates.
        return items.size();
    }

    /**
     * Looks up the card's views once, so binding does not search the layout again.
     */
    public class StarLineViewHolder extends RecyclerView.ViewHolder {
        public TextView lineNameView;
        public TextView lineCodeView;
        public Button playButton;
        public TextView statusView;
        public CardView cardView;

        public StarLineViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.linecard);
            lineNameView = itemView.findViewById(R.id.linename);
            lineCodeView = itemView.findViewById(R.id.linecode);
            statusView = itemView.findViewById(R.id.dateisclosing);
            playButton = itemView.findViewById(R.id.play_line);
        }
    }


    /**
     * Loops a fade-out and a fade-in forever, because each animation starts the other when it
     * ends. Each phase waits 300 ms, then fades over 100 ms, so one blink takes about 800 ms. It
     * stops only when clearAnimation is called on the view, as onBindViewHolder does.
     */
    public final void blink(TextView view) {

        final Animation OutAnim = new AlphaAnimation(1.0F, 0.0F);
        OutAnim.setDuration(100);
        OutAnim.setStartOffset(300);

        final Animation InAnim = new AlphaAnimation(0.0F, 1.0F);
        InAnim.setDuration(100);
        InAnim.setStartOffset(300);

        InAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view .startAnimation(OutAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        OutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view .startAnimation(InAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view .startAnimation(OutAnim);
    }
    /**
     * Shows a centered dialog headed "BID CLOSE TODAY". Because it is not cancelable, Back and
     * outside taps do nothing and only its OK button closes it.
     */
    public final void showBidClosedDialog() {
        Dialog winDialog = new Dialog(context);
        winDialog.getWindow().setWindowAnimations(R.style.DialogTheme);
        winDialog.setCancelable(false);
        winDialog.setContentView(R.layout.custom_dialogmessage);
        winDialog.getWindow().setGravity(Gravity.CENTER);

        TextView textheading = winDialog.findViewById(R.id.textheading);
        textheading.setText("BID CLOSE TODAY");

        Button winokbutton = winDialog.findViewById(R.id.ok);


        winDialog.show();

        winokbutton.setOnClickListener(new DialogDismissListener(this,winDialog));

    }
}
