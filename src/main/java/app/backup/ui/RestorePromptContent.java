/*
 * Supplies the Compose content for RestorePromptFragment as nested Function2 lambdas that take a
 * Composer and changed flags. The default branch is the outer layer: it wraps AppTheme around an
 * inner lambda of this same class built with classId 0. Case 0 remembers two RestorePromptAction
 * callbacks, classIds 0 and 1, keyed on the fragment instance, and passes them to
 * FirstLaunchRestorePrompt. Each layer skips its body when recomposition allows it.
 */
package app.backup.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.dalsatro.app.backup.ui.RestorePromptFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.theme.AppTheme;

public final class RestorePromptContent implements Function2 {

    public final int classId;

    public final RestorePromptFragment fragment;

    public RestorePromptContent(RestorePromptFragment restorePromptFragment, int i) {
        this.classId = i;
        this.fragment = restorePromptFragment;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.classId) {
            case 0:
                {
                    Composer composer = (Composer) p0;
                    int changed = ((Number) p1).intValue();
                    // The body is skipped only when the low two bits of changed equal 2 and the
                    // composer reports skipping; any other combination runs the body.
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The start and end trace calls sit under the same check, so events are
                        // recorded only while a trace is running and always in pairs.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(26413687, changed, -1,
                                    "com.dalsatro.app.backup.ui.RestorePromptFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (RestorePromptFragment.kt:30)");
                        }
                        composer.startReplaceGroup(5004770);
                        RestorePromptFragment restorePromptFragment = this.fragment;
                        // changedInstance forces the callback to be rebuilt when a different
                        // fragment instance is passed; otherwise the remembered callback is
                        // reused, so the prompt receives a stable lambda.
                        boolean invalid = composer.changedInstance(restorePromptFragment);
                        Object rememberedContinue = composer.rememberedValue();
                        // Empty marks the first composition, when this slot has nothing stored
                        // yet.
                        if (invalid || rememberedContinue == Composer.Companion.getEmpty()) {
                            rememberedContinue = new RestorePromptAction(restorePromptFragment, 0);
                            composer.updateRememberedValue(rememberedContinue);
                        }
                        Function0 continueFn = (Function0) rememberedContinue;
                        composer.endReplaceGroup();
                        // Each callback has its own replace group and remembered slot, read in the
                        // same order on every composition so each one gets its own stored value
                        // back.
                        composer.startReplaceGroup(5004770);
                        boolean invalid2 = composer.changedInstance(restorePromptFragment);
                        Object rememberedSetup = composer.rememberedValue();
                        if (invalid2 || rememberedSetup == Composer.Companion.getEmpty()) {
                            rememberedSetup = new RestorePromptAction(restorePromptFragment, 1);
                            composer.updateRememberedValue(rememberedSetup);
                        }
                        Function0 setupFn = (Function0) rememberedSetup;
                        composer.endReplaceGroup();
                        // Passes null in the third position, which ScreenContentLambda fills with
                        // a Modifier when it restarts this composable.
                        FirstLaunchRestorePromptKt.FirstLaunchRestorePrompt(continueFn, setupFn, null, composer, 0, 4);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) p0;
                    int changed = ((Number) p1).intValue();
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(2127644447, changed, -1,
                                    "com.dalsatro.app.backup.ui.RestorePromptFragment.onCreateView.<anonymous>.<anonymous> (RestorePromptFragment.kt:29)");
                        }
                        // The inner lambda is remembered under 26413687, the same key as its trace
                        // event, so the theme wraps one stable content instance instead of a new
                        // lambda on each recomposition.
                        AppTheme.AppTheme(false,
                                (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(26413687, true, new RestorePromptContent(this.fragment, 0),
                                composer, 54), composer, 48);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
