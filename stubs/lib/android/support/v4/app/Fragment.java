// Stand-in for the support library's Fragment: a piece of screen that a FragmentManager shows in a container.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;
    View view;
    boolean created;
    private Bundle args;
    private FragmentManager children;

    public FragmentActivity getActivity() { return activity; }
    public Context getContext() { return activity; }
    public Bundle getArguments() { return args; }
    public void setArguments(Bundle args) { this.args = args; }
    /**
     * When detached (activity null) these calls throw NullPointerException, where the library's
     * Fragment throws IllegalStateException.
     */
    public Resources getResources() { return activity.getResources(); }
    public LayoutInflater getLayoutInflater() { return activity.getLayoutInflater(); }
    public View getView() { return view; }

    public FragmentManager getChildFragmentManager() {
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached");
        if (children == null) children = new FragmentManager(null, this);
        return children;
    }

    public void onCreate(Bundle savedInstanceState) {}
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
    // The app runs without an action bar, so there is no options menu to take part in.
    public void setHasOptionsMenu(boolean hasMenu) {}
    public void startActivity(Intent intent) { activity.startActivity(intent); }
    public void startActivityForResult(Intent intent, int requestCode) { activity.startActivityForResult(intent, requestCode); }
}
