package databinding

import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat

/**
 * The views of NotificationSettingsActivity's layout (R.layout.validations), looked up once by the
 * activity and handed in here in this order.
 */
class BlitzItem(
    val root: ScrollView,
    val btnAddCustomTime: Button,
    val tvQuietEnd: Button,
    val tvQuietStart: Button,
    val btnSave: Button,
    val customTimesSection: LinearLayout,
    val intervalSection: LinearLayout,
    val contentContainer: LinearLayout,
    val quietHoursControls: LinearLayout,
    val llSoundList: LinearLayout,
    val timesPerDaySection: LinearLayout,
    val customTimesList: LinearLayout,
    val rbCustomMode: RadioButton,
    val rgFrequencyMode: RadioGroup,
    val rbIntervalMode: RadioButton,
    val rbTimesPerDayMode: RadioButton,
    val sbInterval: SeekBar,
    val sbTimesPerDay: SeekBar,
    val switchNotifications: SwitchCompat,
    val switchQuietHours: SwitchCompat,
    val switchRandomSounds: SwitchCompat,
    val tvIntervalValue: TextView,
    val tvSchedulePreview: TextView,
    val tvTimesPerDayValue: TextView,
    val tvErrors: TextView,
    val premiumBadge: TextView,
)
