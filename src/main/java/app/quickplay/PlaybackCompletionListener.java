/*
 * Routes MediaPlayer completion to QuickPlayActivity by kind: kind 0 goes to
 * onBlendCompletionListener and every other kind to onOutroCompletion, each call getting the
 * activity and the player that finished.
 */
package app.quickplay;

import android.media.MediaPlayer;

import com.dalsatro.app.quickplay.QuickPlayActivity;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final QuickPlayActivity activity;

    public PlaybackCompletionListener(QuickPlayActivity quickPlayActivity, int i) {
        this.kind = i;
        this.activity = quickPlayActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        switch (this.kind) {
            case 0:
                QuickPlayActivity.onBlendCompletionListener(this.activity, player);
                return;
            // An unexpected kind such as 5 is therefore handled as an outro completion.
            default:
                QuickPlayActivity.onOutroCompletion(this.activity, player);
                return;
        }
    }
}
