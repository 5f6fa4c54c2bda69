package ui.checkbox;

import app.ui.StyledAttributesHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.compat.ButtonTintHelper;

import app.util4.AppHelpers;

import app.theme2.ThemeContextHelper;

import app.res.ShapeStyleables;

import app.colors.ResourceUtils;

public final class ThemedCheckBox extends AppCompatCheckBox {
    /**
     * A ColorStateList uses the first row that matches. This order, with a negative id meaning the
     * state is absent, lines up one-to-one with the colors built in
     * getMaterialThemeColorsTintList.
     */
    public static final int[][] ENABLED_CHECKED_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public ThemedCheckBox(Context context, AttributeSet attributeSet) {
        // The context is wrapped before super runs, so the attributes read below resolve against
        // the themed context.
        super(ThemeContextHelper.resolveThemedContext(context, attributeSet, 2130969567, 2132018263), attributeSet);
        Context themedContext = getContext();
        TypedArray attributes = StyledAttributesHelper.obtainStyledAttributes(themedContext, attributeSet, ShapeStyleables.CHECKBOX_ATTRS, 2130969567, 2132018263);
        // Index 0 is an explicit button tint. When it is present, onAttachedToWindow will not
        // replace it with theme colors.
        if (attributes.hasValue(0)) {
            ButtonTintHelper.setButtonTintList(this, AppHelpers.getColorStateList(themedContext, attributes, 0));
        }
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        // The TypedArray must not be read after recycle, so both values are taken first.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached. Later calls return the same list.
        if (this.tintList == null) {
            int checkedColor = ResourceUtils.getThemeColor(2130968846, this);
            int uncheckedColor = ResourceUtils.getThemeColor(2130968865, this);
            int baseColor = ResourceUtils.getThemeColor(2130968888, this);
            // The alphas 1.0, 0.54, 0.38 and 0.38 match the rows enabled+checked,
            // enabled+unchecked, disabled+checked and disabled+unchecked. Both disabled rows use
            // the unchecked color.
            this.tintList = new ColorStateList(ENABLED_CHECKED_STATES, new int[]{ResourceUtils.compositeColor(baseColor, 1.0f, checkedColor), ResourceUtils.compositeColor(baseColor, 0.54f, uncheckedColor), ResourceUtils.compositeColor(baseColor, 0.38f, uncheckedColor), ResourceUtils.compositeColor(baseColor, 0.38f, uncheckedColor)});
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme colors apply only when no tint is already set.
        if (this.useMaterialThemeColors && ButtonTintHelper.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            ButtonTintHelper.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears any tint, including one set from attributes.
            ButtonTintHelper.setButtonTintList(this, null);
        }
    }
}
