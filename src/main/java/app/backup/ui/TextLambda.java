/*
 * Re-runs one of seven composables that each take two strings, chosen by variant, with the
 * captured text and label passed in that order. Every branch sets bit 0 of the captured flags,
 * passes them through updateChangedFlags and returns Unit. Variants outside 0 to 5 run the default
 * branch.
 */
package app.backup.ui;

import app.subscription.ui.SubscriptionHubScreenKt;

import app.preferences.ui.RecordingBottomSheetKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.compose.JourneyScreens;

import app.tester.ui.DiagnosticsTabKt;
import app.tester.ui.EngineControlsTabKt;

import app.feedback.ui.HelpFeedbackScreens;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/** Restart lambda for composables taking two strings; {@code variant} selects the composable. */
public final class TextLambda implements Function2 {
    public final int variant;
    public final String text;
    /**
     * The second argument of every target, always passed after text.
     */
    public final String label;
    public final int changedBits;

    /**
     * The label comes last, after variant, even though it is the second argument at each call.
     * Putting it in the wrong position would compile only if a String were given where an int is
     * expected, which Java rejects.
     */
    public TextLambda(String text, int changedBits, int variant, String label) {
        this.variant = variant;
        this.text = text;
        this.label = label;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int variant = this.variant;
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        switch (variant) {
            case 0: {
                // For example, captured bits 0b010 become 0b011 before updateChangedFlags; the
                // incoming changed value has no effect.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                BackupRestoreScreenKt.progressCard(text, label, c, $changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                SubscriptionHubScreenKt.detailRow(text, label, c, $changed);
                return Unit.INSTANCE;
            }
            case 2: {
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                RecordingBottomSheetKt.RecordingTipItem(text, label, c, $changed);
                return Unit.INSTANCE;
            }
            case 3: {
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                HelpFeedbackScreens.InfoRow(text, label, c, $changed);
                return Unit.INSTANCE;
            }
            case 4: {
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                JourneyScreens.statusRow(text, label, c, $changed);
                return Unit.INSTANCE;
            }
            case 5: {
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                DiagnosticsTabKt.MetricRow(text, label, c, $changed);
                return Unit.INSTANCE;
            }
            // Reached for variant 6 and every value outside 0 to 5.
            default: {
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                EngineControlsTabKt.EngineMetricRow(text, label, c, $changed);
                return Unit.INSTANCE;
            }
        }
    }
}
