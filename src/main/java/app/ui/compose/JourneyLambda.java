/*
 * Provides the two stateless composable blocks used for the journey screen, chosen by mode: mode 0
 * draws MyJourneyScreen and any other mode applies AppTheme around
 * MyJourneyComposableSingletons.journeyContent. Both branches use the same Compose skip check and
 * trace markers and return Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.theme.AppThemeKt;

/**
 * Two shared instances. contentLambda (mode 0) draws MyJourneyScreen. wrapperLambda (mode 1) applies
 * AppTheme around journey content.
 */
public final class JourneyLambda implements Function2 {
    public static final JourneyLambda contentLambda = new JourneyLambda(0);
    /**
     * One shared instance per mode is enough, because neither block captures any state.
     */
    public static final JourneyLambda wrapperLambda = new JourneyLambda(1);
    public final int mode;

    public JourneyLambda(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The body is skipped only when the low flag bits equal 2, meaning no input
                // changed, and the composer allows skipping; for example, flags 0 always run.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2028478118, intValue, -1, "com.dalsatro.app.fragments.ComposableSingletons$MyJourneyFragmentKt.lambda$-2028478118.<anonymous> (MyJourneyFragment.kt:74)");
                    }
                    // Passes change flags 0, so MyJourneyScreen is told nothing about which of its
                    // inputs are unchanged.
                    JourneyScreens.MyJourneyScreen(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(85018114, intValue, -1, "com.dalsatro.app.fragments.ComposableSingletons$MyJourneyFragmentKt.lambda$85018114.<anonymous> (MyJourneyFragment.kt:73)");
                    }
                    // The themed content is read from
                    // MyJourneyComposableSingletons.journeyContent, not from contentLambda, so
                    // what appears inside the theme depends on that field.
                    AppThemeKt.AppTheme(false, (Function2) MyJourneyComposableSingletons.journeyContent, composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
