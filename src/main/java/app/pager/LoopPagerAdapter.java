package app.pager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps another pager adapter and adds a copy of the last page before the first and of the first
 * after the last, so swiping past either end can be looped.
 */
public class LoopPagerAdapter extends b.x.a.a_2 {
    public b.x.a.a_2 adapter;

    public LoopPagerAdapter(b.x.a.a_2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        this.adapter.a(container, position, object);
    }

    @Override
    public void a(ViewGroup container) {
        b.x.a.a_2 adapter = this.adapter;
        if (adapter != null) {
            adapter.b(container);
        }
    }

    @Override
    public Object a(ViewGroup container, int position) {
        // Position 0 shows the last page and position count + 1 the first, so the pager can wrap around.
        if (position == 0) {
            b.x.a.a_2 adapter = this.adapter;
            return adapter.a(container, adapter.a() - 1);
        } else if (position == this.adapter.a() + 1) {
            return this.adapter.a(container, 0);
        } else {
            // Shifts by one to undo the leading extra page: wrapped position 1 maps to inner page
            // 0.
            return this.adapter.a(container, position - 1);
        }
    }


    @Override
    public void b(ViewGroup container) {
        b.x.a.a_2 adapter = this.adapter;
        if (adapter != null) {
            adapter.b(container);
        }
    }

    @Override
    public boolean a(View view, Object object) {
        return this.adapter.a(view, object);
    }

    @Override
    public Parcelable e() {
        b.x.a.a_2 adapter = this.adapter;
        if (adapter != null) {
            return adapter.e();
        }
        return null;
    }

    @Override
    public void a(Parcelable parcelable, ClassLoader classLoader) {
        b.x.a.a_2 adapter = this.adapter;
        if (adapter != null) {
            adapter.a(parcelable, classLoader);
        }
    }

    /**
     * With three inner pages this reports five positions: 0 mirrors page 2, 1 to 3 are pages 0 to
     * 2, 4 mirrors page 0. A single page or none gets no extra positions.
     */
    @Override
    public int a() {
        b.x.a.a_2 adapter = this.adapter;
        if (adapter == null) {
            return 0;
        }
        // Two extra pages are added around the real ones when there is more than one page.
        if (adapter.a() > 1) {
            return this.adapter.a() + 2;
        }
        return this.adapter.a();
    }
}
