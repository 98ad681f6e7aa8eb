/*
 * Handles a tap on a game line's play button with the same checks as a card tap. A status other
 * than "1", or a close time that has passed, shows the closed alert. Otherwise DashbordActivity
 * starts with the line's id as "lineId".
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.garnotra.activity.DashbordActivity;

import app.models.GameLine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LineTapListener
        implements View.OnClickListener
{
    public final GameLineAdapter holder;
    public final String status;
    public final int position;

    public LineTapListener(GameLineAdapter adapter, String status, int position) {
    this.holder = adapter;
    this.status = status;
    this.position = position;
    }

    @Override
    public void onClick(View view) {
    if (status.equals("1")) {
    if (!((GameLine)holder.items.get(position)).openTime.equals("")) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
    // The close time is read as "yyyy-MM-dd HH:mm:ss" in the device's default time zone. So
    // "2024-01-05 13:30:00" counts as closed once the local clock passes 13:30:00 that day. An
    // empty open time skips this and the tap is ignored.
    Date closeTime = dateTimeFormat.parse(holder.items.get(position).closeTime.toString());

    long currentTimestamp = System.currentTimeMillis();

    if (currentTimestamp > closeTime.getTime()) {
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
