/*
 * Click listener whose behaviour depends on kind. Kind 0 toggles a MediaPlayer between playing and
 * paused through VideoPreview. Any other kind forwards the click to
 * RootDetectionDialogFragment.toggleDetailsClick with the stored objects.
 */
package app.social.sharing;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.dalsatro.app.ui.RootDetectionDialogFragment;

public final class MediaClickHandler implements View.OnClickListener {
    public final int kind;
    /**
     * Holds the MediaPlayer for kind 0, otherwise the dialog fragment. In that second case state
     * holds a TextView and extra a View.
     */
    public final Object target;
    public final Object state;
    public final Object extra;

    public MediaClickHandler(Object target, Object state, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MediaPlayer mediaPlayer = (MediaPlayer) target;
                // Follows the player's live isPlaying: a tap while playing pauses, and a tap while
                // stopped starts.
                if (mediaPlayer.isPlaying()) {
                    VideoPreview.pausePlayback(mediaPlayer, (MutableState) state);
                } else {
                    VideoPreview.startPlayback(mediaPlayer, (MutableState) state, (State) extra);
                }
                break;
            default:
                RootDetectionDialogFragment.toggleDetailsClick(
                        (RootDetectionDialogFragment) target,
                        (TextView) state,
                        (View) extra,
                        view
                );
                break;
        }
    }
}
