/*
 * Seek bar listener shared by three player screens. The kind chosen at construction decides which
 * activity type owner is cast to. Only user-driven progress changes become seekTo calls on that
 * activity's view model, with progress passed through unchanged. The touch start and stop
 * callbacks do nothing for any kind.
 */
package app.ui2;

import android.widget.SeekBar;

import app.alarm.support.NavigationActivity;

import com.dalsatro.app.LongFormPlayerActivity;
import com.dalsatro.app.ReminderActivity;
import com.dalsatro.app.VoiceMessagePlayerActivity;

public final class ViewModelSeekListener implements SeekBar.OnSeekBarChangeListener {
    // 0: long-form player, 1: reminder, anything else: voice message player.
    public final int kind;
    /**
     * Must be the activity type matching kind, or the first user drag throws ClassCastException in
     * onProgressChanged.
     */
    public final NavigationActivity owner;

    public ViewModelSeekListener(NavigationActivity navigationActivity, int i) {
        this.kind = i;
        this.owner = navigationActivity;
    }

    private final void onStartTrackingTouchLongForm(SeekBar seekBar) {
    }

    private final void onStopTrackingTouchLongForm(SeekBar seekBar) {
    }

    private final void onStartTrackingTouchReminder(SeekBar seekBar) {
    }

    private final void onStopTrackingTouchReminder(SeekBar seekBar) {
    }

    private final void onStartTrackingTouchVoiceMessage(SeekBar seekBar) {
    }

    private final void onStopTrackingTouchVoiceMessage(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind) {
            case 0:
                if (fromUser) {
                    ((LongFormPlayerActivity) owner).getViewModel().seekTo(progress);
                    return;
                }
                return;
            case 1:
                if (fromUser) {
                    ((ReminderActivity) owner).getViewModel().seekTo(progress);
                    return;
                }
                return;
            default:
                if (fromUser) {
                    ((VoiceMessagePlayerActivity) owner).getViewModel().seekTo(progress);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Reads kind but acts on no value of it.
        int i = kind;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Reads kind but acts on no value of it.
        int i = kind;
    }
}
