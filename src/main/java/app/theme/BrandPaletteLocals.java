/*
 * Declares the composition local through which composables read the active brand palette.
 */
package app.theme;

import app.secrets.DescriptorLambda;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/**
 * CompositionLocal for active brand palette.
 */
public abstract class BrandPaletteLocals {
    /**
     * When its provided value changes, a static local recomposes the whole provided subtree
     * instead of tracking individual readers.
     */
    public static final ProvidableCompositionLocal LocalBrandPalette =
            CompositionLocalKt.staticCompositionLocalOf(new DescriptorLambda(15));
}
