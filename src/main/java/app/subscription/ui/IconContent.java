/*
 * Acts as the restart lambda that redraws a subscription banner with the icon, colors, label,
 * description, click action and modifier it captured. Compose calls it with a composer and a
 * changed value. It does not use that value and instead passes its stored flags with the force bit
 * set, so the banner recomposes on each restart.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class IconContent implements kotlin.jvm.functions.Function2 {
    public final ImageVector icon;
    public final long containerColor;
    public final long contentColor;
    public final String label;
    public final long labelColor;
    public final String contentDescription;
    public final kotlin.jvm.functions.Function0 onClick;
    public final Modifier modifier;
    /**
     * Changed-flag word from the first banner call, reused on every restart.
     */
    public final int changedFlags;

    public IconContent(ImageVector icon, long containerColor, long contentColor, String label, long labelColor, String contentDescription, kotlin.jvm.functions.Function0 onClick, Modifier modifier, int changedFlags) {
        this.icon = icon;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.label = label;
        this.labelColor = labelColor;
        this.contentDescription = contentDescription;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 forces recomposition; a stored word of 2 becomes 3 before updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        String contentDescription = this.contentDescription;
        kotlin.jvm.functions.Function0 onClick = this.onClick;
        Modifier modifier = this.modifier;
        SubscriptionBanners.subscriptionBanner(this.icon, this.containerColor, this.contentColor, this.label, this.labelColor, contentDescription, onClick, modifier, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
