// Stand-in for the support library's RecyclerView: with no layout manager it lays its adapter's items out vertically itself.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import java.util.ArrayList;

public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();


    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.view = null;
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) adapter.view = this;
        fill();
    }

    /** Binds every item, reusing the holder already made for that row. */
    @SuppressWarnings("unchecked")
    private void fill() {
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every item gets its own holder and is bound at once, where the support library binds
            // only rows on screen and recycles holders.
            if (i == holders.size()) holders.add(adapter.onCreateViewHolder(this, 0));
            ViewHolder h = holders.get(i);
            adapter.onBindViewHolder(h, i);
            addView(h.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public abstract int getItemCount();
        /**
         * This rebinds every row at once, where the support library only schedules a new layout.
         */
        public final void notifyDataSetChanged() { if (view != null) view.fill(); }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) { this.itemView = itemView; }
    }
}
