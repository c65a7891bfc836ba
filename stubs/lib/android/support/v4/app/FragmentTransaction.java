// Stand-in for the support library's FragmentTransaction: replace operations run on the next turn of the main looper.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private static class Op {
        int id;
        Fragment fragment, previous;
    }

    private final FragmentManager fm;
    private final ArrayList<Op> ops = new ArrayList<>();
    private boolean toBackStack;

    FragmentTransaction(FragmentManager fm) { this.fm = fm; }

    public FragmentTransaction replace(int containerId, Fragment fragment) {
        Op op = new Op();
        op.id = containerId;
        op.fragment = fragment;
        ops.add(op);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        toBackStack = true;
        return this;
    }

    public int commit() {
        fm.main.post(this::run);
        return toBackStack ? fm.getBackStackEntryCount() : -1;
    }

    private void run() {
        for (Op op : ops) {
            op.previous = fm.findFragmentById(op.id);
            if (op.previous != null) fm.hide(op.previous);
            fm.show(op.fragment, fm.container(op.id));
        }
        if (toBackStack) fm.push(this);
    }

    /** Undoes this transaction: its fragments leave, the replaced ones come back (their onCreateView runs again). */
    void reverse() {
        for (int i = ops.size() - 1; i >= 0; i--) {
            Op op = ops.get(i);
            fm.hide(op.fragment);
            op.fragment.activity = null; // a popped fragment is detached: getActivity() is null, as on a device
            if (op.previous != null) fm.show(op.previous, fm.container(op.id));
            fm.setCurrent(op.id, op.previous);
        }
    }
}
