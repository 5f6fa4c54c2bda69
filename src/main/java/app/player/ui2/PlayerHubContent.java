/*
 * Captures every argument of FullScreenPlayerUi.FullScreenPlayerContent so the call can be made
 * again later. The constructor stores fifteen content and callback values plus two flag words.
 * invoke replays them with the Composer it receives as its first argument and ignores its second
 * argument. Only the changed flags are adjusted before the call; every other value passes through
 * unchanged, and invoke always returns Unit.
 */
package app.player.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import app.content3.PlayerContent;
import app.player.ui.PlaybackState;
import app.player.ui.RepeatMode;

import kotlin.jvm.functions.Function1;

/** Recomposes the full-screen player content with the captured arguments. */
public final class PlayerHubContent implements kotlin.jvm.functions.Function2 {
    public final PlayerContent content;
    public final PlaybackState playbackState;
    public final long positionMs;
    public final long durationMs;
    public final float speed;
    public final RepeatMode repeatMode;
    public final boolean shuffleEnabled;
    public final List queue;
    public final Function1 onQueueItemClick;
    public final kotlin.jvm.functions.Function0 onPlayPause;
    public final kotlin.jvm.functions.Function0 onNext;
    public final Function1 onSeek;
    public final Function1 onRepeatModeChange;
    public final Function1 onShuffleChange;
    public final Modifier modifier;
    /**
     * Bit set forwarded to the composable as its changed flags, after invoke forces bit 0 on.
     */
    public final int changedFlags;
    /**
     * Bit set forwarded untouched as the composable's default flags.
     */
    public final int defaultFlags;

    public PlayerHubContent(PlayerContent playerContent, PlaybackState playbackState, long j, long j2, float f9, RepeatMode repeatMode2, boolean z, List list, Function1 function1, kotlin.jvm.functions.Function0 composableFunction0, kotlin.jvm.functions.Function0 composableFunction02, Function1 function12, Function1 function13, Function1 function14, Modifier modifier, int i9, int i10) {
        this.content = playerContent;
        this.playbackState = playbackState;
        this.positionMs = j;
        this.durationMs = j2;
        this.speed = f9;
        this.repeatMode = repeatMode2;
        this.shuffleEnabled = z;
        this.queue = list;
        this.onQueueItemClick = function1;
        this.onPlayPause = composableFunction0;
        this.onNext = composableFunction02;
        this.onSeek = function12;
        this.onRepeatModeChange = function13;
        this.onShuffleChange = function14;
        this.modifier = modifier;
        this.changedFlags = i9;
        this.defaultFlags = i10;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The cast throws ClassCastException if the first argument is not a Composer; the second
        // argument is never read.
        Composer composer = (Composer) obj;
        PlayerContent playerContent = this.content;
        PlaybackState playbackState = this.playbackState;
        long j = this.positionMs;
        long j2 = this.durationMs;
        float f9 = this.speed;
        RepeatMode repeatMode2 = this.repeatMode;
        boolean z = this.shuffleEnabled;
        List list = this.queue;
        Function1 function1 = this.onQueueItemClick;
        kotlin.jvm.functions.Function0 composableFunction0 = this.onPlayPause;
        kotlin.jvm.functions.Function0 composableFunction02 = this.onNext;
        Function1 function12 = this.onSeek;
        Function1 function13 = this.onRepeatModeChange;
        Function1 function14 = this.onShuffleChange;
        Modifier modifier = this.modifier;
        // Only the changed flags get bit 0 forced on. The default flags are passed on as captured,
        // unchanged, because setting a default bit would replace a supplied argument with its
        // default.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int iUpdateChangedFlags2 = this.defaultFlags;
        // The arguments keep the constructor's order, with the Composer placed after the Modifier
        // and before the two flag words, as FullScreenPlayerContent takes them.
        FullScreenPlayerUi.FullScreenPlayerContent(playerContent, playbackState, j, j2, f9, repeatMode2, z, list, function1, composableFunction0, composableFunction02, function12, function13, function14, modifier, composer, iUpdateChangedFlags, iUpdateChangedFlags2);
        return kotlin.Unit.INSTANCE;
    }
}
