// Stand-in for the support library's ViewPager: shows one page of its adapter at a time, filling the pager under an optional PagerTitleStrip; a horizontal swipe turns the page.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Unlike the library's pager, which lays pages side by side and keeps neighbouring pages alive,
 * this stub keeps only the current page, stacked vertically under the title strip.
 */
public class ViewPager extends LinearLayout {
    private PagerAdapter adapter;
    private Object page;
    private int current;
    private float downX, downY;
    private VelocityTracker velocity;
    private final int slop, minFling;


    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ViewConfiguration vc = ViewConfiguration.get(context);
        slop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
    }

    public PagerAdapter getAdapter() { return adapter; }
    public int getCurrentItem() { return current; }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null && page != null) this.adapter.destroyItem(this, current, page);
        page = null;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!(getChildAt(i) instanceof PagerTitleStrip)) removeViewAt(i);
        }
        this.adapter = adapter;
        current = 0;
        showPage(0);
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current && page != null) return;
        if (page != null) adapter.destroyItem(this, current, page);
        page = null;
        // The page changes at once, where the library scrolls smoothly to it.
        showPage(item);
    }

    private void showPage(int item) {
        current = item;
        if (adapter == null || adapter.getCount() == 0) return;
        page = adapter.instantiateItem(this, item);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PagerTitleStrip) {
                ((PagerTitleStrip) child).setText(adapter.getPageTitle(item));
                continue;
            }
            child.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            child.setVisibility(adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        float dx = Math.abs(ev.getX() - downX);
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && dx > slop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && adapter != null) {
            float dx = ev.getX() - downX;
            velocity.computeCurrentVelocity(1000);
            float vx = velocity.getXVelocity();
            // A page turns on a drag past a third of the width or a fast enough short fling; the
            // library instead judges fling distance and how far the page has scrolled.
            if (Math.abs(dx) > getWidth() / 3f || (Math.abs(dx) > slop && Math.abs(vx) > minFling))
                setCurrentItem(current + (dx < 0 ? 1 : -1));
        }
        return adapter != null;
    }

    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            if (velocity != null) velocity.clear();
        }
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(ev);
    }
}
