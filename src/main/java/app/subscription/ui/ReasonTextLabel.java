/*
 * Draws one cancellation reason's label as medium-weight 16sp text in the app text color, padded
 * with the app's medium padding. The reason is captured at construction.
 */
package app.subscription.ui;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.unit.TextUnitKt;

import app.theme.AppColors;
import compose.ComposeJava;
import app.theme.AppDimens;

import kotlin.jvm.functions.Function1;

public final class ReasonTextLabel implements kotlin.jvm.functions.Function2 {
    /**
     * invoke reads getLabel() from this reason on every composition that is not skipped.
     */
    public final CancelReason reason;

    public ReasonTextLabel(CancelReason cancelReason) {
        this.reason = cancelReason;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // When the low two bits of the changed flags are 2 and the composer may skip, the existing
        // output is kept and the label is not re-read.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Tracing start and end use the same guard, so they stay paired around the text call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1892379394, ((Number) changedArg).intValue(), -1, "com.example.app.subscription.ui.ReasonSelectionStep.<anonymous>.<anonymous>.<anonymous> (CancelSubscriptionFlow.kt:249)");
            }
            // The size and weight are set explicitly here, the padding comes from
            // AppDimens.getPaddingMedium, and the style argument is null.
            ComposeJava.Text__4IGK_g(this.reason.getLabel(), ComposeJava.padding_3ABfNKs(Modifier.Companion, AppDimens.getPaddingMedium()), AppColors.getTextColor(), TextUnitKt.getSp(16), (FontStyle) null, FontWeight.Companion.getMedium(), (FontFamily) null, 0L, (TextDecoration) null, (TextAlign) null, 0L, 0, false, 0, 0, (Function1) null, (TextStyle) null, composer, 199680, 0, 131024);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
