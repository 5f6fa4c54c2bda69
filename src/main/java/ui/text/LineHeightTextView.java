/*
 * A text view that takes its line height from Material text attributes when a boolean theme
 * attribute, defaulting to true, allows it. The constructor first checks the view's own attributes
 * for a line height. Only if none is found does it read the referenced text appearance and apply
 * that appearance's value. setTextAppearance repeats the appearance lookup, so a later appearance
 * change brings its line height along.
 */
package ui.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.R;
import app.theme2.ThemeContextHelper;
import com.google.android.material.resources.MaterialResources;

public class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context ctx, AttributeSet attrs, int defStyle) {
        // The themed context must be in place before getContext() is read below, because every
        // attribute lookup resolves against it.
        super(ThemeContextHelper.resolveThemedContext(ctx, attrs, defStyle, 0), attrs, defStyle);

        Context context = getContext();
        // Line height is only applied when this theme attribute is true
        if (!MaterialAttributes.resolveBoolean(context, 2130969768, true)) return;

        Resources.Theme theme = context.getTheme();
        // Check whether the view's own attributes already set a line height
        TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyle, 0);
        int tc = -1;
        int[] tas = {1, 2};
        // Tries index 1 first and falls back to index 2 only while the result is still negative;
        // the first non-negative size wins.
        for(int i = 0; i < tas.length && tc < 0; i++) {tc = MaterialResources.getDimensionPixelSize(context, ta, tas[i], -1);}
        // Each TypedArray is recycled before the next one is obtained.
        ta.recycle();

        // A line height found on the view itself ends the constructor here with no setLineHeight
        // call; this code applies only the text appearance value.
        if(tc == -1) {
            // Otherwise take the line height from the text appearance
            ta = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyle, 0);
            // Index 0 holds the text appearance resource id, and -1 means none is set.
            int ta_id = ta.getResourceId(0, -1);
            ta.recycle();
            if(ta_id != -1) {
                ta = theme.obtainStyledAttributes(ta_id, R.styleable.MaterialTextAppearance);
                int[] tas1 = {1, 2};
                for(int i = 0; i < tas1.length && tc < 0; i++) {tc = MaterialResources.getDimensionPixelSize(getContext(), ta, tas1[i], -1);}
                ta.recycle();
                if(tc >= 0) {setLineHeight(tc);}
            }
        }
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // The gate attribute is resolved against the context argument, not the view's own context.
        if (!MaterialAttributes.resolveBoolean(context, 2130969768, true)) return;
        TypedArray a = context.getTheme().obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
        int tc = -1;
        int[] tas = {1, 2};
        for(int i = 0; i < tas.length && tc < 0; i++) {tc = MaterialResources.getDimensionPixelSize(getContext(), a, tas[i], -1);}
        a.recycle();
        // A missing value leaves -1, and then the line height already in effect stays as it is.
        if(tc >= 0) {setLineHeight(tc);}
    }
}
