/*
 * Handles a tap on a game line card. It opens DashbordActivity with the line's id as the "lineId"
 * extra only while the status captured at bind is "1" and the close time has not passed. Otherwise
 * it shows the closed alert.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.garnotra.activity.DashbordActivity;

import app.models.GameLine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LineCardListener
        implements View.OnClickListener
{
    public final GameLineAdapter holder;
    public final String status;
    public final int position;

    public LineCardListener(GameLineAdapter adapter, String status, int position) {
    this.holder = adapter;
    this.status = status;
    this.position = position;
    }

    @Override
    public void onClick(View view) {
    // A status "1" line with an empty open time skips the check, so the tap does nothing. A close
    // time that fails to parse also does nothing except print the stack trace.
    if (status.equals("1")) {
    if (!((GameLine)holder.items.get(position)).openTime.equals("")) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
    Date closeTime = dateTimeFormat.parse(holder.items.get(position).closeTime.toString());
    if (System.currentTimeMillis() > closeTime.getTime()) {
    GameLineAdapter.showClosedAlert(holder, "Bid is closed Today");
    } else {
    Intent intent = new Intent(holder.context, DashbordActivity.class);
    intent.putExtra("lineId", ((GameLine)holder.items.get(position)).id);
    holder.context.startActivity(intent);
    }
    } catch (ParseException e) {
    e.printStackTrace();
    }
    return;
    }
    } else {
    GameLineAdapter.showClosedAlert(holder, "Bid is closed Today");
    }
    }
}
