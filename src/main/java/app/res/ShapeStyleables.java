package app.res;

import com.google.android.material.R;

/**
 * Shrunk helper (app.res.ShapeStyleables): the checkbox styleable that ui/checkbox/ThemedCheckBox reads,
 * MaterialCheckBox's attributes as an older Material declared them: index 0 buttonTint, index 1
 * useMaterialThemeColors. Material 1.12's own MaterialCheckBox styleable holds eleven attributes, with
 * buttonTint at index 10, so the checkbox can't read that one by these indices.
 */
public final class ShapeStyleables {
    public static final int[] CHECKBOX_ATTRS = {R.attr.buttonTint, R.attr.useMaterialThemeColors};

    private ShapeStyleables() {
    }
}
