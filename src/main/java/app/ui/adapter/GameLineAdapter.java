/*
 * Shows game lines as cards in a RecyclerView, each with its name, code, a betting status message
 * and its open and close times. onBindViewHolder turns the line's status into "1" (running) or "0"
 * (closed). It passes that status and the position to a LineTapListener on the play button and a
 * LineCardListener on the card. On a tap, those listeners decide whether to open the line or call
 * showClosedAlert. flashView makes a text blink by chaining two fade animations.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garnotra.R;

import app.models.GameLine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GameLineAdapter extends RecyclerView.Adapter<GameLineAdapter.GameLineViewHolder> {


    public Context context;
    public List<GameLine> items;

    @Override
    public void onBindViewHolder(GameLineViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.lineName.setText(items.get(position).lineName.toString());
        holder.lineCode.setText((items.get(position).getLineCode()));



        // Starts as "1", but each branch below sets it, so it always matches the line's status at
        // bind time.
        String status="1";
        // A recycled row stops the blink and drops the times of the line it showed before.
        holder.closingStatus.clearAnimation();
        holder.lineCode.clearAnimation();
        holder.openingTime.setText("");
        holder.closingTime.setText("");
        // Status "1" blinks the message and shows it in green. Any other status shows the message
        // in the error colour, blinks the line code instead, and gives the listeners "0".
        if(items.get(position).getStatus().equals("1"))
        {
            holder.closingStatus.setText("Betting is Running For Today");
            flashView(holder.closingStatus);
            holder.closingStatus.setTextColor(context.getResources().getColor(R.color.greencolor));
            status="1";
        }else{
            holder.closingStatus.setText("Betting is Close For Today");
            flashView(holder.lineCode);
            holder.closingStatus.setTextColor(context.getResources().getColor(R.color.design_default_color_error));
            status="0";
        }

        // The times are shown only when an open time exists and both parse. Input such as
        // "2024-01-05 13:30:00" is shown as "01:30 PM".
        if (!items.get(position).openTime.equals("")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date openTime = dateTimeFormat.parse(items.get(position).openTime.toString());
                Date closeTime = dateTimeFormat.parse(items.get(position).closeTime.toString());
                holder.openingTime.setText("OPEN-BIDS : " + dateFormat.format(openTime));
                holder.closingTime.setText("CLOSE-BIDS : " + dateFormat.format(closeTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
// The listeners keep the status from this bind. A tap uses that value and does not read the line's
// status again.
String finalStatus = status;
holder.playButton.setOnClickListener(new LineTapListener(GameLineAdapter.this, finalStatus, position));
        holder.card.setOnClickListener(new LineCardListener(GameLineAdapter.this, finalStatus,position));
    }


    // shows the betting-closed alert; the message argument is not used
    public static void showClosedAlert(GameLineAdapter adapter, String str) {
        // The dialog is built from adapter.context, which must be an activity context for it to
        // show. Its only button, OK, just closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("Betting is Close Today");
        String str2 = "OK";
        builder.setNegativeButton(str2, null);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }


    @Override
    public GameLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view= LayoutInflater.from(context).inflate(R.layout.gameline_items,parent,false);
        return new GameLineViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // items must not be null. An empty list shows no lines.
        return items.size();
    }

    public GameLineAdapter(Context context, List<GameLine> list) {
        this.context = context;
        this.items = list;
    }


    /**
     * Looks up the card, the text views and the play button of gameline_items once per holder.
     */
    public class GameLineViewHolder extends RecyclerView.ViewHolder {


        public CardView card;
        public TextView lineName;
        public TextView lineCode;
        public TextView closingStatus;
        public TextView openingTime;
        public TextView closingTime;
        public Button playButton;

        public GameLineViewHolder(View itemView) {
            super(itemView);

            card=(CardView)itemView.findViewById(R.id.linecard);
            lineName=(TextView)itemView.findViewById(R.id.linename);
            lineCode=(TextView)itemView.findViewById(R.id.linecode);
            closingStatus=(TextView)itemView.findViewById(R.id.dateisclosing);
            openingTime=(TextView)itemView.findViewById(R.id.openingtime);
            closingTime=(TextView)itemView.findViewById(R.id.closingtime);
            playButton=(Button) itemView.findViewById(R.id.play_line);
        }

    }

    /**
     * Blinks the view without end. Each fade runs 100 ms after a 300 ms delay, and each end starts
     * the other fade. A bound view keeps blinking until its animation is cleared.
     */
    public final void flashView(TextView textView) {
        // Each fade waits 300 ms and then runs for 100 ms, so one full cycle of fade-out and
        // fade-in lasts 800 ms.
        final Animation animation1 = new AlphaAnimation((float) 0.0, 1.0f);
        animation1.setDuration(100);
        animation1.setStartOffset(300);
        final Animation animation2 = new AlphaAnimation((float) 1.0, 0.0f);
        animation2.setDuration(100);
        animation2.setStartOffset(300);

        // These listeners keep references to textView and both animations, so the chain stays tied
        // to the view that was passed in, not to any later row the holder shows.
        animation1.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationEnd(Animation arg0) {
                textView.startAnimation(animation2); 	            }

            @Override
            public void onAnimationRepeat(Animation animation) {            }

            @Override
            public void onAnimationStart(Animation animation) {            }
        });

        animation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                textView.startAnimation(animation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {                }

            @Override
            public void onAnimationStart(Animation animation) {            }
        });

        // The loop starts with the fade-out, from fully visible to hidden.
        textView.startAnimation(animation2);
    }
}
