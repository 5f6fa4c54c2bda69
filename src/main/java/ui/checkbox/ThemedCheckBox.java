/*
 * Provides a checkbox that can tint its button with colors taken from the current theme. At
 * construction it reads an optional button tint and a boolean flag from styled attributes. When
 * the view is attached to a window, the flag is set, and no tint exists yet, it builds a
 * state-based tint from three theme colors blended at different opacities and caches that tint.
 * setUseMaterialThemeColors turns this tint on, or clears the button tint entirely.
 */
package ui.checkbox;

import com.google.android.material.internal.ThemeEnforcement;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.core.widget.CompoundButtonCompat;

import app.util4.AppHelpers;

import app.theme2.ThemeContextHelper;

import app.res.ShapeStyleables;

import com.google.android.material.color.MaterialColors;

public final class ThemedCheckBox extends AppCompatCheckBox {
    /**
     * ColorStateList uses the first entry that matches the view's state, so these four sets pair
     * index by index with the colors array built below.
     */
    public static final int[][] ENABLED_CHECKED_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    /**
     * Built lazily on first use and then reused; it is not rebuilt later, even if the theme colors
     * change.
     */
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public ThemedCheckBox(Context context, AttributeSet attributeSet) {
        // The context is wrapped before super runs, so the superclass sets itself up with the
        // themed context, and getContext() returns that wrapped context.
        super(ThemeContextHelper.resolveThemedContext(context, attributeSet, 2130969567, 2132018263), attributeSet);
        Context themedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, ShapeStyleables.CHECKBOX_ATTRS, 2130969567, 2132018263);
        // Index 0 holds an optional color state list for the button tint, and index 1 holds the
        // boolean flag read below.
        if (attributes.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, AppHelpers.getColorStateList(themedContext, attributes, 0));
        }
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {
            int checkedColor = MaterialColors.getColor(this, 2130968846);
            int uncheckedColor = MaterialColors.getColor(this, 2130968865);
            int baseColor = MaterialColors.getColor(this, 2130968888);
            // Each color is layered over baseColor: checked and enabled at full strength,
            // unchecked and enabled at 0.54, and both disabled states at 0.38 using the unchecked
            // color.
            this.tintList = new ColorStateList(ENABLED_CHECKED_STATES, new int[]{MaterialColors.layer(baseColor, checkedColor, 1.0f), MaterialColors.layer(baseColor, uncheckedColor, 0.54f), MaterialColors.layer(baseColor, uncheckedColor, 0.38f), MaterialColors.layer(baseColor, uncheckedColor, 0.38f)});
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checking for an existing tint first lets a tint set from attributes at construction win
        // over the theme colors.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing false clears any button tint, including one that was set from attributes.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
