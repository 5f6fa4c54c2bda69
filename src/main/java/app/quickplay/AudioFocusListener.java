package app.quickplay;

import android.media.AudioManager;

import app.audio.playback.AudioFocusController;
import app.audio.playback.AudioFocusState;

import app.audiofocus.FocusChangeHandler;

import com.dalsatro.app.quickplay.QuickPlayActivity;

/**
 * Kind 0 forwards the raw focus code to QuickPlayActivity; any other kind casts target to
 * AudioFocusController, so target must match kind.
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
            default: {
                AudioFocusController controller = (AudioFocusController) this.target;
                // Map the AudioManager focus code to a focus state.
                AudioFocusState state;
                if (i != -3) {
                    if (i != -2) {
                        if (i != -1) {
                            if (i != 1) {
                                // Codes other than 1, -1, -2 and -3, such as
                                // AUDIOFOCUS_GAIN_TRANSIENT (2), fall to NONE.
                                state = AudioFocusState.NONE;
                            } else {
                                state = AudioFocusState.GAIN;
                            }
                        } else {
                            state = AudioFocusState.LOSS;
                        }
                    } else {
                        state = AudioFocusState.LOSS_TRANSIENT;
                    }
                } else {
                    state = AudioFocusState.LOSS_DUCK;
                }
                kotlinx.coroutines.flow.MutableStateFlow focusState = controller.focusState;
                // focusState is given the state before the optional handler runs; with no handler
                // set, only focusState sees it.
                focusState.setValue(state);
                FocusChangeHandler handler = controller.focusChangeHandler;
                if (handler != null) {
                    handler.invoke(state);
                }
                return;
            }
        }
    }
}
