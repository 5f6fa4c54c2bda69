/*
 * Draws a small bold discount label for a banner, built from "SAVE ", the captured percent and
 * "%". It uses the theme's labelSmall typography and the app text color.
 */
package app.subscription.ui;

import compose.ComposeJava;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

import app.theme.AppColors;

import kotlin.jvm.functions.Function1;

public final class DiscountSaveLabel implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * This value is captured at construction and used as given, with no range check here.
     */
    public final int discountPercent;

    public DiscountSaveLabel(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // When the low two bits of the changed flags are 2 and the composer may skip, the previous
        // output is kept.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(308415627, ((Number) changedArg).intValue(), -1, "com.example.app.subscription.ui.AttributedDiscountBanner.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PaywallScreen.kt:861)");
            }
            // The typography is read from MaterialTheme through the composer, so the label follows
            // the enclosing theme. Only text, padding, color, weight and style are given values.
            // The other arguments are passed as nulls and zeros.
            ComposeJava.Text__4IGK_g(androidx.compose.foundation.text.selection.a_2.r(new StringBuilder("SAVE "), this.discountPercent, "%"), ComposeJava.padding_VpY3zN4(Modifier.Companion, 6f, 2f), AppColors.getTextColor(), 0L, (FontStyle) null, FontWeight.Companion.getBold(), (FontFamily) null, 0L, (TextDecoration) null, (TextAlign) null, 0L, 0, false, 0, 0, (Function1) null, MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall(), composer, 196656, 0, 65496);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Both branches return Unit.
        return kotlin.Unit.INSTANCE;
    }
}
