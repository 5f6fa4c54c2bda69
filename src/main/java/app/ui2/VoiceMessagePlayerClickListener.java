/*
 * Click listener for VoiceMessagePlayerActivity: kind 0 goes to the play-pause handler, kind 1 to
 * the previous handler and any other kind to the next handler, each given the activity and the
 * clicked view.
 */
package app.ui2;

import android.view.View;

import com.dalsatro.app.VoiceMessagePlayerActivity;

public final class VoiceMessagePlayerClickListener implements View.OnClickListener {

    public final int kind;
    public final VoiceMessagePlayerActivity activity;

    public VoiceMessagePlayerClickListener(VoiceMessagePlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VoiceMessagePlayerActivity.onPlayPauseClick(this.activity, view);
                return;
            case 1:
                VoiceMessagePlayerActivity.onPreviousClick(this.activity, view);
                return;
            default:
                VoiceMessagePlayerActivity.onNextClick(this.activity, view);
                return;
        }
    }
}
