// Stand-in for the support library's CardView: a FrameLayout drawn as a rounded, coloured, raised card.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private final GradientDrawable card = new GradientDrawable();

    public CardView(Context context) { this(context, null); }

    /**
     * Ignores card XML attributes, which the support CardView reads.
     */
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        card.setColor(Color.WHITE);
        setBackground(card);
        setClipToOutline(true);
    }

    public void setRadius(float radius) { card.setCornerRadius(radius); }
    public void setCardBackgroundColor(int color) { card.setColor(color); }
    public void setCardElevation(float elevation) { setElevation(elevation); }
    /** The framework draws elevation's shadow itself, so no room is kept for it. */
    public void setMaxCardElevation(float elevation) {}
}
