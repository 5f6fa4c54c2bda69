/*
 * An Android settings screen that inflates the validations layout, checks that each required child
 * view is present, and wraps them in a BlitzItem binding. Control flows in a loop: each control's
 * listener calls a setter on NotificationSchedulingViewModel, the view model emits a
 * NotificationSchedulingUiState, and updateUI redraws the whole screen from it. onCreate must
 * assign binding before setupListeners and observeUiState, because both read it. The companion
 * object holds static forms of the click and time-picker handlers, and the save button goes
 * through one of them.
 */
package com.dalsatro.app

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.appbar.MaterialToolbar
import com.dalsatro.app.viewmodel.NotificationSchedulingViewModel
import app.notify.settings.FrequencyMode
import app.ui2.IntervalSeekListener
import app.ui2.NotificationSettings
import app.ui2.NotificationSettingsActivityBase
import app.ui2.SoundListPopulator
import app.ui2.SoundRepository
import dagger.hilt.android.AndroidEntryPoint
import databinding.BlitzItem
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.alarm.support.NavigationConfig
import app.premium.PremiumManager
import app.state.reminders.NotificationSchedulingUiState
import app.affirmation.core.CommonUtils

@AndroidEntryPoint
class NotificationSettingsActivity : NotificationSettingsActivityBase() {

    /**
     * Assigned once in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BlitzItem
    /**
     * Created lazily on first access and scoped to this activity, so it outlives configuration
     * changes while binding is rebuilt.
     */
    val viewModel: NotificationSchedulingViewModel by viewModels()

    @Inject
    lateinit var premiumManager: PremiumManager

    @Inject
    lateinit var soundRepository: SoundRepository

    /**
     * Twelve-hour clock with an AM/PM marker, so 14:05 renders as "2:05 PM"; the quiet-hour labels
     * and the custom-time rows share it.
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("h:mm a")

    override fun getNavigationConfig(): NavigationConfig =
        NavigationConfig(R.id.toolbar, "notifications")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent and attached later by setContentView.
        val view = layoutInflater.inflate(R.layout.validations, null, false)

        // Every view of the layout must be present, otherwise creation fails with the missing id
        fun requireChild(id: Int): View = view.findViewById<View>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // This view and the two others whose results are discarded are checked for presence only.
        requireChild(2131361931) as ComposeView
        val btnAddCustomTime = requireChild(2131361962) as Button
        val tvQuietEnd = requireChild(2131361965) as Button
        val tvQuietStart = requireChild(2131361966) as Button
        val btnSave = requireChild(2131361967) as Button
        val customTimesSection = requireChild(2131362023) as LinearLayout
        val intervalSection = requireChild(2131362025) as LinearLayout
        val contentContainer = requireChild(2131362027) as LinearLayout
        val quietHoursControls = requireChild(2131362028) as LinearLayout
        val llSoundList = requireChild(2131362029) as LinearLayout
        val timesPerDaySection = requireChild(2131362030) as LinearLayout
        val customTimesList = requireChild(2131362047) as LinearLayout
        requireChild(2131362351) as LinearLayout
        val rbCustomMode = requireChild(R.id.rbCustomMode) as RadioButton
        val rgFrequencyMode = requireChild(2131362420) as RadioGroup
        val rbIntervalMode = requireChild(R.id.rbIntervalMode) as RadioButton
        val rbTimesPerDayMode = requireChild(R.id.rbTimesPerDayMode) as RadioButton
        val sbInterval = requireChild(2131362467) as SeekBar
        val sbTimesPerDay = requireChild(2131362469) as SeekBar
        val switchNotifications = requireChild(2131362537) as SwitchCompat
        val switchQuietHours = requireChild(2131362539) as SwitchCompat
        val switchRandomSounds = requireChild(2131362540) as SwitchCompat
        val tvIntervalValue = requireChild(2131362581) as TextView
        val tvSchedulePreview = requireChild(2131362582) as TextView
        val tvTimesPerDayValue = requireChild(2131362587) as TextView
        val tvErrors = requireChild(2131362590) as TextView
        requireChild(R.id.toolbar) as MaterialToolbar
        val premiumBadge = requireChild(2131362645) as TextView

        // The root must be a ScrollView or the cast throws ClassCastException. The arguments must
        // follow BlitzItem's constructor order.
        binding = BlitzItem(
            view as ScrollView, btnAddCustomTime, tvQuietEnd, tvQuietStart, btnSave,
            customTimesSection, intervalSection, contentContainer, quietHoursControls,
            llSoundList, timesPerDaySection, customTimesList, rbCustomMode, rgFrequencyMode,
            rbIntervalMode, rbTimesPerDayMode, sbInterval, sbTimesPerDay, switchNotifications,
            switchQuietHours, switchRandomSounds, tvIntervalValue, tvSchedulePreview,
            tvTimesPerDayValue, tvErrors, premiumBadge
        )
        // setupToolbar looks the toolbar up through the activity, which only works once this
        // content view is set.
        setContentView(view)

        setupToolbar()

        // Listeners are attached before observing. This means updateUI's programmatic isChecked
        // changes echo back into the view model, but only when the checked state actually changes.
        setupListeners()
        observeUiState()
    }

    private fun setupToolbar() {
        // The !! makes a missing toolbar fail here; setupNavigation below relies on the action bar
        // being set first.
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar)!!)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        setupNavigation()
    }

    private fun setupListeners() {
        // The enabled state is stored before the permission request, so the switch stays on even
        // while permission is missing; onResume re-checks it.
        binding.switchNotifications.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setNotificationsEnabled(isChecked)
            // Ask for the notification permission when enabling without it
            if (isChecked && !CommonUtils.hasNotificationPermission(this)) {
                CommonUtils.requestNotificationPermission(this)
            }
        }
        // Any id not listed, such as -1 after the group is cleared, falls back to INTERVAL.
        binding.rgFrequencyMode.setOnCheckedChangeListener { _, checkedId ->
            val mode = when (checkedId) {
                R.id.rbIntervalMode -> FrequencyMode.INTERVAL
                R.id.rbTimesPerDayMode -> FrequencyMode.TIMES_PER_DAY
                R.id.rbCustomMode -> FrequencyMode.CUSTOM_TIMES
                else -> FrequencyMode.INTERVAL
            }
            viewModel.setFrequencyMode(mode)
        }

        // Both seek bars use the same listener type, told apart only by the second argument.
        binding.sbInterval.setOnSeekBarChangeListener(IntervalSeekListener(this, 0))
        binding.sbTimesPerDay.setOnSeekBarChangeListener(IntervalSeekListener(this, 1))

        binding.btnAddCustomTime.setOnClickListener {
            showTimePicker { time -> viewModel.addCustomTime(time) }
        }

        binding.switchQuietHours.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setQuietHoursEnabled(isChecked)
        }
        binding.tvQuietStart.setOnClickListener {
            showTimePicker { time -> viewModel.setQuietStart(time) }
        }
        binding.tvQuietEnd.setOnClickListener {
            showTimePicker { time -> viewModel.setQuietEnd(time) }
        }

        binding.switchRandomSounds.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setRandomSoundsEnabled(isChecked)
        }
        // Saving goes through the static onSaveClick, which also shows the confirmation toast.
        binding.btnSave.setOnClickListener { onSaveClick(this, it) }
    }

    /**
     * The dialog opens at the current time in 12-hour mode because of the false flag. The picked
     * hour and minute become a LocalTime with zero seconds, so 7 and 30 give 07:30.
     */
    private fun showTimePicker(onTimeSelected: (LocalTime) -> Unit) {
        val now = LocalTime.now()
        TimePickerDialog(this, { _, hour, minute ->
            onTimeSelected(LocalTime.of(hour, minute))
        }, now.hour, now.minute, false).show()
    }

    /**
     * Collection stops when the activity drops below STARTED and restarts on the next start, so no
     * views are touched while stopped. collectLatest cannot interrupt updateUI, which does not
     * suspend.
     */
    private fun observeUiState() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest { state ->
                    updateUI(state)
                }
            }
        }
    }

    /**
     * Redraws every control from the one state, so calling it twice with the same state leaves the
     * screen unchanged.
     */
    fun updateUI(state: NotificationSchedulingUiState) {
        val settings = state.settings

        // Master toggle
        binding.switchNotifications.isChecked = settings.enabled
        // When notifications are disabled, all detailed settings are hidden but keep their values.
        binding.contentContainer.visibility = if (settings.enabled) View.VISIBLE else View.GONE

        // Frequency mode
        when (settings.mode) {
            // Exactly one of the three sections is visible per mode. Checking the radio button
            // fires the group listener, which sends the same mode back.
            FrequencyMode.INTERVAL -> {
                binding.rbIntervalMode.isChecked = true
                binding.intervalSection.visibility = View.VISIBLE
                binding.customTimesSection.visibility = View.GONE
                binding.timesPerDaySection.visibility = View.GONE
            }
            FrequencyMode.CUSTOM_TIMES -> {
                binding.rbCustomMode.isChecked = true
                binding.intervalSection.visibility = View.GONE
                binding.customTimesSection.visibility = View.VISIBLE
                binding.timesPerDaySection.visibility = View.GONE
            }
            FrequencyMode.TIMES_PER_DAY -> {
                binding.rbTimesPerDayMode.isChecked = true
                binding.intervalSection.visibility = View.GONE
                binding.customTimesSection.visibility = View.GONE
                binding.timesPerDaySection.visibility = View.VISIBLE
            }
        }

        // Interval
        binding.sbInterval.progress = settings.intervalHours - 1
        // Seek bar progress is kept one lower than the count, so intervalHours 3 sits at progress
        // 2 while the label shows 3.
        binding.tvIntervalValue.text = getString(R.string.every_x_hours, settings.intervalHours)

        // Times per day
        binding.sbTimesPerDay.progress = settings.timesPerDay - 1
        // Same offset as the interval: timesPerDay 4 is progress 3.
        binding.tvTimesPerDayValue.text = getString(R.string.x_times_per_day, settings.timesPerDay)

        // Custom times list
        renderCustomTimes(state.customTimes)

        // Quiet hours
        binding.switchQuietHours.isChecked = settings.quietHoursEnabled
        binding.quietHoursControls.visibility = if (settings.quietHoursEnabled) View.VISIBLE else View.GONE
        // For example, a quiet start of 22:00 shows as "10:00 PM".
        binding.tvQuietStart.text = settings.quietStart.format(timeFormatter)
        binding.tvQuietEnd.text = settings.quietEnd.format(timeFormatter)

        // Random sounds
        binding.switchRandomSounds.isChecked = settings.randomSoundsEnabled
        // The badge follows randomSoundsEnabled alone; premiumManager is not consulted here.
        binding.premiumBadge.visibility = if (settings.randomSoundsEnabled) View.VISIBLE else View.GONE
        binding.llSoundList.visibility = if (settings.randomSoundsEnabled) View.VISIBLE else View.GONE

        // When the option is off, the list keeps its last children but stays hidden.
        if (settings.randomSoundsEnabled) {
            renderSounds(settings)
        }

        // Schedule preview
        binding.tvSchedulePreview.text = state.schedulePreview

        // Errors and warnings
        val allMessages = state.validationErrors + state.validationWarnings
        // Errors come first, then warnings, one per line. An empty result hides the view and
        // leaves its previous text in place.
        val errorsText = allMessages.joinToString("\n")
        if (errorsText.isNotEmpty()) {
            binding.tvErrors.text = errorsText
            binding.tvErrors.visibility = View.VISIBLE
        } else {
            binding.tvErrors.visibility = View.GONE
        }

        // Save button
        binding.btnSave.isEnabled = !state.isSaving && state.validationErrors.isEmpty()
        // Only errors block saving; warnings are shown but leave the button enabled.
        binding.btnSave.text = if (state.isSaving) getString(R.string.saving) else getString(R.string.save_changes)
    }

    private fun renderCustomTimes(times: List<LocalTime>) {
        // Rows are rebuilt from scratch on every state, so the list always mirrors
        // state.customTimes.
        binding.customTimesList.removeAllViews()
        times.forEach { time ->
            val card = layoutInflater.inflate(android.R.layout.simple_list_item_1, binding.customTimesList, false) as TextView
            card.text = time.format(timeFormatter)
            card.textSize = 16f
            card.setTextColor(resources.getColor(android.R.color.white, theme))
            card.setPadding(16, 8, 16, 8)
            // Tapping a row asks the view model to remove that time; the new state then rebuilds
            // the list.
            card.setOnClickListener {
                viewModel.removeCustomTime(time)
            }
            binding.customTimesList.addView(card)
        }
    }

    private fun renderSounds(settings: NotificationSettings) {
        binding.llSoundList.removeAllViews()

        // Each call clears the list and launches a fresh populate in the activity's lifecycle
        // scope, so every state with random sounds on starts another one.
        lifecycleScope.launch {
            SoundListPopulator(this@NotificationSettingsActivity, settings).populate()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on every resume so state reflects a permission granted from the system dialog
        // or settings.
        viewModel.checkPermission()
    }

    companion object {
        /** The time picker's callback: hands the picked time, to the minute, to [showTimePicker]'s caller. */
        @JvmStatic
        fun onTimeSetFromPicker(onTimeSelected: (LocalTime) -> Unit, view: TimePicker?, hour: Int, minute: Int) =
            onTimeSelected(LocalTime.of(hour, minute))

        // The controls' handlers for the Java NotificationSettingsClickListener and
        // NotificationSettingsTimeCallback kinds, as in setupListeners.
        @JvmStatic fun onAddCustomTimeClick(activity: NotificationSettingsActivity, view: android.view.View?) = activity.showTimePicker { addCustomTimeFromPicker(activity, it) }
        /**
         * Start and end each route the picked time to their own view model setter.
         */
        @JvmStatic fun onQuietStartClick(activity: NotificationSettingsActivity, view: android.view.View?) = activity.showTimePicker { setQuietStartFromPicker(activity, it) }
        @JvmStatic fun onQuietEndClick(activity: NotificationSettingsActivity, view: android.view.View?) = activity.showTimePicker { setQuietEndFromPicker(activity, it) }
        /** The toast is shown as soon as saveSettings returns, not when saving finishes. */
        @JvmStatic fun onSaveClick(activity: NotificationSettingsActivity, view: android.view.View?) {
            activity.viewModel.saveSettings()
            Toast.makeText(activity, activity.getString(2131952263), Toast.LENGTH_SHORT).show()
        }
        /**
         * These return whatever the view model setter returns, typed as Any.
         */
        @JvmStatic fun setQuietEndFromPicker(activity: NotificationSettingsActivity, time: LocalTime): Any = activity.viewModel.setQuietEnd(time)
        @JvmStatic fun setQuietStartFromPicker(activity: NotificationSettingsActivity, time: LocalTime): Any = activity.viewModel.setQuietStart(time)
        @JvmStatic fun addCustomTimeFromPicker(activity: NotificationSettingsActivity, time: LocalTime): Any = activity.viewModel.addCustomTime(time)
    }
}
