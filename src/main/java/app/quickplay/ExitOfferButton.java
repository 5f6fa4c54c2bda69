/*
 * Draws the text button of the voice journey exit offer in Compose. The click callback and the
 * disabled flag go to the button, and the label comes from a remembered content lambda that
 * receives the icon flag. When nothing it depends on has changed, it skips drawing.
 */
package app.quickplay;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.player.ui2.ExitOfferTextContent;

/**
 * Button shown in the exit-offer dialog. It is a two-argument composable taking the Composer and
 * its change flags, and it always returns Unit.
 */
public final class ExitOfferButton implements Function2 {
    public final Function0 onClick;
    public final boolean disabled;
    public final boolean showIcon;

    /**
     * The parameter order differs from the field order: the click callback comes last.
     */
    public ExitOfferButton(boolean disabled, boolean showIcon, Function0 composableFunction0) {
        this.onClick = composableFunction0;
        this.disabled = disabled;
        this.showIcon = showIcon;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // When the low two bits of changed equal 2, no input has changed; if the composer also
        // allows skipping, the whole group is skipped.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and end use the same check, so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1458182532, changed, -1, "com.dalsatro.app.quickplay.VoiceJourneyExitOfferDialog.<anonymous> (QuickPlayActivity.kt:2469)");
            }
            // The button is enabled only when disabled is false. The content lambda is remembered
            // under a fixed key, so recomposition reuses it instead of building a new one.
            ButtonKt.TextButton(this.onClick, null, !this.disabled, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(1746294751, true, new ExitOfferTextContent(this.showIcon, 1), composer, 54), composer, 805306368, 506);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
