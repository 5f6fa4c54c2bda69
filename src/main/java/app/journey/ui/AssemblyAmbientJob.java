/*
 * Coroutine body that replaces the streaming player's ambient layer. It builds a fresh
 * AmbientPlayer from the JourneyPlayer's context, scope and decoder, installs it in place of the
 * old one and cancels the old player's job. It then launches AmbientPlaybackJob on the IO
 * dispatcher. The launched job is stored on the new player, so the next run of this body can
 * cancel it. If a step throws after the swap, streamingPlayer.ambientPlayer already points at the
 * new player.
 */
package app.journey.ui;

import android.content.Context;

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

import app.audio4.AmbientPlayer;
import app.audio4.AmbientPlaybackJob;
import app.audio4.AudioDecoder;
import app.audio4.JourneyPlayer;

public final class AssemblyAmbientJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DynamicPlayerViewModel this$0;

    public AssemblyAmbientJob(DynamicPlayerViewModel dynamicPlayerViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = dynamicPlayerViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AssemblyAmbientJob(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        AssemblyAmbientJob comQualifiedJourney$stream$1 = (AssemblyAmbientJob) create((kotlinx.coroutines.CoroutineScope) coroutinescope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        comQualifiedJourney$stream$1.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineUtils = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            JourneyPlayer streamingPlayer = this.this$0.streamingPlayer;
            AudioDecoder decoder = streamingPlayer.decoder;
            Context context = streamingPlayer.context;
            kotlinx.coroutines.CoroutineScope scope = streamingPlayer.scope;
            AmbientPlayer ambientPlayer = new AmbientPlayer(context, scope, decoder);
            AmbientPlayer previousPlayer = streamingPlayer.ambientPlayer;
            // The new player is swapped in first. The old reference is kept only long enough to
            // reach and cancel its job.
            streamingPlayer.ambientPlayer = ambientPlayer;
            // Cancel any previous ambient job before starting a new one
            kotlinx.coroutines.Job previousJob = previousPlayer != null ? (kotlinx.coroutines.Job) previousPlayer.job : null;
            if (previousJob != null) {
                previousJob.cancel(null);
            }
            ambientPlayer.job = null;
            ambientPlayer.reset();
            // The job is launched in the streaming player's scope, so cancelling that scope also
            // ends the ambient playback. The returned Job is kept so the next replacement can
            // cancel it.
            ambientPlayer.job = kotlinx.coroutines.BuildersKt.launch$default(scope, kotlinx.coroutines.Dispatchers.getIO(), null, new AmbientPlaybackJob(ambientPlayer, null), 2, null);
        } catch (Exception e) {
            // Exceptions from any step above end up here and are not rethrown, so the coroutine
            // still completes with Unit.
            androidx.compose.ui.text.font.a_2.x("TF-09.2: Assembly ambient failed: ", e.getMessage(), "DynamicPlayerVM");
        }
        return kotlin.Unit.INSTANCE;
    }
}
