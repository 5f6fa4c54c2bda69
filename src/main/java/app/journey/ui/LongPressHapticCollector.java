/*
 * Coroutine body that fires a long-press haptic pulse depending on the player state. invoke makes
 * a fresh copy through create and runs invokeSuspend on it, which reads the playback state once
 * and returns without suspending. The state and the haptic handle are captured at construction and
 * shared by every copy.
 */
package app.journey.ui;

import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;

import app.ui.model.DynamicPlayerUiState;

public final class LongPressHapticCollector
extends kotlin.coroutines.jvm.internal.SuspendLambda
implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DynamicPlayerUiState $state;
    public final HapticFeedback $haptic;

    public LongPressHapticCollector(DynamicPlayerUiState dynamicPlayerUiState, HapticFeedback hapticFeedback2, kotlin.coroutines.Continuation continuation3) {
        super(2, continuation3);
        this.$state = dynamicPlayerUiState;
        this.$haptic = hapticFeedback2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation2) {
        return new LongPressHapticCollector(this.$state, this.$haptic, continuation2);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        LongPressHapticCollector longPressHapticCollector = (LongPressHapticCollector)this.create((kotlinx.coroutines.CoroutineScope)object, (kotlin.coroutines.Continuation)object2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        longPressHapticCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        // The decision uses the enum ordinal, so reordering or inserting constants in the playback
        // state enum changes which states trigger the pulse.
        int i = this.$state.getPlaybackState().ordinal();
        HapticFeedback hapticFeedback = this.$haptic;
        // Only ordinals 4 and 9 perform the haptic, both with the long-press type, and any other
        // ordinal does nothing. For example, ordinal 9 fails the first test and passes the second.
        if (i != 4) {
            if (i == 9) {
                compose.ComposeJava.performHapticFeedback_CdsT49E(hapticFeedback, compose.ComposeJava.getLongPress_5zf0vsI());
            }
        } else {
            compose.ComposeJava.performHapticFeedback_CdsT49E(hapticFeedback, compose.ComposeJava.getLongPress_5zf0vsI());
        }
        return kotlin.Unit.INSTANCE;
    }
}
