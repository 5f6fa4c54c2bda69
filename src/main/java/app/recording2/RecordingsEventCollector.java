/*
 * Coroutine body that takes one RecordingsEvent per invocation and turns it into calls on
 * MyRecordingsFragment. The event passes from invoke through create into the event field, and
 * invokeSuspend dispatches on its type.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyRecordingsFragment;

public final class RecordingsEventCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set only in create; invokeSuspend reads it once.
     */
    public Object event;
    public final MyRecordingsFragment fragment;

    public RecordingsEventCollector(MyRecordingsFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        RecordingsEventCollector recordingsEventCollector = new RecordingsEventCollector(this.fragment, continuation);
        recordingsEventCollector.event = obj;
        return recordingsEventCollector;
    }

    /**
     * The argument is cast to RecordingsEvent, so a value of another type fails with
     * ClassCastException before the body runs.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((RecordingsEventCollector) create((RecordingsEvent) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        RecordingsEvent recordingsEvent = (RecordingsEvent) this.event;
        // RecordingSheetUi stops playback before the parent fragment manager call, so no playback
        // is left running past it.
        if (recordingsEvent instanceof RecordingSheetUi) {
            this.fragment.stopPlayback();
            this.fragment.getParentFragmentManager().T();
        } else if (recordingsEvent instanceof PlayRecording) {
            this.fragment.playRecordingFile(((PlayRecording) recordingsEvent).filePath);
        } else {
            // Any other RecordingsEvent, or a null event, reaches this check and throws
            // NoWhenBranchMatchedException, so every new event type needs its own branch above.
            if (!(recordingsEvent instanceof VoicePersonaToggles)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            this.fragment.stopPlayback();
        }
        return kotlin.Unit.INSTANCE;
    }
}
