/*
 * Builds a dialog that creates or edits one alarm from hour and minute pickers, seven weekday
 * toggles, a label, a vibrate switch and a sound list with preview controls. An AlarmItem passed
 * in the arguments puts it in edit mode and pre-fills the controls. The sound list is filled later
 * in a coroutine. Weekday choices live only in each toggle's isSelected flag until saving packs
 * them into a bit mask. Saving writes the alarm through the view model, schedules it with
 * AppUtils, stores the sound and vibrate choice as preferences, and shows a countdown toast for
 * one-time alarms. Save, cancel and destroy all stop any playing preview.
 */
package com.dalsatro.app.ui

import app.alarm.support.HiltAlarmFragmentBase
import app.ui2.AlarmHelper
import app.ui2.AlarmItem
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.dalsatro.app.R
import com.dalsatro.app.viewmodel.AlarmViewModel
import app.config.CurrencyRepository
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.db.util.AppUtils

@AndroidEntryPoint
class AlarmDialogFragment : HiltAlarmFragmentBase() {

    /**
     * Injected by Hilt and read in setupSoundList, where its lastAlarmSound flow supplies the
     * default sound for a new alarm; saveAlarm writes the last sound and vibrate setting back to
     * it.
     */
    @Inject
    lateinit var userPreferencesRepository: CurrencyRepository

    val viewModel: AlarmViewModel by viewModels()

    /**
     * Null means the dialog adds a new alarm; non-null means it edits this one, keeping its id,
     * enabled flag and other fields not shown in the form.
     */
    private var existingAlarm: AlarmItem? = null

    /**
     * Empty until setupSoundList runs, then updated by each list click; both the save and preview
     * handlers read it.
     */
    private var selectedSoundName: String = ""

    /**
     * Nullable and looked up without a non-null assertion, so every use goes through a safe call.
     */
    private var previewButton: MaterialButton? = null

    private var stopPreviewButton: MaterialButton? = null

    private var previewStatus: TextView? = null

    /**
     * Reading the argument here, before onCreateDialog, lets the title, pre-filled controls and
     * default sound all depend on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and later use the typed getSerializable overload; older versions use the untyped
        // call with a safe cast. Both yield null when no alarm was passed.
        existingAlarm = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getSerializable(ARG_ALARM, AlarmItem::class.java)
        } else {
            arguments?.getSerializable(ARG_ALARM) as? AlarmItem
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.dialog_alarm, null)

        val labelEdit = view.findViewById<EditText>(R.id.alarmLabelEdit)!!
        val hourPicker = view.findViewById<NumberPicker>(R.id.hourPicker)!!
        val minutePicker = view.findViewById<NumberPicker>(R.id.minutePicker)!!
        val alarmTimeInfo = view.findViewById<TextView>(R.id.alarmTimeInfo)!!
        val soundList = view.findViewById<ListView>(R.id.soundListView)!!
        previewButton = view.findViewById(R.id.previewAlarmButton)
        stopPreviewButton = view.findViewById(R.id.stopAlarmPreviewButton)
        previewStatus = view.findViewById(R.id.previewAlarmStatusText)
        val vibrateSwitch = view.findViewById<SwitchMaterial>(R.id.vibrateSwitch)!!

        // The list order runs Sunday to Saturday and must stay matched with dayBits and with the
        // copy of that table in saveAlarm.
        val dayBtns = listOf<TextView>(
            view.findViewById<TextView>(R.id.daySun)!!,
            view.findViewById<TextView>(R.id.dayMon)!!,
            view.findViewById<TextView>(R.id.dayTue)!!,
            view.findViewById<TextView>(R.id.dayWed)!!,
            view.findViewById<TextView>(R.id.dayThu)!!,
            view.findViewById<TextView>(R.id.dayFri)!!,
            view.findViewById<TextView>(R.id.daySat)!!
        )
        // Bit in the days mask for each day button, by position
        val dayBits = intArrayOf(6, 0, 1, 2, 3, 4, 5)

        // Both pickers default to the current time, and an existing alarm overwrites them further
        // down.
        hourPicker.minValue = 0
        hourPicker.maxValue = 23
        hourPicker.value = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        hourPicker.setFormatter { value -> formatHourValue(value) }
        hourPicker.wrapSelectorWheel = true

        minutePicker.minValue = 0
        minutePicker.maxValue = 59
        minutePicker.value = Calendar.getInstance().get(Calendar.MINUTE)
        minutePicker.setFormatter { value -> formatMinuteValue(value) }
        minutePicker.wrapSelectorWheel = true

        // Shared by the picker listeners, the day toggles and the initial refresh so the next-day
        // hint always reads the current control state.
        val updateDisplay = { updateAlarmTimeDisplay(hourPicker, minutePicker, dayBtns, alarmTimeInfo) }

        // Every toggle starts unselected with the dimmed style; the edit branch below restyles the
        // active ones.
        dayBtns.forEach {
            it.setBackgroundResource(R.drawable.bg_button_danger)
            it.setTextColor(0x80FFFFFF.toInt())
        }

        hourPicker.setOnValueChangedListener { _, _, _ -> updateDisplay() }
        minutePicker.setOnValueChangedListener { _, _, _ -> updateDisplay() }

        dayBtns.forEach { dayBtn ->
            dayBtn.setOnClickListener {
                dayBtn.isSelected = !dayBtn.isSelected
                if (dayBtn.isSelected) {
                    dayBtn.setBackgroundResource(R.drawable.bg_button_primary)
                    dayBtn.setTextColor(Color.WHITE)
                } else {
                    dayBtn.setBackgroundResource(R.drawable.bg_button_danger)
                    dayBtn.setTextColor(0x80FFFFFF.toInt())
                }
                updateDisplay()
            }
        }

        // Preview starts enabled and stop disabled; updatePreviewUi then toggles them as an opposite pair.
        previewButton?.isEnabled = true
        stopPreviewButton?.isEnabled = false
        previewStatus?.text = getString(R.string.audio_preview_idle)

        // The sound list loads asynchronously, so until it finishes, selectedSoundName stays empty
        // and the preview buttons have no click handlers.
        lifecycleScope.launch {
            setupSoundList(viewModel.getAvailableAlarmSounds(), soundList)
        }

        existingAlarm?.let { alarm ->
            labelEdit.setText(alarm.label)
            hourPicker.value = alarm.hour
            minutePicker.value = alarm.minute
            vibrateSwitch.isChecked = alarm.vibrate

            // Example: Monday and Wednesday set bits 0 and 2 (mask 5), so only those two toggles
            // come up selected; a mask of 64 selects Sunday alone.
            dayBtns.forEachIndexed { index, btn ->
                val isActive = (alarm.daysMask and (1 shl dayBits[index])) != 0
                btn.isSelected = isActive
                if (isActive) {
                    btn.setBackgroundResource(R.drawable.bg_button_primary)
                    btn.setTextColor(Color.WHITE)
                } else {
                    btn.setBackgroundResource(R.drawable.bg_button_danger)
                    btn.setTextColor(0x80FFFFFF.toInt())
                }
            }
        }

        // Runs once so the hint matches the initial or loaded values before the user touches
        // anything.
        updateDisplay.invoke()

        val title = if (existingAlarm != null) R.string.edit_alarm_title else R.string.add_alarm_title
        // The positive button hands over live control references, so onSaveClick reads their
        // values at click time.
        return AlertDialog.Builder(requireContext())
            .setTitle(getString(title))
            .setView(view)
            .setPositiveButton(getString(R.string.save_label)) { dialog, which ->
                onSaveClick(labelEdit, this, hourPicker, minutePicker, dayBtns, vibrateSwitch, dialog, which)
            }
            .setNegativeButton(getString(R.string.cancel_label)) { _, _ -> stopPreview() }
            .create()
    }

    suspend fun setupSoundList(
        soundEntries: List<Pair<Long, String>>,
        soundListView: ListView
    ) {
        // Entries named "random" are left out of the list, so the user can only pick a fixed sound
        // here.
        val filteredList = soundEntries.filter { it.second != "random" }
        val names = filteredList.map { AlarmHelper.soundLabel(it.second) }

        soundListView.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_single_choice,
            names
        )

        // Precedence runs from the edited alarm's sound to the last saved sound to empty; first()
        // takes only the flow's current value.
        selectedSoundName = existingAlarm?.sound ?: userPreferencesRepository.lastAlarmSound.first() ?: ""

        // A stored "random" or empty choice falls back to the first listed sound, or stays empty
        // if the list is empty.
        if (selectedSoundName == "random" || selectedSoundName.isEmpty()) {
            selectedSoundName = filteredList.firstOrNull()?.second ?: ""
        }

        // A name absent from the list gives -1, coerced to 0, so the first row is checked while
        // selectedSoundName keeps the unmatched name until the user clicks a row.
        val currentIndex = filteredList.indexOfFirst { it.second == selectedSoundName }.coerceAtLeast(0)
        soundListView.setItemChecked(currentIndex, true)
        soundListView.setSelection(currentIndex)

        // A row click stops any current preview first, then plays the chosen sound at once and
        // flips the buttons to the playing state.
        soundListView.setOnItemClickListener { _, _, pos, _ ->
            stopPreview()
            selectedSoundName = filteredList.getOrNull(pos)?.second ?: ""
            if (selectedSoundName.isNotEmpty()) {
                viewModel.previewAlarmSound(selectedSoundName)
                updatePreviewUi(true)
            }
        }

        // Attached only here, after the list exists, so a preview always has a sound name to work
        // from.
        previewButton?.setOnClickListener { onPreviewClick(this, it) }
        stopPreviewButton?.setOnClickListener { onStopPreviewClick(this, it) }
    }

    /**
     * Shows the today or next-day hint only for one-time alarms; selecting any weekday hides it,
     * since a repeating alarm has no single next date.
     */
    private fun updateAlarmTimeDisplay(
        hourPicker: NumberPicker,
        minutePicker: NumberPicker,
        dayButtons: List<TextView>,
        alarmTimeInfo: TextView
    ) {
        val hasSelectedDay = dayButtons.any { it.isSelected }

        if (hasSelectedDay) {
            alarmTimeInfo.visibility = View.GONE
            return
        }

        alarmTimeInfo.visibility = View.VISIBLE

        val currentTime = Calendar.getInstance()
        val currentHour = currentTime.get(Calendar.HOUR_OF_DAY)
        val currentMinute = currentTime.get(Calendar.MINUTE)

        val selectedHour = hourPicker.value
        val selectedMinute = minutePicker.value

        // Picking the current minute counts as next day, as the trigger's seconds are zeroed. At
        // 14:30, picking 14:30 reads as next day and 14:31 as today.
        val isNextDay = selectedHour < currentHour ||
                (selectedHour == currentHour && selectedMinute <= currentMinute)

        alarmTimeInfo.text = if (isNextDay) {
            getString(R.string.alarm_time_next_day)
        } else {
            getString(R.string.alarm_time_today)
        }
    }

    /**
     * Mirrors the next-day rule of updateAlarmTimeDisplay but with the real clock, then rounds the
     * remaining time down to whole hours and minutes.
     */
    private fun showAlarmSetToast(
        hourPicker: NumberPicker,
        minutePicker: NumberPicker,
        dayButtons: List<TextView>
    ) {
        if (dayButtons.any { it.isSelected }) {
            return
        }

        val now = Calendar.getInstance()
        val triggerTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hourPicker.value)
            set(Calendar.MINUTE, minutePicker.value)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // Example: at 14:30:20, picking 16:45 leaves 2h14m40s, shown as 2 hours 14 minutes;
        // picking 14:30 is already past, so a day is added and the toast says 23 hours 59 minutes.
        if (triggerTime.timeInMillis <= now.timeInMillis) {
            triggerTime.add(Calendar.DATE, 1)
        }

        val diffInMillis = triggerTime.timeInMillis - now.timeInMillis
        val hours = (diffInMillis / (1000 * 60 * 60)).toInt()
        val minutes = ((diffInMillis / (1000 * 60)) % 60).toInt()

        val timeText = when {
            hours > 0 && minutes > 0 -> "Alarm set for $hours hours $minutes minutes from now"
            hours > 0 -> "Alarm set for $hours hours from now"
            minutes > 0 -> "Alarm set for $minutes minutes from now"
            else -> "Alarm set for less than 1 minute from now"
        }

        Toast.makeText(requireContext(), timeText, Toast.LENGTH_LONG).show()
    }

    private fun saveAlarm(
        hourPicker: NumberPicker,
        minutePicker: NumberPicker,
        dayButtons: List<TextView>,
        soundName: String,
        vibrateSwitch: SwitchMaterial,
        label: String,
        snoozeDuration: Int
    ) {
        val hour = hourPicker.value
        val minute = minutePicker.value
        val vibrate = vibrateSwitch.isChecked
        // The same Sunday-to-Saturday table as in onCreateDialog: Monday maps to bit 0 and Sunday
        // to bit 6.
        val dayBits = intArrayOf(6, 0, 1, 2, 3, 4, 5)
        var daysMask = 0

        dayButtons.forEachIndexed { index, btn ->
            if (btn.isSelected) {
                daysMask = daysMask or (1 shl dayBits[index])
            }
        }

        // The preference writes run in their own coroutine, so the alarm is saved and scheduled
        // without waiting for them.
        lifecycleScope.launch {
            userPreferencesRepository.setLastAlarmSound(soundName)
            userPreferencesRepository.setAlarmVibrate(vibrate)
        }

        // Editing reschedules only if the alarm is still enabled.
        existingAlarm?.let { alarm ->
            val updatedAlarm = alarm.copy(
                hour = hour,
                minute = minute,
                sound = soundName,
                daysMask = daysMask,
                vibrate = vibrate,
                label = label,
                snoozeDurationMinutes = snoozeDuration
            )
            viewModel.updateAlarm(updatedAlarm)

            // A disabled alarm is updated in storage but not scheduled.
            if (updatedAlarm.enabled) {
                AppUtils.scheduleAlarm(requireContext(), updatedAlarm)
            }
        } ?: run {
            // A new alarm is always enabled, starts with an empty surpriseOrder at index 0, and
            // takes its id from the current time truncated to Int.
            val newAlarm = AlarmItem(
                hour = hour,
                minute = minute,
                sound = soundName,
                enabled = true,
                id = System.currentTimeMillis().toInt(),
                daysMask = daysMask,
                surpriseOrder = emptyList(),
                surpriseIndex = 0,
                vibrate = vibrate,
                label = label,
                snoozeDurationMinutes = snoozeDuration
            )
            viewModel.addAlarm(newAlarm)
            AppUtils.scheduleAlarm(requireContext(), newAlarm)
        }
    }

    /**
     * Resets the buttons even when nothing was playing, which makes it usable from every exit
     * path.
     */
    private fun stopPreview() {
        viewModel.stopPreview()
        updatePreviewUi(false)
    }

    /**
     * Keeps the two buttons as an opposite pair and sets the status text to playing or stopped.
     */
    fun updatePreviewUi(isPlaying: Boolean) {
        previewButton?.isEnabled = !isPlaying
        stopPreviewButton?.isEnabled = isPlaying
        previewStatus?.text = getString(
            if (isPlaying) R.string.audio_preview_playing else R.string.audio_preview_stopped
        )
    }

    /**
     * Stops playback if the fragment goes away while a preview is still running.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopPreview()
    }

    companion object {
        private const val ARG_ALARM = "alarm"

        /** The hour picker's formatter (onCreateDialog and AlarmNumberFormatter). */
        // Pads to two digits, so 7 shows as "07".
        @JvmStatic
        fun formatHourValue(value: Int): String = String.format("%02d", value)

        /** The minute picker's formatter (onCreateDialog and AlarmNumberFormatter kind 0). */
        @JvmStatic
        fun formatMinuteValue(value: Int): String = String.format("%02d", value)

        /** The save button's click (onCreateDialog and SaveClickListener). */
        @JvmStatic
        fun onSaveClick(
            labelEdit: EditText, fragment: AlarmDialogFragment, hourPicker: NumberPicker, minutePicker: NumberPicker,
            dayBtns: List<TextView>, vibrateSwitch: SwitchMaterial, dialog: android.content.DialogInterface?, which: Int
        ) {
            with(fragment) {
                // The label is trimmed, so a label of only spaces is saved as empty.
                val label = labelEdit.text.toString().trim()
                // The snooze duration is fixed at 10 minutes here, and for an edited alarm it
                // overwrites the stored value.
                saveAlarm(hourPicker, minutePicker, dayBtns, selectedSoundName, vibrateSwitch, label, 10)
                showAlarmSetToast(hourPicker, minutePicker, dayBtns)
                // Runs after saving and the toast, so the dialog never leaves a preview playing.
                stopPreview()
            }
        }

        /** The preview button's click (setupSoundList and AlarmClickListener action 0). */
        @JvmStatic
        fun onPreviewClick(fragment: AlarmDialogFragment, view: View) {
            with(fragment) {
                // Empty means no sound is selected or the list came back empty, so a short toast
                // asks for one instead of starting playback.
                if (selectedSoundName.isEmpty()) {
                    Toast.makeText(requireContext(), getString(R.string.select_sound_first), Toast.LENGTH_SHORT).show()
                    return
                }
                viewModel.previewAlarmSound(selectedSoundName)
                updatePreviewUi(true)
            }
        }

        /** The stop-preview button's click (setupSoundList and any other AlarmClickListener action). */
        @JvmStatic
        fun onStopPreviewClick(fragment: AlarmDialogFragment, view: View) = fragment.stopPreview()
    }
}
