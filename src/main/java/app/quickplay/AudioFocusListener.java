package app.quickplay;

import android.media.AudioManager;

import com.dalsatro.app.quickplay.QuickPlayActivity;

/**
 * Kind 0 forwards the raw focus code to QuickPlayActivity.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final int kind;
    public final Object target;

    public AudioFocusListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAudioFocusChange(int i) {
        switch (this.kind) {
            case 0:
                QuickPlayActivity.onAudioFocusChange((QuickPlayActivity) this.target, i);
                return;
            // Other kinds were an engine focus controller's listener (focusState, focusChangeHandler)
            // that this program doesn't hold: AudioFocusController keeps its own listener, and
            // nothing makes this class with another kind.
            default:
                return;
        }
    }
}
