// Stand-in for the support library's FragmentActivity: an Activity that hosts fragments and pops their back stack on back.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager fragments;

    public FragmentManager getSupportFragmentManager() {
        if (fragments == null) fragments = new FragmentManager(this, null);
        return fragments;
    }

    @Override
    public void onBackPressed() {
        if (fragments != null && fragments.getBackStackEntryCount() > 0) fragments.pop();
        else super.onBackPressed();
    }
}
