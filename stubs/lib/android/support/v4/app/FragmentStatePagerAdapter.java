// Stand-in for the support library's FragmentStatePagerAdapter: like FragmentPagerAdapter, but a page left behind is dropped and made again by getItem.
package android.support.v4.app;

public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapter {
    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
        keepFragments = false;
    }
}
