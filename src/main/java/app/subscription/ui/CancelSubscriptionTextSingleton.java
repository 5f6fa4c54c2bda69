/*
 * Draws one fixed line of text in a composable slot: a string resource in the primary text color
 * at 14 sp with a 20 sp line height, padded by the theme's medium padding. It captures no values,
 * so the single shared instance serves every call.
 */
package app.subscription.ui;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;

import app.theme.AppColors;
import app.theme.AppDimens;

public final class CancelSubscriptionTextSingleton implements kotlin.jvm.functions.Function2 {
    public static final CancelSubscriptionTextSingleton instance = new CancelSubscriptionTextSingleton();

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer)composer;
        int changedFlags = ((Number)changed).intValue();
        // The body is skipped only when the low two change bits equal 2 and the composer allows
        // skipping. For example, changed 6 gives 6 & 3 = 2 and may skip, while changed 7 gives 3
        // and always draws.
        if (((changedFlags & 0x3) == 2) && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-546622652, changedFlags, -1, "com.dalsatro.app.subscription.ui.ComposableSingletons$CancelSubscriptionFlowKt.lambda$-546622652.<anonymous> (CancelSubscriptionFlow.kt:446)");
            }
            String i = StringResources_androidKt.stringResource(2131951834, composer2, 0);
            long color = AppColors.getTextPrimary();
            long fontSize = TextUnitKt.getSp(14);
            long lineHeight = TextUnitKt.getSp(20);
            compose.ComposeJava.Text__4IGK_g(i, compose.ComposeJava.padding_3ABfNKs(Modifier.Companion, AppDimens.getPaddingMedium()), color, fontSize, null, null, null, 0L, null, null, lineHeight, 0, false, 0, 0, null, null, composer2, 3072, 6, 130032);
            // Trace end uses the same check as trace start, so the two stay paired whenever
            // tracing is on.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
