package app.starline;

import android.content.Intent;
import android.view.View;

import com.garnotra.activity.starline.StarDashbordActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Handles the play button. Status "1" means the line was marked running when it was bound, and the
 * open time is checked again at click time.
 */
public class StarLineItemClickListener implements View.OnClickListener {
    public final StarLineAdapter adapter;
    public final String status;
    public final int position;
    
    public StarLineItemClickListener(StarLineAdapter adapter, String clickStatus, int pos) {
        this.adapter=adapter;
        status=clickStatus;
        position=pos;
    }

    @Override
    public void onClick(View v) {
        // The status and position are fixed when the listener is created during binding.
        String clickStatus = status;
        if (clickStatus.equals("1")) {
            // With an empty open time and status "1", the click does nothing.
            if (!adapter.items.get(position).openTime.equals("")){
                SimpleDateFormat inFormat = new SimpleDateFormat("hh:mm a");
                // The open time must look like "2024-01-31 18:30:00". It is parsed in the
                // device's default time zone.
                SimpleDateFormat df_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date endDate = df_date.parse(adapter.items.get(position).openTime.toString());
                    long endDatetime = endDate.getTime();
                    long currentDatetime = System.currentTimeMillis();
                    // An open time already in the past shows the closed dialog, even if the bound
                    // status was "1".
                    if (currentDatetime > endDatetime) {
                        adapter.showBidClosedDialog();
                    } else {
                        Intent intent = new Intent(adapter.context, StarDashbordActivity.class);
                        intent.putExtra("lineId", adapter.items.get(position).id);
                        intent.putExtra("linename", adapter.items.get(position).lineName);
                        adapter.context.startActivity(intent);
                    }
                } catch (ParseException e) {
                    // An open time that cannot be parsed makes the click do nothing beyond
                    // logging.
                    e.printStackTrace();
                }
            }
        } else {
            adapter.showBidClosedDialog();
        }
    }
}
