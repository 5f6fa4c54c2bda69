/*
 * Coroutine body that plays one item from the list behind the selected player tab, picked by the
 * view model's selectPerceivedRandom. It reads the tab and the four content lists from
 * PlayerViewModel state flows and passes any pick to playContent. A null pick or any exception is
 * reported through the error-message flow instead. The body never suspends, so invoke runs it to
 * completion and returns Unit.
 */
package app.player.ui;

import android.util.Log;

import com.dalsatro.app.player.PlayerViewModel;

import java.util.List;

import app.audio4.TextBuilders;
import app.content3.PlayerContent;
import app.error.InvalidMessageException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlayPerceivedRandomAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerViewModel viewModel;

    public PlayPerceivedRandomAction(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a fresh instance bound to the same view model and the caller's
        // continuation.
        return new PlayPerceivedRandomAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlayPerceivedRandomAction playPerceivedRandomAction = (PlayPerceivedRandomAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        playPerceivedRandomAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PlayerContent selectPerceivedRandom;
        PlayerViewModel playerViewModel = this.viewModel;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown before any work is done.
        ResultKt.throwOnFailure(obj);
        try {
            // Ordinal 0 reads affirmations, 1 reminders, 2 voice notes and 3 podcasts; any other
            // ordinal throws InvalidMessageException, which the catch below turns into an error
            // message.
            int i = ((PlayerTab) ((kotlinx.coroutines.flow.MutableStateFlow) playerViewModel._selectedTab).getValue()).ordinal();
            if (i == 0) {
                selectPerceivedRandom = playerViewModel.selectPerceivedRandom((List) ((kotlinx.coroutines.flow.MutableStateFlow) playerViewModel._myAffirmations).getValue());
            } else if (i == 1) {
                selectPerceivedRandom = playerViewModel.selectPerceivedRandom((List) ((kotlinx.coroutines.flow.MutableStateFlow) playerViewModel._reminders).getValue());
            } else if (i == 2) {
                selectPerceivedRandom = playerViewModel.selectPerceivedRandom((List) ((kotlinx.coroutines.flow.MutableStateFlow) playerViewModel._voiceNotes).getValue());
            } else if (i != 3) {
                throw new InvalidMessageException();
            } else {
                selectPerceivedRandom = playerViewModel.selectPerceivedRandom((List) ((kotlinx.coroutines.flow.MutableStateFlow) playerViewModel._podcasts).getValue());
            }
            // A null pick shows "No content available" and plays nothing.
            if (selectPerceivedRandom != null) {
                playerViewModel.playContent(selectPerceivedRandom);
            } else {
                ((kotlinx.coroutines.flow.MutableStateFlow) playerViewModel._errorMessage).setValue("No content available");
            }
        } catch (Exception e) {
            // Logged with its stack trace; the user sees "Failed: " joined to the exception
            // message by concatPair.
            Log.e("PlayerViewModel", "Error with perceived randomness", e);
            ((kotlinx.coroutines.flow.MutableStateFlow) playerViewModel._errorMessage).setValue(TextBuilders.concatPair("Failed: ", e.getMessage()));
        }
        return Unit.INSTANCE;
    }
}
