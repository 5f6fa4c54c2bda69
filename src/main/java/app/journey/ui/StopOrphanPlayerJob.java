package app.journey.ui;

import android.content.Context;
import android.util.Log;

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

import app.journey.playback.ForegroundServiceLauncher;
import app.recording.AudioPlayer;

/**
 * Coroutine block that stops the view model's player and then the playback foreground service.
 */
public final class StopOrphanPlayerJob extends O7.j_2 implements X7.d_2 {
    public final DynamicPlayerViewModel $model;

    public StopOrphanPlayerJob(DynamicPlayerViewModel dynamicPlayerViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.$model = dynamicPlayerViewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new StopOrphanPlayerJob(this.$model, continuation);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        StopOrphanPlayerJob comQualifiedJourney$stream$1 = (StopOrphanPlayerJob) create((app.coroutine.scope.A_2) coroutinescope, (M7.c_2) continuation);
        I7.z_2 unitValue = I7.z_2.a;
        comQualifiedJourney$stream$1.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DynamicPlayerViewModel model = this.$model;
        N7.a_2 coroutineUtils = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        // The player is stopped before the service. If stop throws, the service is not stopped.
        // Any exception is logged and swallowed, so the coroutine always completes normally.
        try {
            ((AudioPlayer) model.player).stop();
            Context context = model.appContext;
            ForegroundServiceLauncher.stopPlaybackService(context);
        } catch (Exception e) {
            Log.w("DynamicPlayerVM", "P0-3/Path B: Error stopping orphan player", e);
        }
        return I7.z_2.a;
    }
}
