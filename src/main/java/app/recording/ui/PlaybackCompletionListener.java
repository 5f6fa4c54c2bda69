/*
 * Sends a MediaPlayer completion to one of two static handlers on SinewaveRecordingViewModel. The
 * handler is chosen by the kind fixed at construction, and the view model and the finished player
 * are passed to it.
 */
package app.recording.ui;

import android.media.MediaPlayer;

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final SinewaveRecordingViewModel viewModel;

    public PlaybackCompletionListener(SinewaveRecordingViewModel vm, int kind) {
        this.kind = kind;
        this.viewModel = vm;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Kind 0 goes to the reference preview handler; every other value, not just 1, goes to the
        // tap preview handler.
        switch (this.kind) {
            case 0:
                SinewaveRecordingViewModel.onReferencePreviewCompletion(this.viewModel, mediaPlayer);
                break;
            default:
                SinewaveRecordingViewModel.onTapPreviewCompletion(this.viewModel, mediaPlayer);
                break;
        }
    }
}
