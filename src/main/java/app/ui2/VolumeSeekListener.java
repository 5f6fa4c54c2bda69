/*
 * Settings-screen seek bar listener. For user drags only, it saves the bar position as the volume
 * preference and refreshes the activity's percentage display.
 */
package app.ui2;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.dalsatro.app.SettingsActivity;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingsActivity activity;
    public final SharedPreferences prefs;

    public VolumeSeekListener(SharedPreferences sharedPreferences, SettingsActivity settingsActivity) {
        this.prefs = sharedPreferences;
        this.activity = settingsActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Progress changes made from code are ignored, so setting the bar's initial position
        // neither rewrites the preference nor refreshes the label.
        if (z) {
            // The raw progress value is stored under "play_activity_volume". apply() writes
            // asynchronously, so the display update below does not wait for the disk write.
            this.prefs.edit().putInt("play_activity_volume", i).apply();
            this.activity.updateVolumePercentage(i);
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
