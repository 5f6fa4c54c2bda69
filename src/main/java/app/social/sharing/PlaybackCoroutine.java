/*
 * Kotlin SuspendLambda body that pauses a MediaPlayer through VideoPreview.pausePlayback when
 * autoplay is true and otherwise does nothing. Calling invoke(scope, continuation) builds a fresh
 * instance with the same captured values via create and runs invokeSuspend, which never suspends
 * and finishes in one step.
 */
package app.social.sharing;

import android.media.MediaPlayer;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlaybackCoroutine extends SuspendLambda
        implements Function2 {
    public final boolean autoplay;
    public final MediaPlayer player;
    public final MutableState state;

    public PlaybackCoroutine(boolean autoplay, MediaPlayer player, MutableState state,
                      Continuation continuation) {
        // Arity 2: the lambda takes a CoroutineScope and the continuation.
        super(2, continuation);
        this.autoplay = autoplay;
        this.player = player;
        this.state = state;
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        // Each run gets its own lambda object, but the captured player and state are the same
        // shared references.
        return new PlaybackCoroutine(autoplay, player, state, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PlaybackCoroutine) create((CoroutineScope) coroutineScope,
                (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception if the coroutine was resumed with a failed Result, before any
        // playback change happens.
        kotlin.ResultKt.throwOnFailure(result);
        if (autoplay) {
            VideoPreview.pausePlayback(player, state);
        }
        return Unit.INSTANCE;
    }
}
