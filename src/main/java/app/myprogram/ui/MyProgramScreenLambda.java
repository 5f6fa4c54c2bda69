/*
 * Composable content for the My Program screen, with two roles picked by mode. Any mode other than
 * 0 lays out a Scaffold whose slots are a mode-0 instance of this class and MyProgramContent. Mode
 * 0 draws the bottom navigation for route "my_program". Both instances share the activity and an
 * integer State, which keys the navigation group.
 */
package app.myprogram.ui;

import androidx.compose.material3.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import compose.ComposeJava;

import com.dalsatro.app.myprogram.MyProgramActivity;

import app.backup.DispatchingFunction;
import app.ui2.AppNavigationKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class MyProgramScreenLambda implements Function2<Object, Object, Object> {
    /**
     * 0 selects the bottom-navigation body; every other value selects the Scaffold body.
     */
    public final int mode;
    public final MyProgramActivity activity;
    /**
     * Must hold a Number, because mode 0 uses its int value as the movable group key.
     */
    public final State state;

    public MyProgramScreenLambda(MyProgramActivity activity, State state, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value, Object flags) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) value;
                int key = ((Number) flags).intValue();
                // Both modes use the same skip rule: drawing is bypassed only when the low two
                // flag bits are 2 and the composer may skip.
                if ((key & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1216738558, key, -1,
                                "com.dalsatro.app.myprogram.MyProgramActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (MyProgramActivity.kt:63)");
                    }
                    int stateVal = ((Number) state.getValue()).intValue();
                    // Keying by the state value gives the navigation a new identity when the value
                    // changes; e.g. going from 1 to 2 drops what was remembered under key 1.
                    composer.startMovableGroup(1054650867, stateVal);
                    composer.startReplaceGroup(5004770);
                    boolean changed = composer.changedInstance(activity);
                    Object rememberedValue = composer.rememberedValue();
                    // The handler is rebuilt only when a different activity instance arrives or
                    // nothing is stored yet; otherwise the remembered one is reused across
                    // recompositions.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new DispatchingFunction(activity, 14);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function1 handler = (Function1) rememberedValue;
                    composer.endReplaceGroup();
                    AppNavigationKt.AppBottomNavigation("my_program", handler, composer, 0);
                    composer.endMovableGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) value;
                int key = ((Number) flags).intValue();
                if ((key & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-19301213, key, -1,
                                "com.dalsatro.app.myprogram.MyProgramActivity.onCreate.<anonymous>.<anonymous> (MyProgramActivity.kt:61)");
                    }
                    // rememberComposableLambda keeps each slot lambda stable across recompositions
                    // under its key; key 1216738558 matches the trace key that mode 0 reports.
                    ComposeJava.Scaffold_TvnljyQ(null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(1216738558, true,
                            new MyProgramScreenLambda(activity, state, 0), composer, 54), null, null, 0, 0L, 0L, null,
                            (Function3) ComposableLambdaKt.rememberComposableLambda(-1529208204, true, new MyProgramContent(activity), composer, 54),
                            composer, 0, 0, 507);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
