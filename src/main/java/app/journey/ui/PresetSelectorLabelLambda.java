/*
 * Composable body that shows AppUtils.chooseExperienceTitle as bold BrandedText in the app text
 * color. Its single INSTANCE backs SessionSummaryLambdas.headerLambda under key -1456688688, the
 * same key its trace uses.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;

import app.common.AppUtils;
import app.theme.AppColors;
import app.ui.branding.BrandedTextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PresetSelectorLabelLambda implements Function2 {
    public static final PresetSelectorLabelLambda INSTANCE = new PresetSelectorLabelLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Drawing is bypassed only when the low two flag bits are 2 and the composer is skipping.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1456688688, ((Number) obj2).intValue(), -1, "com.dalsatro.app.journey.ui.android.ComposableSingletons$PresetSelectorScreenKt.lambda$-1456688688.<anonymous> (PresetSelectorScreen.kt:104)");
            }
            BrandedTextKt.BrandedText(AppUtils.chooseExperienceTitle, null, AppColors.getTextColor(), 0L, FontWeight.Companion.getBold(), 0L, null, null, composer, 24576, 234);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
