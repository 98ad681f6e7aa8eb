package app.starline;

import android.content.Intent;
import android.view.View;

import com.garnotra.activity.starline.StarDashbordActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Handles taps on the whole card, with the same rules as the play button.
 */
public class StarLineItemOpenListener implements View.OnClickListener {
    public final StarLineAdapter adapter;
    public final String status;
    public final int position;

    public StarLineItemOpenListener(StarLineAdapter adapter, String clickStatus, int pos) {
        this.adapter=adapter;
        status=clickStatus;
        position=pos;
    }

    @Override
    public void onClick(View v) {
        String clickStatus = status;
        // Status "1" means running. Any other status shows the closed dialog without checking the
        // time.
        if (clickStatus.equals("1")) {
            // With an empty open time, the tap does nothing.
            if (!adapter.items.get(position).openTime.equals("")){
                SimpleDateFormat inFormat = new SimpleDateFormat("hh:mm a");
                // The open time must be in "yyyy-MM-dd HH:mm:ss" form and is read in the device's
                // default time zone.
                SimpleDateFormat df_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date endDate = df_date.parse(adapter.items.get(position).openTime.toString());
                    long endDatetime = endDate.getTime();
                    long currentDatetime = System.currentTimeMillis();
                    // If the current time is later than the open time, the closed dialog is shown
                    // instead of opening the dashboard.
                    if (currentDatetime > endDatetime) {
                        adapter.showBidClosedDialog();
                    } else {
                        Intent intent = new Intent(adapter.context, StarDashbordActivity.class);
                        intent.putExtra("lineId", adapter.items.get(position).id);
                        intent.putExtra("linename", adapter.items.get(position).lineName);
                        adapter.context.startActivity(intent);
                    }
                } catch (ParseException e) {
                    // If parsing fails, the tap is ignored apart from the stack trace.
                    e.printStackTrace();
                }
            }
        } else {
            adapter.showBidClosedDialog();
        }
    }
}
