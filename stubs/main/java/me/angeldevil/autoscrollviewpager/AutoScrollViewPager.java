package me.angeldevil.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.pager.LoopPagerAdapter;
import app.pager.ScaledScroller;

import java.lang.reflect.Field;

/**
 * STAND-IN for the auto-scroll viewpager library (me.angeldevil.autoscrollviewpager), which no
 * registry serves. Only the members HomeActivity calls: it is inflated from the layout, wraps the
 * adapter given to setAdapter in the app's own app.pager.LoopPagerAdapter (a copy of the last page
 * before the first and of the first after the last) so the pages loop, and startAutoScroll(ms)
 * turns to the next page every ms milliseconds through app.pager.ScaledScroller, an automatic turn
 * gliding slower than a swipe.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final double AUTO_TURN_SCALE = 3.0d;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScaledScroller scroller;
    private int interval;
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int current = getCurrentItem();
                if (current >= adapter.getCount() - 1) {
                    // on the copy of the first page: stand on the real one, then turn from there
                    setCurrentItem(1, false);
                    current = 1;
                }
                if (scroller != null) {
                    scroller.durationScale = AUTO_TURN_SCALE;
                }
                setCurrentItem(current + 1, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new ScaledScroller(context, t -> {
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            });
            field.set(this, scroller);
        } catch (ReflectiveOperationException e) {
            scroller = null;
        }
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                PagerAdapter adapter = getAdapter();
                if (state != SCROLL_STATE_IDLE || adapter == null || adapter.getCount() < 3) {
                    return;
                }
                if (scroller != null) {
                    scroller.durationScale = 1.0d;
                }
                // a copy at either end is swapped for the real page it shows
                int last = adapter.getCount() - 1;
                if (getCurrentItem() == 0) {
                    setCurrentItem(last - 1, false);
                } else if (getCurrentItem() == last) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        LoopPagerAdapter loop = adapter == null ? null : new LoopPagerAdapter(adapter);
        super.setAdapter(loop);
        if (loop != null && loop.getCount() > adapter.getCount()) {
            setCurrentItem(1, false);
        }
    }

    /** Turns to the next page every intervalMillis milliseconds, looping past the last. */
    public void startAutoScroll(int intervalMillis) {
        interval = intervalMillis;
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
