/*
 * Coroutine body that stops a DynamicPlayerViewModel's player audio, then stops the foreground
 * playback service for the app context. Both steps share one try block, so if stopAudio throws,
 * the service is not stopped. The exception is logged as a warning under the DynamicPlayerVM tag,
 * and the coroutine still completes with Unit.
 */
package app.journey.ui;

import android.content.Context;
import android.util.Log;

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

import app.journey.playback.ForegroundServiceLauncher;

public final class StopOrphanPlayerJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DynamicPlayerViewModel $model;

    public StopOrphanPlayerJob(DynamicPlayerViewModel dynamicPlayerViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$model = dynamicPlayerViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new StopOrphanPlayerJob(this.$model, continuation);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        // Runs a fresh instance from create at once and returns Unit, because the body never
        // suspends.
        StopOrphanPlayerJob comQualifiedJourney$stream$1 = (StopOrphanPlayerJob) create((kotlinx.coroutines.CoroutineScope) coroutinescope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        comQualifiedJourney$stream$1.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DynamicPlayerViewModel model = this.$model;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineUtils = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            // Audio stops first. The service stop follows only if this call returns normally.
            model.getPlayer().stopAudio();
            Context context = model.getAppContext();
            ForegroundServiceLauncher.INSTANCE.stopPlaybackService(context);
        } catch (Exception e) {
            Log.w("DynamicPlayerVM", "P0-3/Path B: Error stopping orphan player", e);
        }
        return kotlin.Unit.INSTANCE;
    }
}
