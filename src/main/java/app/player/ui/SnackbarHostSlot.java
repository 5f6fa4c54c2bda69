package app.player.ui;

import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import app.preferences.ui.ComposableLambdas2;
import app.preferences.ui.ComposableLambdas3;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Composable slot that hosts snackbars for hostState. Variant 0 uses the standard snackbar, 1 and
 * any higher value each pass their own screen's content lambda.
 */
public final class SnackbarHostSlot implements Function2 {
    public final int variant;
    public final SnackbarHostState hostState;

    public SnackbarHostSlot(SnackbarHostState snackbarHostState, int i) {
        this.variant = i;
        this.hostState = snackbarHostState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Low two bits equal to 2 mean no input changed; when the composer may also skip,
                // the whole group is skipped.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Trace calls run only while a trace is recording, and each start is paired
                    // with an end below.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1525468181, intValue, -1, "com.dalsatro.app.player.PlayerScreen.<anonymous>.<anonymous> (PlayerActivity.kt:192)");
                    }
                    // Default mask 6 sets bits 1 and 2, so modifier and snackbar keep their
                    // defaults.
                    SnackbarHostKt.SnackbarHost(this.hostState, null, null, composer, 6, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(923271156, intValue, -1, "com.dalsatro.app.preferences.ui.MyContentScreen.<anonymous> (MyContentScreen.kt:576)");
                    }
                    Function3 snackbarContent = ComposableLambdas2.contentSnackbar;
                    // Default mask 2 defaults only the modifier, so snackbarContent replaces the
                    // standard snackbar.
                    SnackbarHostKt.SnackbarHost(this.hostState, null, snackbarContent, composer, 390, 2);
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
                        ComposerKt.traceEventStart(933630341, intValue, -1, "com.dalsatro.app.preferences.ui.MyRecordingsScreen.<anonymous> (MyRecordingsScreen.kt:173)");
                    }
                    Function3 snackbarContent = ComposableLambdas3.snackbarLambda;
                    SnackbarHostKt.SnackbarHost(this.hostState, null, snackbarContent, composer, 390, 2);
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
