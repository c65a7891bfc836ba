// Stand-in for the support library's FragmentManager: shows fragments' views in containers and keeps a back stack.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentManager {
    private final FragmentActivity host;
    private final Fragment parent;
    private final HashMap<Integer, Fragment> shown = new HashMap<>();
    private final ArrayList<FragmentTransaction> backStack = new ArrayList<>();
    final Handler main = new Handler(Looper.getMainLooper());

    FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() { return new FragmentTransaction(this); }
    public int getBackStackEntryCount() { return backStack.size(); }
    public Fragment findFragmentById(int containerId) { return shown.get(containerId); }
    public void popBackStack() { main.post(this::pop); }

    FragmentActivity activity() { return parent != null ? parent.getActivity() : host; }

    ViewGroup container(int id) { return activity().findViewById(id); }

    void push(FragmentTransaction t) { backStack.add(t); }

    void pop() {
        if (backStack.isEmpty()) return;
        backStack.remove(backStack.size() - 1).reverse();
    }

    void setCurrent(int containerId, Fragment f) {
        if (f == null) shown.remove(containerId); else shown.put(containerId, f);
    }

    /** Creates the fragment's view (onCreate first, once) and adds it to the container. */
    void show(Fragment f, ViewGroup container) {
        f.activity = activity();
        if (!f.created) {
            f.created = true;
            f.onCreate(null);
        }
        // Only onCreate and onCreateView run here; the library also calls onViewCreated,
        // onActivityCreated, onStart and onResume, which this stub never does.
        View v = f.onCreateView(f.activity.getLayoutInflater(), container, null);
        f.view = v;
        if (v != null) {
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            container.addView(v);
        }
        shown.put(container.getId(), f);
    }

    void hide(Fragment f) {
        if (f.view != null && f.view.getParent() instanceof ViewGroup) ((ViewGroup) f.view.getParent()).removeView(f.view);
        f.view = null;
    }
}
