/*
 * Coroutine body that resets the audio player on a DynamicPlayerViewModel, restarts the journey
 * with a given JourneyConfig, then publishes an updated PlayerUiState. When the tweak overlay is
 * visible, the intensity and immersion values from the current UI state replace those in the
 * config before it is applied. The resulting config is stored in the model's currentConfig and
 * passed to initializeJourney. The UI state update sits in a finally block, so it runs whether or
 * not those steps throw. There is no suspension point, so the body completes in a single call.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import app.journey3.JourneyConfig;
import kotlin.Unit;
import app.recording.AudioPlayer;
import app.ui.model.PlayerUiState;
import kotlin.ResultKt;

public final class PlayerConfigResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DynamicPlayerViewModel model;
    public final JourneyConfig config;

    public PlayerConfigResetCoroutine(
            DynamicPlayerViewModel model,
            JourneyConfig config,
            final Continuation completion
    ) {
        // Arity 2 matches invoke's two arguments, a coroutine scope and a continuation.
        super(2, completion);
        this.model = model;
        this.config = config;
    }

    @Override
    public final Continuation create(Object value, final Continuation completion) {
        // The scope argument is not kept; each new coroutine copies only the model and config.
        return new PlayerConfigResetCoroutine(this.model, this.config, completion);
    }

    @Override
    public Object invoke(Object o, Object d) {
        // Builds a fresh instance on each call and runs its body at once, with Unit as the resume
        // value, and returns Unit whatever invokeSuspend returns. If o is not a CoroutineScope,
        // the cast throws ClassCastException before anything runs.
        PlayerConfigResetCoroutine coroutine = (PlayerConfigResetCoroutine) this.create((CoroutineScope) o, (Continuation) d);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        Object p0 = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed result passed in is rethrown here, before any state is touched.
        ResultKt.throwOnFailure($result);

        // The player is reset first and inside the try, so a failure in reset still reaches the
        // finally block. initializeJourney runs only after reset returns.
        DynamicPlayerViewModel $this$MutableUiStateFlow = this.model;
        try {
            ((AudioPlayer) $this$MutableUiStateFlow.player).reset();
            JourneyConfig journeyConfig = this.config;
            // The overlay flag, intensity and immersion are each read with a separate getValue
            // call, so each reflects the state at the moment of its own read. With the overlay
            // hidden, the config is used unchanged.
            if (((PlayerUiState) ((MutableStateFlow) $this$MutableUiStateFlow._uiState).getValue()).isTweakOverlayVisible) {
                // Under the Kotlin copy-with-defaults convention, a set mask bit keeps the
                // source's value. -13 is all ones except bits 2 and 3, so in the first mask only
                // the third and fourth arguments, the tweak intensity and immersion, replace
                // this.config's values. Placeholders in positions whose bits are set are ignored.
                journeyConfig = JourneyConfig.copy$default(
                            this.config,
                            0,
                            null,
                            (((PlayerUiState) ((MutableStateFlow) $this$MutableUiStateFlow._uiState).getValue())).tweakSubliminalIntensity,
                            (((PlayerUiState) ((MutableStateFlow) $this$MutableUiStateFlow._uiState).getValue())).tweakSpatialImmersion,
                            false,
                            false,
                            null,
                            null,
                            null,
                            false,
                            false,
                            false,
                            0.0f,
                            false,
                            false,
                            false,
                            null,
                            false,
                            0,
                            0,
                            null,
                            null,
                            null,
                            false,
                            false,
                            false,
                            false,
                            null,
                            false,
                            false,
                            0,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            null,
                            false,
                            false,
                            false,
                            false,
                            0,
                            false,
                            0,
                            null,
                            false,
                            0.0f,
                            null,
                            null,
                            false,
                            false,
                            false,
                            null,
                            null,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            0,
                            false,
                            false,
                            false,
                            null,
                            0,
                            false,
                            -13,
                            -1,
                            Integer.MAX_VALUE
                    );
            }

            // currentConfig is assigned before initializeJourney, so code reading it during
            // initialization sees the new config. If initializeJourney throws, currentConfig has
            // still changed.
            $this$MutableUiStateFlow.currentConfig = journeyConfig;
            $this$MutableUiStateFlow.initializeJourney(journeyConfig);
        } finally {
            // Runs even when reset or initializeJourney throws. The masks follow the same
            // convention: -8193 is all ones except bit 13, so within that mask only the argument
            // at bit 13's position replaces the current state's value, and set bits keep it.
            PlayerUiState it = PlayerUiState.copy$default(
                    (PlayerUiState) ((MutableStateFlow) $this$MutableUiStateFlow._uiState).getValue(),
                    null,
                    false,
                    0L,
                    0L,
                    0.0f,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0.0f,
                    0,
                    0,
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    null,
                    false,
                    0,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    null,
                    null,
                    null,
                    0.0f,
                    null,
                    null,
                    0.0f,
                    0.0f,
                    0.0f,
                    0.0f,
                    false,
                    0,
                    0,
                    null,
                    false,
                    0L,
                    null,
                    false,
                    null,
                    null,
                    null,
                    0,
                    0,
                    0,
                    false,
                    null,
                    null,
                    null,
                    false,
                    0.0f,
                    false,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    0.0f,
                    0,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    false,
                    -1,
                    -1,
                    -8193,
                    15
            );
            MutableStateFlow mutableUiStateFlow = (MutableStateFlow) $this$MutableUiStateFlow._uiState;
            // getClass() throws NullPointerException if _uiState is null, before setValue is
            // reached.
            mutableUiStateFlow.getClass();
            mutableUiStateFlow.setValue(it);
        }

        // Reached only when the try block finished normally; an exception from it propagates after
        // the finally write.
        return Unit.INSTANCE;
    }
}
