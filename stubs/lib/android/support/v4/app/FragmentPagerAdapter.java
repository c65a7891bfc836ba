// Stand-in for the support library's FragmentPagerAdapter: each ViewPager page is a fragment whose view the manager shows in the pager.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import java.util.HashMap;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fm;
    private final HashMap<Integer, Fragment> made = new HashMap<>();
    boolean keepFragments = true;

    public FragmentPagerAdapter(FragmentManager fm) { this.fm = fm; }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment f = made.get(position);
        if (f == null) {
            f = getItem(position);
            if (keepFragments) made.put(position, f);
        }
        // The page is shown at once here; the library queues it in a transaction committed in
        // finishUpdate.
        fm.show(f, container);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) { fm.hide((Fragment) object); }

    @Override
    public boolean isViewFromObject(View view, Object object) { return ((Fragment) object).getView() == view; }
}
