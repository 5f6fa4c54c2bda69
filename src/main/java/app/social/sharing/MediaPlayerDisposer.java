/*
 * Compose disposable-effect cleanup for a MediaPlayer. Kind 0 releases the player when the effect
 * leaves; every other kind only resets it.
 */
package app.social.sharing;

import android.media.MediaPlayer;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;

public final class MediaPlayerDisposer implements DisposableEffectResult {
    public final int kind;
    public final MediaPlayer player;

    /**
     * The scope argument is not stored; only the player and kind are kept.
     */
    public MediaPlayerDisposer(DisposableEffectScope disposableEffectScope, MediaPlayer player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 0:
                // Any Throwable from release or reset is caught and handed to kotlin.ResultKt.createFailure, so dispose
                // itself never throws.
                try {
                    player.release();
                } catch (Throwable th) {
                    kotlin.ResultKt.createFailure(th);
                }
                return;
            // Reset returns the player to its idle state so it can be prepared again, whereas
            // release in case 0 frees it for good.
            default:
                try {
                    player.reset();
                } catch (Throwable th) {
                    kotlin.ResultKt.createFailure(th);
                }
                return;
        }
    }
}
