/*
 * One Compose lambda class serves three call sites, chosen by kind: a Switch for diagnostics,
 * wizard content for the player screen, and a coloured chip label for content filters. The
 * constructors fix kind, payload and enabled, and invoke reads them each time Compose calls it
 * with a Composer and a changed mask. Every branch has the same shape. It skips when Compose
 * allows; otherwise it opens a trace section if tracing is on, emits its UI, closes the trace and
 * returns Unit.
 */
package app.privacy;

import androidx.compose.material3.SwitchKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.unit.TextUnitKt;

import app.recording2.ContentFilter;
import app.subscription.ui2.ScreenComposableLambda;
import app.theme.AppColors;
import app.ui.branding.WizardScaffold;

import kotlin.jvm.functions.Function1;

public final class ComposeLambdaAdapter implements kotlin.jvm.functions.Function2 {
    /**
     * Branch selector for invoke: 0 and 1 have their own branches, and every other value,
     * including 2, falls to the chip-label branch.
     */
    public final int kind;
    /**
     * The type depends on kind: a Function1 for kinds 0 and 1, and a ContentFilter for the label
     * branch. A mismatch fails with ClassCastException in invoke.
     */
    public final Object payload;
    public final boolean enabled;

    // kind 2: ContentFilterChips's chip label.
    //         payload = the ContentFilter. enabled = selected.
    public ComposeLambdaAdapter(ContentFilter filter, boolean selected) {
        this.kind = 2;
        this.payload = filter;
        this.enabled = selected;
    }

    // kind 0: DiagnosticsCard's Switch. payload = onCheckedChange(Boolean), enabled = checked.
    // kind 1: DynamicPlayerScreen's wizard content, shown only while enabled.
    //         payload = the callback handed to the wizard content.
    public ComposeLambdaAdapter(boolean enabled, Function1 function, int kind) {
        // Any kind other than 0 or 1 passed here sends a Function1 payload into the label branch's
        // ContentFilter cast.
        this.kind = kind;
        this.enabled = enabled;
        this.payload = function;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        int changed = ((Number) b).intValue();
        switch (kind) {
            case 0: {
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-733310601, changed, -1,
                            "com.dalsatro.app.privacy.DiagnosticsCard.<anonymous> (PrivacyCenterFragment.kt:373)");
                    }
                    SwitchKt.Switch(enabled, (Function1) payload, null, null, false, null, null, composer, 0, 124);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-883577170, changed, -1,
                            "com.dalsatro.app.journey.ui.android.DynamicPlayerScreen.<anonymous> (DynamicPlayerScreen.kt:193)");
                    }
                    // With enabled false nothing is composed, yet the trace section still opens
                    // and closes.
                    if (enabled) {
                        // The callback is wrapped in a lambda remembered at this call site under
                        // key 200573585, and that lambda is passed to the wizard as its content.
                        WizardScaffold.Content(
                            ComposableLambdaKt.rememberComposableLambda(200573585, true,
                                new ScreenComposableLambda((Function1) payload, 4), composer, 54),
                            null, false, 0.0F, composer, 6, 14);
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1345685427, changed, -1,
                            "com.dalsatro.app.preferences.ui.my_content.ContentFilterChips.<anonymous>.<anonymous>.<anonymous> (ContentFilterPanel.kt:136)");
                    }
                    String label = ((ContentFilter) payload).label;
                    long fontSize = TextUnitKt.getSp(12);
                    // Selected chips take AppColors.selectedChipText and the others
                    // unselectedChipText; the label is drawn at 12 sp.
                    TextKt.Text__4IGK_g(label, null,
                        enabled ? AppColors.selectedChipText : AppColors.unselectedChipText,
                        fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
