/*
 * Builds spinner rows for a list of GameBid entries. Each row shows the entry's value, and entries
 * whose status is not "1" are marked as closed. The selected view and every drop-down row both
 * come from buildView. buildView inflates a new row on each call and ignores the recycled view
 * passed in.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnotra.R;

import app.models.GameBid;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BidTimeAdapter
        extends ArrayAdapter<GameBid>
{
    public final LayoutInflater inflater;
    public final int layoutResId;
    public final ArrayList<GameBid> items;

    public BidTimeAdapter(Context context, int layoutResId, ArrayList<GameBid> gametimes) {
    // The 0 text view id only affects ArrayAdapter's own default views. Here getView and
    // getDropDownView are both replaced by buildView.
    super(context, layoutResId, 0, gametimes);
    this.inflater = LayoutInflater.from(context);
    this.layoutResId = layoutResId;
    this.items = gametimes;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
    return buildView(position, viewGroup);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
    return buildView(position, viewGroup);
    }

    public final View buildView(int position, ViewGroup parent) {
    View row = this.inflater.inflate(this.layoutResId, parent, false);
    // layoutResId must contain a TextView with the id date_time, or the calls below fail on null.
    TextView textView = (TextView)row.findViewById(R.id.date_time);
    // Only status "1" tries to parse the time. On a ParseException the text stays empty.
    if (this.items.get(position).status.equals("1")) {
    String closeTime = this.items.get(position).closeTime;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-mm-dd hh:mm:ss");
    try {
    Date closeDate = simpleDateFormat.parse(closeTime);
    long currentTimeMillis = System.currentTimeMillis();
    if (currentTimeMillis > closeDate.getTime()) {
    textView.setText(this.items.get(position).value);
    } else {
    textView.setText(this.items.get(position).value);
    }
    } catch (ParseException e) {
    e.printStackTrace();
    }
    } else {
    // Any other status is labelled with " BID CLOSE" after the value.
    textView.setText(this.items.get(position).value + " BID CLOSE");
    }
    return row;
    }
}
