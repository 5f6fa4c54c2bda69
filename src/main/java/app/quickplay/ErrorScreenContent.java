/*
 * Supplies the composable content of the error screen in two layers chosen by kind. Any kind other
 * than 0 applies AppTheme and hands it a remembered composable lambda, which is a kind-0 instance
 * with the same message and activity. Kind 0 remembers two QuickPlayActions (kinds 16 and 17)
 * bound to the activity and passes them, together with the message, to errorScreen.
 */
package app.quickplay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.theme.AppTheme;

import com.dalsatro.app.quickplay.QuickPlayActivity;

public final class ErrorScreenContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final QuickPlayActivity activity;
    public final String message;

    public ErrorScreenContent(String str, QuickPlayActivity quickPlayActivity, int i) {
        this.kind = i;
        this.message = str;
        this.activity = quickPlayActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer $this$AppTheme = (Composer) obj;
                int $changed = ((Number) obj2).intValue();
                // When the low two change bits equal 2 (for example $changed = 6, since 6 & 3 = 2)
                // and the composer is skipping, the body is skipped and the previous output kept;
                // any other value, such as 0, runs the body.
                if (($changed & 3) == 2 && $this$AppTheme.getSkipping()) {
                    $this$AppTheme.skipToGroupEnd();
                } else {
                    // Tracing calls are made only while a trace is recording, and each start is
                    // matched by traceEventEnd after the body.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(749566359, $changed, -1, "com.dalsatro.app.quickplay.QuickPlayActivity.showErrorScreen.<anonymous>.<anonymous> (QuickPlayActivity.kt:1721)");
                    }
                    $this$AppTheme.startReplaceGroup(5004770);
                    QuickPlayActivity quickPlayActivity = this.activity;
                    boolean changedFirst = $this$AppTheme.changedInstance(quickPlayActivity);
                    Object value$iv = $this$AppTheme.rememberedValue();
                    // A new action is built only when the activity instance changed or the slot is
                    // still empty; otherwise the stored one is reused, so errorScreen receives the
                    // same lambda object across recompositions.
                    if (changedFirst || value$iv == Composer.Companion.getEmpty()) {
                        value$iv = new QuickPlayActions(quickPlayActivity, 16);
                        $this$AppTheme.updateRememberedValue(value$iv);
                    }
                    kotlin.jvm.functions.Function0 composableFunction0 = (kotlin.jvm.functions.Function0) value$iv;
                    boolean changedSecond = androidx.compose.ui.text.font.a_2.y($this$AppTheme, 5004770, quickPlayActivity);
                    Object value2$iv = $this$AppTheme.rememberedValue();
                    // The same reuse rule applies to the second action, kind 17, keyed on the same
                    // activity, with changedSecond supplying the change test.
                    if (changedSecond || value2$iv == Composer.Companion.getEmpty()) {
                        value2$iv = new QuickPlayActions(quickPlayActivity, 17);
                        $this$AppTheme.updateRememberedValue(value2$iv);
                    }
                    kotlin.jvm.functions.Function0 composableFunction02 = (kotlin.jvm.functions.Function0) value2$iv;
                    $this$AppTheme.endReplaceGroup();
                    QuickPlayComposeKt.errorScreen(this.message, composableFunction0, composableFunction02, $this$AppTheme, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer it4 = (Composer) obj;
                int $changed2 = ((Number) obj2).intValue();
                if (($changed2 & 3) == 2 && it4.getSkipping()) {
                    it4.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2099808273, $changed2, -1, "com.dalsatro.app.quickplay.QuickPlayActivity.showErrorScreen.<anonymous> (QuickPlayActivity.kt:1720)");
                    }
                    // The key 749566359 matches the trace key used in kind 0, and the wrapped
                    // instance carries kind 0, so the theme content runs the other branch of this
                    // switch.
                    AppTheme.AppTheme(false, ComposableLambdaKt.rememberComposableLambda(749566359, true, new ErrorScreenContent(this.message, this.activity, 0), it4, 54), it4, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
