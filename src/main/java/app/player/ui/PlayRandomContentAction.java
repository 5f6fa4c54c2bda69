/*
 * Coroutine body that plays a random item from the list behind the selected player tab. It reads
 * the tab and the four content lists from PlayerViewModel state flows and draws with randomOrNull
 * using Random.Default, so each item of a list is equally likely. The pick goes to playContent,
 * while an empty list or any exception is reported through the error-message flow. The body never
 * suspends, so invoke runs it to completion and returns Unit.
 */
package app.player.ui;

import android.util.Log;

import com.dalsatro.app.player.PlayerViewModel;

import java.util.Collection;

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

public final class PlayRandomContentAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerViewModel viewModel;

    public PlayRandomContentAction(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a fresh instance bound to the same view model and the caller's
        // continuation.
        return new PlayRandomContentAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlayRandomContentAction playRandomContentAction = (PlayRandomContentAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        playRandomContentAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PlayerContent playerContent;
        PlayerViewModel playerViewModel = this.viewModel;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown before any work is done.
        ResultKt.throwOnFailure(obj);
        try {
            // Pick a random item from the list shown on the selected tab.
            int i = ((PlayerTab) ((kotlinx.coroutines.flow.MutableStateFlow) playerViewModel._selectedTab).getValue()).ordinal();
            // Ordinal 0 reads affirmations, 1 reminders, 2 voice notes and 3 podcasts; other
            // ordinals throw InvalidMessageException, which the catch handles.
            if (i == 0) {
                // randomOrNull returns null for an empty list, so an empty tab never throws here.
                playerContent = (PlayerContent) kotlin.collections.CollectionsKt.randomOrNull((Collection) ((kotlinx.coroutines.flow.MutableStateFlow) playerViewModel._myAffirmations).getValue(), kotlin.random.Random.Default);
            } else if (i == 1) {
                playerContent = (PlayerContent) kotlin.collections.CollectionsKt.randomOrNull((Collection) ((kotlinx.coroutines.flow.MutableStateFlow) playerViewModel._reminders).getValue(), kotlin.random.Random.Default);
            } else if (i == 2) {
                playerContent = (PlayerContent) kotlin.collections.CollectionsKt.randomOrNull((Collection) ((kotlinx.coroutines.flow.MutableStateFlow) playerViewModel._voiceNotes).getValue(), kotlin.random.Random.Default);
            } else if (i != 3) {
                throw new InvalidMessageException();
            } else {
                playerContent = (PlayerContent) kotlin.collections.CollectionsKt.randomOrNull((Collection) ((kotlinx.coroutines.flow.MutableStateFlow) playerViewModel._podcasts).getValue(), kotlin.random.Random.Default);
            }
            // Null only when the chosen list was empty; the user then sees "No content available".
            if (playerContent != null) {
                playerViewModel.playContent(playerContent);
            } else {
                ((kotlinx.coroutines.flow.MutableStateFlow) playerViewModel._errorMessage).setValue("No content available");
            }
        } catch (Exception e) {
            // Logged with its stack trace; the user sees "Failed: " joined to the exception
            // message.
            Log.e("PlayerViewModel", "Error playing random", e);
            ((kotlinx.coroutines.flow.MutableStateFlow) playerViewModel._errorMessage).setValue(TextBuilders.concatPair("Failed: ", e.getMessage()));
        }
        return Unit.INSTANCE;
    }
}
