/*
 * Supplies the content bodies for a set of text buttons and dropdown trailing icons, and picks one
 * body by the kind fixed at construction. Each body takes the composer and the change flags, skips
 * when the composer reports nothing to redo, and otherwise wraps its work in optional trace
 * events. Kinds 0 to 9 remember one click action built from the shared state. They pass that
 * action with a fixed content lambda to a material TextButton. Kinds 10, 11 and any other value
 * read the state as a Boolean and draw the dropdown trailing icon for that expanded flag.
 */
package app.ui.soundscape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.preferences.ui.ComposableLambdas3;
import app.preferences.ui.StateResetAction;
import app.progress.ui.JourneyComposableLambdas;
import app.quickplay.ToggleStateAction;
import app.ui.collection.ComposeLambdaSet;
import app.ui.collection.ComposeLambdas;
import app.ui.wizard.QuickStartComposables;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ExposedDropdownMenuDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;

/**
 * One instance serves one call site, and the pair of kind and state decides both what UI it emits
 * and what its click action captures.
 */
public final class ButtonContent implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 9 build a text button, 10 and 11 draw a trailing
     * icon, and any other value, such as 12 or -1, falls to the default branch, which also draws a
     * trailing icon.
     */
    public final int kind;
    /**
     * In kinds 0 to 9 the state is handed to the remembered click action. In kinds 10, 11 and
     * default its value is cast to Boolean and unboxed, so it must hold a non-null Boolean there,
     * or the cast or the unboxing throws.
     */
    public final MutableState state;

    /**
     * The arguments come state first, then kind, the reverse of the field order. Neither is
     * checked, so a bad state shows up only when a branch uses it.
     */
    public ButtonContent(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * Compose calls this with the composer as p1 and the change flags as a boxed int in p2; a p1
     * that is not a Composer or a p2 that is not a Number makes the casts throw. Every branch
     * returns Unit, so the result carries no data.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // The switch reads the final kind field, so one instance takes the same branch on every
        // call.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                // Every branch unpacks p1 and p2 this same way before deciding whether to skip.
                int changed = ((Number) p2).intValue();
                // Skips only when the low two flag bits equal 2 and the composer allows skipping;
                // skipToGroupEnd then keeps the previously emitted button instead of rebuilding
                // it. For example, flags 6 give 6 & 3 = 2, so a skipping composer skips, while
                // flags 5 give 5 & 3 = 1, so the body runs.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Trace events cost nothing unless a trace is in progress. The identifier and
                    // label only name this body in the trace and do not affect what is drawn.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1229575045, changed, -1, "com.dalsatro.app.dalsatro.ui.music.SoundscapePickerSheet.<anonymous> (SoundscapePickerSheet.kt:233)");
                    }
                    // The replace group isolates the remembered slot, so the lookup below reads
                    // the value stored for this body at this position in the composition.
                    composer.startReplaceGroup(5004770);
                    Object rememberedValue = composer.rememberedValue();
                    // The slot is empty only on the first composition at this position, and the
                    // action is created and stored then. Later recompositions reuse that same
                    // object, which keeps the onClick argument identical between passes. A
                    // different state passed in later is therefore not picked up by the click
                    // action.
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new MutableStateSetter(this.state, 2);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The cast throws if the remembered slot holds anything other than a
                    // Function0, which is the type TextButton takes for onClick.
                    Function0 onClick = (Function0) rememberedValue;
                    // Closes the group opened above right after the lookup, keeping start and end
                    // balanced before the button is emitted.
                    composer.endReplaceGroup();
                    // Only onClick and the content lambda carry data. The nulls and false fill
                    // TextButton's optional parameters, and the two trailing ints are fixed masks
                    // passed through unchanged.
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, ComposableSingletons.textButtonContent, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                // The return follows both the skipped and the emitted path, so callers cannot tell
                // them apart by the result.
                return Unit.INSTANCE;
            }
            // Same remembered-button pattern as kind 0, but the action is a MutableStateSetter
            // with selector 11 and the content is the QuickStartComposables help-text lambda.
            case 1: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2103020219, changed, -1, "com.dalsatro.app.dalsatro.ui.wizard.ModeSelector.<anonymous>.<anonymous> (QuickStartSection.kt:1024)");
                    }
                    composer.startReplaceGroup(5004770);
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        // Selector 11 differs from the 2 used in kind 0, so the two buttons act
                        // differently on the same kind of state.
                        rememberedValue = new MutableStateSetter(this.state, 11);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 onClick = (Function0) rememberedValue;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, (Function3) QuickStartComposables.helpTextLambda, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            // Same pattern, with a StateResetAction using selector 0 and the ComposableLambdas3
            // content.
            case 2: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2012596725, changed, -1, "com.dalsatro.app.preferences.ui.MyRecordingsScreen.<anonymous>.<anonymous> (MyRecordingsScreen.kt:285)");
                    }
                    composer.startReplaceGroup(5004770);
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new StateResetAction(this.state, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 onClick = (Function0) rememberedValue;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, ComposableLambdas3.textButtonContent, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            // Same pattern, with a StateResetAction using selector 5 and the ComposeLambdas
            // content.
            case 3: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1584499087, changed, -1, "com.dalsatro.app.preferences.ui.my_content.AffirmationRow.<anonymous>.<anonymous> (AffirmationComponents.kt:512)");
                    }
                    composer.startReplaceGroup(5004770);
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new StateResetAction(this.state, 5);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 onClick = (Function0) rememberedValue;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, ComposeLambdas.textButtonContent, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            // Same pattern, with a StateResetAction using selector 9 and the ComposeLambdaSet
            // content.
            case 4: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(906051592, changed, -1, "com.dalsatro.app.preferences.ui.my_content.CollectionCard.<anonymous> (CollectionCard.kt:311)");
                    }
                    composer.startReplaceGroup(5004770);
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new StateResetAction(this.state, 9);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 onClick = (Function0) rememberedValue;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, ComposeLambdaSet.textButtonContent, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            // Same pattern, with a StateResetAction using selector 22 and the journey note content
            // lambda.
            case 5: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1803072898, changed, -1, "com.dalsatro.app.progress.ui.StorageAndHistoryScreen.<anonymous>.<anonymous> (StorageAndHistoryScreen.kt:394)");
                    }
                    composer.startReplaceGroup(5004770);
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new StateResetAction(this.state, 22);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 onClick = (Function0) rememberedValue;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, JourneyComposableLambdas.journeyNoteLambda, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            // Same pattern, with a StateResetAction using selector 23 and the journey share
            // content lambda.
            case 6: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-885036212, changed, -1, "com.dalsatro.app.progress.ui.StorageAndHistoryScreen.<anonymous> (StorageAndHistoryScreen.kt:416)");
                    }
                    composer.startReplaceGroup(5004770);
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new StateResetAction(this.state, 23);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 onClick = (Function0) rememberedValue;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, JourneyComposableLambdas.journeyShareLambda, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            // Same pattern, with a StateResetAction using selector 24 and the journey tag content
            // lambda.
            case 7: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1367011403, changed, -1, "com.dalsatro.app.progress.ui.StorageAndHistoryScreen.<anonymous> (StorageAndHistoryScreen.kt:438)");
                    }
                    composer.startReplaceGroup(5004770);
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new StateResetAction(this.state, 24);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 onClick = (Function0) rememberedValue;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, JourneyComposableLambdas.journeyTagLambda, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            // Same pattern, with a StateResetAction using selector 29 and the heading lambda from
            // the quickplay singletons.
            case 8: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(623164778, changed, -1, "com.dalsatro.app.quickplay.QuickPlayScreen.<anonymous>.<anonymous>.<anonymous> (QuickPlayActivity.kt:2241)");
                    }
                    composer.startReplaceGroup(5004770);
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new StateResetAction(this.state, 29);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 onClick = (Function0) rememberedValue;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, app.quickplay.ComposableSingletons.heading2Lambda, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            // Same pattern, but the action is a ToggleStateAction with selector 0 and the content
            // is the quickplay title lambda.
            case 9: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1256337459, changed, -1, "com.dalsatro.app.quickplay.QuickPlayScreen.<anonymous>.<anonymous>.<anonymous> (QuickPlayActivity.kt:2097)");
                    }
                    composer.startReplaceGroup(5004770);
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ToggleStateAction(this.state, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 onClick = (Function0) rememberedValue;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, app.quickplay.ComposableSingletons.titleLambda, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            // Draws only the trailing icon and remembers no action.
            case 10: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1882257160, changed, -1, "com.dalsatro.app.journey.ui.android.tester.SpatialControlsTab.<anonymous>.<anonymous>.<anonymous> (SpatialControlsTab.kt:136)");
                    }
                    // The state is read during composition, so Compose recomposes this body when
                    // the state changes and the icon follows the new expanded flag.
                    ExposedDropdownMenuDefaults.INSTANCE.TrailingIcon(((Boolean) this.state.getValue()).booleanValue(), null, composer, ExposedDropdownMenuDefaults.$stable << 6, 2);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            // Identical to kind 10 apart from its trace identity; it draws the same trailing icon
            // from the same Boolean state.
            case 11: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1233951295, changed, -1, "com.dalsatro.app.journey.ui.android.tester.SpatialControlsTab.<anonymous>.<anonymous>.<anonymous> (SpatialControlsTab.kt:173)");
                    }
                    ExposedDropdownMenuDefaults.INSTANCE.TrailingIcon(((Boolean) this.state.getValue()).booleanValue(), null, composer, ExposedDropdownMenuDefaults.$stable << 6, 2);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            // Any kind outside 0 to 11 lands here and draws the same trailing icon as kinds 10 and
            // 11, so an unexpected kind shows an icon rather than throwing.
            default: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-851891520, changed, -1, "com.dalsatro.app.journey.ui.android.tester.SpatialControlsTab.<anonymous>.<anonymous>.<anonymous> (SpatialControlsTab.kt:210)");
                    }
                    ExposedDropdownMenuDefaults.INSTANCE.TrailingIcon(((Boolean) this.state.getValue()).booleanValue(), null, composer, ExposedDropdownMenuDefaults.$stable << 6, 2);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
