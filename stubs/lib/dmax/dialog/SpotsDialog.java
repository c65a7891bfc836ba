// Stand-in for the SpotsDialog library: a progress dialog (android.app.AlertDialog) that shows its title next to a spinner.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SpotsDialog extends AlertDialog {
    private final TextView title;

    public SpotsDialog(Context context) {
        super(context);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        // A platform ProgressBar is shown where the library animates a row of spots.
        row.addView(new ProgressBar(context));
        title = new TextView(context);
        title.setPadding(pad, 0, 0, 0);
        title.setText("Loading...");
        row.addView(title);
        setView(row);
        setCancelable(false);
    }

    @Override
    public void setTitle(CharSequence text) { title.setText(text); }
}
