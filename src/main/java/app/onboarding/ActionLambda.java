/*
 * Wraps a one-argument callback as a no-argument action, and the int kind given at construction
 * picks which fixed value the callback receives when the action runs. Both fields are final, so
 * one callback can back many actions that differ only by kind.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

/**
 * Sends one fixed value to the callback, chosen by kind. It always returns Unit, whatever
 * the callback returns.
 */
public final class ActionLambda implements Function0 {
    /**
     * Gets exactly one invocation per call to invoke, and its own return value is dropped.
     */
    public final Function1 callback;
    /**
     * Picks the value to send. Kinds 0 to 28 each have their own case, and every other number,
     * including negative ones, falls to the default.
     */
    public final int kind;

    /**
     * The parameter order differs from the field order. Swapping the arguments at a call site
     * would not compile, since one is a Function1 and the other an int.
     */
    public ActionLambda(Function1 function1, int kind) {
        this.kind = kind;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        // Several kinds send the same value: 2, 3 and 6 all send ComposableSingletonsL.INSTANCE, 9
        // through 12 send DualSyncMode.INSTANCE, and 23 and 24 send LandingPageUiState.INSTANCE,
        // so those kinds have the same effect.
        switch (this.kind) {
            case 0:
                this.callback.invoke(FullPlayerContent.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(ActivityPruner.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(ComposableSingletonsL.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(ComposableSingletonsL.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                // Kinds 4 and 5 are the only ones that pass a String rather than a singleton
                // instance. The raw Function1 receives Object, so it has to cope with both.
                this.callback.invoke("ogma");
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke("macha");
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke(ComposableSingletonsL.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                this.callback.invoke(BarrelWheelPickerOverlayFactory.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                this.callback.invoke(FeedbackState.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                this.callback.invoke(DualSyncMode.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                this.callback.invoke(DualSyncMode.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                this.callback.invoke(DualSyncMode.INSTANCE);
                return Unit.INSTANCE;
            case 12:
                this.callback.invoke(DualSyncMode.INSTANCE);
                return Unit.INSTANCE;
            case 13:
                this.callback.invoke(ExposureScorer.INSTANCE);
                return Unit.INSTANCE;
            case 14:
                this.callback.invoke(CycleSet.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                this.callback.invoke(EventStatus.INSTANCE);
                return Unit.INSTANCE;
            case 16:
                this.callback.invoke(HrtfData.INSTANCE);
                return Unit.INSTANCE;
            case 17:
                this.callback.invoke(AffirmationCache.INSTANCE);
                return Unit.INSTANCE;
            case 18:
                this.callback.invoke(HiddenGem.INSTANCE);
                return Unit.INSTANCE;
            case 19:
                this.callback.invoke(ActionButton.INSTANCE);
                return Unit.INSTANCE;
            case 20:
                this.callback.invoke(ChallengeOpenEvent.INSTANCE);
                return Unit.INSTANCE;
            case 21:
                this.callback.invoke(ChallengeNavigationEvent.INSTANCE);
                return Unit.INSTANCE;
            case 22:
                this.callback.invoke(ChallengeRetryEvent.INSTANCE);
                return Unit.INSTANCE;
            case 23:
                this.callback.invoke(LandingPageUiState.INSTANCE);
                return Unit.INSTANCE;
            case 24:
                this.callback.invoke(LandingPageUiState.INSTANCE);
                return Unit.INSTANCE;
            case 25:
                this.callback.invoke(ChallengeDoneEvent.INSTANCE);
                return Unit.INSTANCE;
            case 26:
                this.callback.invoke(recording.RecordingEntryEvent.INSTANCE);
                return Unit.INSTANCE;
            case 27:
                this.callback.invoke(recording.RecordingToggleEvent.INSTANCE);
                return Unit.INSTANCE;
            case 28:
                this.callback.invoke(recording.RecordingSkipEvent.INSTANCE);
                return Unit.INSTANCE;
            // Any kind not listed, for example 29 or -1, ends here and sends
            // recording.RecordingExitEvent.INSTANCE instead of failing.
            default:
                this.callback.invoke(recording.RecordingExitEvent.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
