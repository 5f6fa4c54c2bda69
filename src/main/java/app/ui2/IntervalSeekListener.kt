/*
 * Keeps a notification-settings label in step with a seek bar and, for user drags only, sends the
 * value to the view model. Mode 0 handles the interval in hours; any other mode handles times per
 * day.
 */
package app.ui2

import android.widget.SeekBar
import com.dalsatro.app.NotificationSettingsActivity
import com.dalsatro.app.R

class IntervalSeekListener(
    private val activity: NotificationSettingsActivity,
    private val mode: Int,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (mode) {
            0 -> {
                // Progress starts at zero, so progress 0 shows and stores 1 hour.
                val hours = progress + 1
                activity.binding.tvIntervalValue.text = activity.getString(R.string.interval_hours_label_with_value, hours)
                // Changes made in code update only the label, so they are not written back into
                // the view model.
                if (fromUser) {
                    activity.viewModel.setIntervalHours(hours)
                }
            }
            else -> {
                val times = progress + 1
                activity.binding.tvTimesPerDayValue.text = activity.getString(R.string.times_per_day_label_with_value, times)
                if (fromUser) {
                    activity.viewModel.setTimesPerDay(times)
                }
            }
        }
    }

    /**
     * Touch start and stop need no handling; every update happens in onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
