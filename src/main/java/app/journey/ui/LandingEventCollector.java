/*
 * Suspend lambda bound to a JourneyLandingViewModel that receives ContentState values. create
 * copies it with the value stored in event, and invoke runs that copy at once and returns Unit.
 * invokeSuspend rethrows a failed resume value, then casts event to ContentState and returns Unit
 * without further work.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.JourneyLandingViewModel;

import app.ui.model.ContentState;

public final class LandingEventCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object event;
    public final JourneyLandingViewModel this$0;

    public LandingEventCollector(JourneyLandingViewModel journeyLandingViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = journeyLandingViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        LandingEventCollector journeyLandingViewModel$eventChannel$1 = new LandingEventCollector(this.this$0, continuation);
        journeyLandingViewModel$eventChannel$1.event = obj;
        return journeyLandingViewModel$eventChannel$1;
    }

    @Override
    public final Object invoke(Object contentState, Object continuation) {
        // The input must be a ContentState. Any other type fails the cast here with
        // ClassCastException before the body runs.
        LandingEventCollector journeyLandingViewModel$eventChannel$1 = (LandingEventCollector) create((ContentState) contentState, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        journeyLandingViewModel$eventChannel$1.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineUtils = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The cast also fails here if event holds something other than a ContentState.
        ContentState theme = (ContentState) this.event;
        return kotlin.Unit.INSTANCE;
    }
}
