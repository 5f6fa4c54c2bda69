/*
 * A coroutine body that picks one catalog category by kind and collects its flow into a
 * ReminderTrackCollector, handing it this kind's list and the other two. It stays suspended for as
 * long as the collection runs. create copies the captured fields into a fresh instance for each
 * invocation, and invokeSuspend runs as a two-state machine.
 */
package app.state.reminders;

import com.dalsatro.app.viewmodel.ReminderViewModel;

import java.util.ArrayList;

import app.audio.ContentCategory;

/**
 * Collects one category of the audio catalog into the reminder playlist: kind 0 the reminders, 1 the
 * sound bites, 2 the podcasts. Each emission replaces this kind's list and merges all three
 * (ReminderTrackCollector).
 */
public final class ReminderLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the collect call, 1 after it has suspended; any other value is
     * rejected.
     */
    public int label;
    public final ReminderViewModel viewModel;
    /**
     * Passed unchanged, with first and second, to the collector this loader creates.
     */
    public final ArrayList own;
    public final ArrayList first;
    public final ArrayList second;
    public final int kind;

    public ReminderLoader(ReminderViewModel viewModel, ArrayList own, ArrayList first, ArrayList second, int kind, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.own = own;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ReminderLoader(this.viewModel, this.own, this.first, this.second, this.kind, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReminderLoader) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        if (this.label == 0) {
            kotlin.ResultKt.throwOnFailure(obj);
            // Kind 0 gives REMINDER, 1 VOICE_MESSAGE, and any other value, 2 included, READING.
            ContentCategory category = this.kind == 0 ? ContentCategory.REMINDER : this.kind == 1 ? ContentCategory.VOICE_MESSAGE : ContentCategory.READING;
            // Set before collect so that a resume after suspension takes the label 1 branch.
            this.label = 1;
            // COROUTINE_SUSPENDED means the collection is still running; returning it makes the
            // caller suspend too.
            if (this.viewModel.getAudioRepository().getByCategory(category, null).collect(new ReminderTrackCollector(this.own, this.viewModel, this.first, this.second, this.kind), this) == suspended) {
                return suspended;
            }
        } else if (this.label == 1) {
            // Reached when collect has ended: rethrows a failure from the collection, otherwise
            // the body finishes with Unit.
            kotlin.ResultKt.throwOnFailure(obj);
        } else {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return kotlin.Unit.INSTANCE;
    }
}
