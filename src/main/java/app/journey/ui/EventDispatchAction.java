/*
 * Turns a mode number into one fixed player event and hands it to a callback, so a UI control can
 * hold a no-argument click action. Each event is a singleton INSTANCE, so repeated invocations
 * pass the very same object. The callback's own return value is dropped, and the caller always
 * gets Unit back.
 */
package app.journey.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import player.CancelChoice;
import player.ClosePlayer;
import player.ConfirmChoice;
import player.DismissBanner;
import player.GoBack;
import player.GoNext;
import app.ui.model.Marker;
import player.OpenDetails;
import player.OpenMenu;
import player.OpenOptions;
import player.OpenQueue;
import player.OpenSoundscapes;
import player.OpenTimer;
import player.OpenVolume;
import app.ui.model.PlayerAction;
import player.RefreshState;
import player.RetryPipeline;
import player.ShareSession;
import player.ShowHelp;
import player.ShowInfo;
import player.SkipBackward;
import player.SkipForward;
import player.StopSession;
import player.ToggleFavorite;
import player.ToggleMute;
import player.TogglePlayPause;
import player.ToggleParticles;

/**
 * Zero-arg action that dispatches a fixed event object, chosen by mode, to a callback.
 */
public final class EventDispatchAction implements Function0 {

    /**
     * Selects the event in invoke. Values 0 through 28 have their own cases, and every other
     * value, including negatives and numbers past 28, falls through to OpenMenu.
     */
    public final int mode;
    /**
     * Receives the chosen event exactly once per invoke call. It must be non-null, because invoke
     * calls it directly.
     */
    public final Function1 callback;

    /**
     * Stores both values as given. The mode is fixed for the life of the action, so one instance
     * always sends the same event.
     */
    public EventDispatchAction(Function1 callback, int mode) {

        this.mode = mode;
        this.callback = callback;
    }

    /**
     * Finds the case for mode, passes its event to the callback synchronously on the calling
     * thread, and returns Unit. Any exception thrown by the callback propagates to the caller.
     */
    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                this.callback.invoke(TogglePlayPause.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                this.callback.invoke(SkipForward.INSTANCE);
                return Unit.INSTANCE;
            }
            case 2: {
                this.callback.invoke(SkipBackward.INSTANCE);
                return Unit.INSTANCE;
            }
            case 3: {
                this.callback.invoke(SkipBackward.INSTANCE);
                return Unit.INSTANCE;
            }
            case 4: {
                this.callback.invoke(StopSession.INSTANCE);
                return Unit.INSTANCE;
            }
            case 5: {
                // This case and case 20 send objects from app.ui.model rather than the player
                // package. The callback receives both through the same untyped parameter.
                this.callback.invoke(PlayerAction.INSTANCE);
                return Unit.INSTANCE;
            }
            case 6: {
                this.callback.invoke(ToggleMute.INSTANCE);
                return Unit.INSTANCE;
            }
            case 7: {
                this.callback.invoke(OpenTimer.INSTANCE);
                return Unit.INSTANCE;
            }
            case 8: {
                this.callback.invoke(SkipForward.INSTANCE);
                return Unit.INSTANCE;
            }
            case 9: {
                this.callback.invoke(OpenQueue.INSTANCE);
                return Unit.INSTANCE;
            }
            case 10: {
                this.callback.invoke(ToggleFavorite.INSTANCE);
                return Unit.INSTANCE;
            }
            case 11: {
                this.callback.invoke(ShareSession.INSTANCE);
                return Unit.INSTANCE;
            }
            case 12: {
                this.callback.invoke(ShowInfo.INSTANCE);
                return Unit.INSTANCE;
            }
            case 13: {
                this.callback.invoke(DismissBanner.INSTANCE);
                return Unit.INSTANCE;
            }
            case 14: {
                this.callback.invoke(RetryPipeline.INSTANCE);
                return Unit.INSTANCE;
            }
            case 15: {
                this.callback.invoke(OpenSoundscapes.INSTANCE);
                return Unit.INSTANCE;
            }
            case 16: {
                this.callback.invoke(ToggleParticles.INSTANCE);
                return Unit.INSTANCE;
            }
            case 17: {
                this.callback.invoke(OpenVolume.INSTANCE);
                return Unit.INSTANCE;
            }
            case 18: {
                this.callback.invoke(RefreshState.INSTANCE);
                return Unit.INSTANCE;
            }
            case 19: {
                this.callback.invoke(ClosePlayer.INSTANCE);
                return Unit.INSTANCE;
            }
            case 20: {
                this.callback.invoke(Marker.INSTANCE);
                return Unit.INSTANCE;
            }
            case 21: {
                this.callback.invoke(GoBack.INSTANCE);
                return Unit.INSTANCE;
            }
            case 22: {
                this.callback.invoke(GoNext.INSTANCE);
                return Unit.INSTANCE;
            }
            case 23: {
                this.callback.invoke(ConfirmChoice.INSTANCE);
                return Unit.INSTANCE;
            }
            case 24: {
                this.callback.invoke(CancelChoice.INSTANCE);
                return Unit.INSTANCE;
            }
            case 25: {
                this.callback.invoke(OpenOptions.INSTANCE);
                return Unit.INSTANCE;
            }
            case 26: {
                this.callback.invoke(OpenDetails.INSTANCE);
                return Unit.INSTANCE;
            }
            case 27: {
                this.callback.invoke(OpenOptions.INSTANCE);
                return Unit.INSTANCE;
            }
            case 28: {
                this.callback.invoke(ShowHelp.INSTANCE);
                return Unit.INSTANCE;
            }
            // Catch-all: mode 29 and any value not listed above end here, so an unknown mode opens
            // the menu instead of failing.
            default: {
                this.callback.invoke(OpenMenu.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
