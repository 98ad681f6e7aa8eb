/*
 * Wraps another PagerAdapter so that a ViewPager can loop. When there is more than one page, it
 * reports two extra positions and maps each pager position to an inner page before passing the
 * call on. Creating and destroying pages use the same shift, so the inner adapter always sees its
 * own indexes. Update, state and view-matching calls go straight through, and several of them skip
 * the work when the inner adapter is null.
 */
package app.pager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class LoopPagerAdapter extends PagerAdapter {
    /**
     * The wrapped adapter is public and can be reassigned, so each method reads it at call time
     * instead of caching its count.
     */
    public PagerAdapter adapter;

    public LoopPagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The same shift as in instantiateItem, so the inner adapter gets the page it made.
        int count = this.adapter.getCount();
        // With 3 inner pages, position 0 maps to 2, position 4 maps to 0, and position 2 maps to
        // 1.
        this.adapter.destroyItem(container, position == 0 ? count - 1 : position == count + 1 ? 0 : position - 1, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        PagerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.finishUpdate(container);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 0 shows the last page and position count + 1 the first, so the pager can wrap around.
        if (position == 0) {
            PagerAdapter adapter = this.adapter;
            // The pager's first slot is a copy of the inner adapter's last page, which lets a
            // swipe backwards from the first real page land on the last one.
            return adapter.instantiateItem(container, adapter.getCount() - 1);
        } else if (position == this.adapter.getCount() + 1) {
            return this.adapter.instantiateItem(container, 0);
        } else {
            // Real pages sit at positions 1 through count, so one is subtracted. With 3 pages,
            // positions 1, 2 and 3 become 0, 1 and 2.
            return this.adapter.instantiateItem(container, position - 1);
        }
    }


    @Override
    public void startUpdate(ViewGroup container) {
        PagerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.startUpdate(container);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Every page object comes from the inner adapter, so only that adapter can match it to a
        // view.
        return this.adapter.isViewFromObject(view, object);
    }

    @Override
    public Parcelable saveState() {
        PagerAdapter adapter = this.adapter;
        if (adapter != null) {
            return adapter.saveState();
        }
        return null;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        PagerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.restoreState(parcelable, classLoader);
        }
    }

    @Override
    public int getCount() {
        PagerAdapter adapter = this.adapter;
        if (adapter == null) {
            // With no inner adapter, the pager has no pages.
            return 0;
        }
        // Two extra pages are added around the real ones when there is more than one page.
        if (adapter.getCount() > 1) {
            // With 3 inner pages this returns 5, which covers positions 0 to 4.
            return this.adapter.getCount() + 2;
        }
        // Zero or one page gets no wrap copies, so the count is reported unchanged.
        return this.adapter.getCount();
    }
}
