/*
 * A Scroller that multiplies every startScroll duration by a settable factor and keeps the
 * interpolator it was given.
 */
package app.pager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    /**
     * A value of 2.0 turns a 250 ms scroll into 500 ms. The product is cut down to an int.
     */
    public double durationScale = 1.0d;


    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (((double) duration) * this.durationScale));
    }
}
