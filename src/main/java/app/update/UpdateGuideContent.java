/*
 * Supplies the composable bodies for the update guide fragment, switched on kind. Any kind other
 * than 0 applies the app theme and places inside it a remembered kind-0 instance. Kind 0 reads the
 * release, error, started flag and download mode from the fragment and passes them, with start and
 * close callbacks, to UpdateGuideScreen. Both branches skip their work when the composer reports
 * that nothing changed.
 */
package app.update;

import app.social.sharing.FactoryLambda;
import app.social.sharing.ReceiverActionAdapter;
import app.theme.AppThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.dalsatro.app.update.UpdateGuideFragment;

public final class UpdateGuideContent implements Function2<Object, Object, Object> {
    // 0: the update guide screen, otherwise: the theme wrapping it
    public final int kind;
    public final UpdateGuideFragment fragment;

    public UpdateGuideContent(UpdateGuideFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                // A value of 2 in the low two bits of changed, combined with a skipping composer,
                // means the inputs are unchanged, so the body is skipped and the earlier output is
                // kept.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Tracing happens only while a trace is in progress, and each traceEventStart
                    // is paired with the traceEventEnd after the screen call.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1101949374, changed, -1, "com.dalsatro.app.update.UpdateGuideFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (UpdateGuideFragment.kt:74)");
                    }

                    UpdateGuideFragment fragment = this.fragment;
                    AppUpdateRelease release = fragment.getReleaseState();
                    String error = fragment.getErrorState();
                    boolean isStarted = fragment.getStartedState();
                    DownloadMode mode = fragment.getUpdateManager().getMode();
                    // The replace group gives the remembered callback a fixed slot, so start and
                    // end must be paired or the slots after it shift.
                    composer.startReplaceGroup(5004770);
                    boolean invalid = composer.changedInstance(this.fragment);
                    Object remembered = composer.rememberedValue();
                    // The callback is rebuilt only on first composition or when a different
                    // fragment instance arrives, so recompositions reuse the same object.
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        // The start callback is a function reference to the fragment's
                        // startUpdate().
                        ReceiverActionAdapter adapter = new ReceiverActionAdapter(0, this.fragment, UpdateGuideFragment.class, "startUpdate", "startUpdate()V", 0, 9);
                        composer.updateRememberedValue(adapter);
                        remembered = adapter;
                    }

                    KFunction reference = (KFunction) remembered;
                    composer.endReplaceGroup();
                    Function0 onStartUpdate = (Function0) reference;
                    composer.startReplaceGroup(5004770);
                    boolean closeInvalid = composer.changedInstance(fragment);
                    Object closeRemembered = composer.rememberedValue();
                    if (closeInvalid || closeRemembered == Composer.Companion.getEmpty()) {
                        // The close callback follows the same remembering pattern and is a
                        // FactoryLambda bound to the fragment with tag 22.
                        closeRemembered = new FactoryLambda(fragment, 22);
                        composer.updateRememberedValue(closeRemembered);
                    }

                    Function0 onClose = (Function0) closeRemembered;
                    composer.endReplaceGroup();
                    UpdateGuideScreenKt.UpdateGuideScreen(release, error, isStarted, mode, onStartUpdate, onClose, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2099144170, changed, -1, "com.dalsatro.app.update.UpdateGuideFragment.onCreateView.<anonymous>.<anonymous> (UpdateGuideFragment.kt:73)");
                    }

                    // A kind-0 instance is wrapped in AppTheme with false as the first argument.
                    // rememberComposableLambda keeps that wrapper across recompositions under the
                    // key the kind-0 body traces with.
                    AppThemeKt.AppTheme(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(1101949374, true, new UpdateGuideContent(this.fragment, 0), composer, 54), composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
