/*
 * Fills in a default selection: when the shared selected-id state holds a blank string and the
 * sound list is not empty, it stores the key of the first item. invoke builds a fresh instance
 * through create and runs the body without suspending, so the check happens once per launch.
 */
package app.alarm.ui;

import androidx.compose.runtime.MutableState;

import java.util.List;

import alarm.ui.AlarmSoundUiModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

public final class SelectFirstItemEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<AlarmSoundUiModel> $items;
    public final MutableState<String> $selectedId$delegate;

    public SelectFirstItemEffect(List<AlarmSoundUiModel> $items, MutableState<String> $selectedId, Continuation $completion) {
        super(2, $completion);
        this.$items = $items;
        this.$selectedId$delegate = $selectedId;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SelectFirstItemEffect(this.$items, this.$selectedId$delegate, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SelectFirstItemEffect) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        MutableState mutableState = this.$selectedId$delegate;
        // A non-blank id is kept even if no item in $items has that key, and an empty list leaves
        // the blank id in place. For example, with items keyed "a" and "b" and a blank id, the
        // state becomes "a".
        if (StringsKt.isBlank((String) mutableState.getValue()) && !this.$items.isEmpty()) {
            mutableState.setValue(kotlin.collections.CollectionsKt.first(this.$items).getKey());
        }
        return Unit.INSTANCE;
    }
}
