/*
 * Serves as the body of a Compose DisposableEffect. Each call builds a VideoPlaybackObserver
 * around the player and both states, then registers it on the owner's lifecycle.
 */
package app.social.sharing

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner

class MediaPlayerEffect(
    val lifecycleOwner: LifecycleOwner,
    val playing: Boolean,
    val mediaPlayer: MediaPlayer,
    val playingState: MutableState<*>,
    val progressState: State<*>
) : (DisposableEffectScope) -> DisposeDispatcher {

    override fun invoke(scope: DisposableEffectScope): DisposeDispatcher {
        // A new flag is created on every effect run and is shared only with this observer.
        val observerRef = kotlin.jvm.internal.Ref.BooleanRef()
        val observer = VideoPlaybackObserver(
            observerRef, scope, playing, mediaPlayer, playingState, progressState
        )
        lifecycleOwner.lifecycle.addObserver(observer)
        // The owner and the observer are handed to the dispose step.
        return DisposeDispatcher(1, lifecycleOwner, observer)
    }
}
