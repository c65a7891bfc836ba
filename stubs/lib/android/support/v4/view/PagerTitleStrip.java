// Stand-in for the support library's PagerTitleStrip: a line above the ViewPager's page that shows the adapter's title of that page.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PagerTitleStrip extends TextView {
    public PagerTitleStrip(Context context, AttributeSet attrs) { super(context, attrs); }
}
