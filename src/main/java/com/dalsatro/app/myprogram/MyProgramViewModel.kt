/*
 * Holds the My Program screen's state as pairs of a writable flow and a read-only view of it, and
 * runs each piece of work as a coroutine in viewModelScope that is handed this view model.
 * Construction starts six loaders plus a read of the sleep settings into quiet hours. Each UI call
 * launches one more job, so jobs run side by side and nothing here orders them. The budget status
 * follows the notification budget's used count for the view model's whole life. Test mode and the
 * recent test events are kept only in memory.
 */
package com.dalsatro.app.myprogram

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.astronomy.PlanetaryRepository
import com.dalsatro.app.data.db.FocusTimeBlockEntity
import app.focus.settings.ContentMix
import app.focus.settings.LifeArea
import app.focus.settings.NudgeStyle
import app.focus.settings.ProgramSettings
import app.focus.settings.QuietHours
import app.focus.settings.SnoozePeriod
import app.focus.settings.Theme
import app.myprogram.ui.DeleteFocusTimeContinuation
import app.myprogram.ui.EffectiveBudgetCalculator
import app.myprogram.ui.EndSnoozeContinuation
import app.myprogram.ui.FocusTimeBlockAdder
import app.myprogram.ui.LoadPlanetaryHoursContinuation
import app.myprogram.ui.LoadSettingsContinuation
import app.myprogram.ui.MockSunriseAction
import app.myprogram.ui.MockSunsetAction
import app.myprogram.ui.ObserveActiveBlocksContinuation
import app.myprogram.ui.ObserveActiveSnoozesContinuation
import app.myprogram.ui.PlanetaryHoursLoader
import app.myprogram.ui.PlanetaryHoursState
import app.myprogram.ui.PlanetaryRepoInitializer
import app.myprogram.ui.ResetSettingsContinuation
import app.myprogram.ui.StartSnoozeContinuation
import app.myprogram.ui.ThemeUpdateCoroutine
import app.myprogram.ui.allContentTest
import app.myprogram.ui.cacheInfoTest
import app.myprogram.ui.clearCacheTest
import app.myprogram.ui.dayHoursTest
import app.myprogram.ui.nextHourTest
import app.myprogram.ui.nightHoursTest
import app.myprogram.ui.nudgeSoundTest
import app.myprogram.ui.schedulePodcastTest
import app.myprogram.ui.scheduleReminderTest
import app.myprogram.ui.scheduleSocialPostTest
import app.myprogram.ui.scheduleVoiceNoteTest
import app.myprogram.ui.updateContentMixJob
import app.myprogram.ui.updateLifeAreaJob
import app.myprogram.ui.updateNudgeStyleJob
import app.myprogram.ui.updateQuietHoursJob
import app.programsettings.ProgramSettingsRepository
import app.scheduling.engine.BudgetStatus
import app.scheduling.engine.NotificationBudget
import app.scheduling.engine.ScheduleEngine
import app.scheduling.engine.SleepCycleOptimizer
import app.ui2.ReminderRepository
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * State holder of the My Program screen (MyProgramActivity): program settings, focus time blocks,
 * snoozes, quiet hours, the notification budget, planetary hours and the test-mode tools. Its work
 * runs in the continuation classes of app.myprogram.ui, which read and write the fields below.
 * Constructed by SwitchingProvider2 (index 22) with these six dependencies.
 */
class MyProgramViewModel(
    programSettingsRepository: ProgramSettingsRepository,
    planetaryHoursRepository: PlanetaryRepository,
    val scheduleEngine: ScheduleEngine,
    notificationBudget: NotificationBudget,
    val sleepCycleOptimizer: SleepCycleOptimizer,
    reminderRepository: ReminderRepository,
) : ViewModel() {

    /**
     * The constructor arguments are kept as public properties so that code given this view model
     * can reach the repositories.
     */
    val repository = programSettingsRepository
    val planetaryRepo = planetaryHoursRepository
    val reminderSettingsRepository = reminderRepository
    /**
     * One fixed id; nothing in this class varies it per user.
     */
    val userId = "default_user"

    /**
     * The underscore flows here are public because their writers are outside this class. The
     * private ones further down (quiet hours, test mode, test events) are written only by this
     * class. Settings stay null until a load sets them.
     */
    val _settings = MutableStateFlow<ProgramSettings?>(null)
    val settings: StateFlow<ProgramSettings?> = _settings.asStateFlow()
    val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()
    val _currentSnooze = MutableStateFlow<SnoozePeriod?>(null)
    val currentSnooze: StateFlow<SnoozePeriod?> = _currentSnooze.asStateFlow()
    val _focusTimeBlocks = MutableStateFlow<List<FocusTimeBlockEntity>>(emptyList())
    val focusTimeBlocks: StateFlow<List<FocusTimeBlockEntity>> = _focusTimeBlocks.asStateFlow()
    /**
     * Starts as Loading, so the screen shows a loading state until a planetary-hours job replaces
     * it.
     */
    val _planetaryHoursState = MutableStateFlow<PlanetaryHoursState>(PlanetaryHoursState.Loading)
    val planetaryHoursState: StateFlow<PlanetaryHoursState> = _planetaryHoursState.asStateFlow()
    val _planetaryRepoInitialized = MutableStateFlow(false)
    val planetaryRepoInitialized: StateFlow<Boolean> = _planetaryRepoInitialized.asStateFlow()
    /**
     * Zero until a budget calculation writes it, not a real budget.
     */
    val _effectiveDailyBudget = MutableStateFlow(0)
    val effectiveDailyBudget: StateFlow<Int> = _effectiveDailyBudget.asStateFlow()
    /**
     * Shown until the sleep-settings read in init replaces it: start hour 22, end hour 7,
     * disabled. The arguments are in the same order as that init mapping.
     */
    private val _quietHours = MutableStateFlow(QuietHours(22, 7, false))
    val quietHours: StateFlow<QuietHours> = _quietHours.asStateFlow()
    private val _testModeEnabled = MutableStateFlow(false)
    val testModeEnabled: StateFlow<Boolean> = _testModeEnabled.asStateFlow()
    private val _recentTestEvents = MutableStateFlow<List<String>>(emptyList())
    val recentTestEvents: StateFlow<List<String>> = _recentTestEvents.asStateFlow()
    /**
     * SharingStarted.Eagerly starts collecting at construction and keeps collecting until
     * viewModelScope is cleared. BudgetStatus(0) is the value until usedCount first emits. Each
     * emission keeps only its used count.
     */
    val budgetStatus: StateFlow<BudgetStatus> = notificationBudget.usedCount
        .map { BudgetStatus(it.used) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, BudgetStatus(0))

    /**
     * This runs after all the property initializers above, so every flow exists before any job can
     * write it. The seven launches are independent coroutines.
     */
    init {
        viewModelScope.launch { LoadSettingsContinuation(this@MyProgramViewModel).invoke() }
        viewModelScope.launch { ObserveActiveSnoozesContinuation(this@MyProgramViewModel).invoke() }
        viewModelScope.launch { ObserveActiveBlocksContinuation(this@MyProgramViewModel).invoke() }
        viewModelScope.launch { PlanetaryRepoInitializer(this@MyProgramViewModel).invoke() }
        viewModelScope.launch { PlanetaryHoursLoader(this@MyProgramViewModel).invoke() }
        viewModelScope.launch { EffectiveBudgetCalculator(this@MyProgramViewModel).invoke() }
        viewModelScope.launch {
            val sleep = sleepCycleOptimizer.readSleepSettings()
            // The three sleep fields are copied in the order start hour, end hour, enabled,
            // matching the QuietHours default above.
            _quietHours.value = QuietHours(sleep.startHour, sleep.endHour, sleep.enabled)
        }
    }

    /**
     * Launches a fresh load on demand, separate from the loader started in init. Repeated calls
     * start overlapping jobs.
     */
    fun loadPlanetaryHours() {
        viewModelScope.launch { LoadPlanetaryHoursContinuation(this@MyProgramViewModel).invoke() }
    }

    fun updateTheme(theme: Theme) {
        viewModelScope.launch { ThemeUpdateCoroutine(this@MyProgramViewModel, theme).invoke() }
    }

    fun updateLifeArea(areaId: Int, area: LifeArea) {
        viewModelScope.launch { updateLifeAreaJob(this@MyProgramViewModel, areaId, area) }
    }

    fun updateNudgeStyle(nudgeStyle: NudgeStyle) {
        viewModelScope.launch { updateNudgeStyleJob(this@MyProgramViewModel, nudgeStyle) }
    }

    fun updateContentMix(contentMix: ContentMix) {
        viewModelScope.launch { updateContentMixJob(this@MyProgramViewModel, contentMix) }
    }

    /** The switch shows the new value at once; the reminder settings are saved behind it. */
    fun setQuietHours(quietHours: QuietHours) {
        _quietHours.value = quietHours
        viewModelScope.launch { updateQuietHoursJob(this@MyProgramViewModel, quietHours) }
    }

    /**
     * Another name for setQuietHours, with the same immediate update and background save.
     */
    fun updateQuietHours(quietHours: QuietHours) = setQuietHours(quietHours)

    /**
     * The arguments go unchecked to FocusTimeBlockAdder. This method does no range or ordering
     * check on startTime and endTime.
     */
    fun addFocusTime(startTime: Int, endTime: Int, weekdays: List<DayOfWeek>, title: String) {
        viewModelScope.launch { FocusTimeBlockAdder(this@MyProgramViewModel, startTime, endTime, weekdays, title).invoke() }
    }

    fun deleteFocusTime(blockId: Long) {
        viewModelScope.launch { DeleteFocusTimeContinuation(this@MyProgramViewModel, blockId).invoke() }
    }

    fun startSnooze(durationMillis: Long, reason: String) {
        viewModelScope.launch { StartSnoozeContinuation(this@MyProgramViewModel, durationMillis, reason).invoke() }
    }

    fun endSnooze() {
        viewModelScope.launch { EndSnoozeContinuation(this@MyProgramViewModel).invoke() }
    }

    /**
     * Same job as endSnooze.
     */
    fun cancelSnooze() = endSnooze()

    fun resetToDefaults() {
        viewModelScope.launch { ResetSettingsContinuation(this@MyProgramViewModel).invoke() }
    }

    /** The program is the stored settings row: deleting it resets to the defaults. */
    fun deleteProgram() = resetToDefaults()

    fun clearError() {
        // Only clears the flow. Whatever set the message is not touched.
        _errorMessage.value = null
    }

    fun toggleTestMode() {
        // Flips the current value. The Boolean overload below sets the value instead, so a
        // repeated call with the same state cannot flip it back.
        _testModeEnabled.value = !_testModeEnabled.value
    }

    /** The test-mode switch passes the state it shows. */
    fun toggleTestMode(enabled: Boolean) {
        _testModeEnabled.value = enabled
    }

    /** Newest first, at most ten lines. */
    fun recordTestEvent(type: String, eventId: String, scheduledTime: LocalDateTime) {
        // Uses a 24-hour clock with seconds. For example, type "voice", id "e1" and a time of
        // 14:05:09 give "voice e1 at 14:05:09".
        val line = "$type $eventId at ${scheduledTime.format(DateTimeFormatter.ofPattern("HH:mm:ss"))}"
        // The new line is prepended and the list is cut to ten. With ten entries already stored,
        // the eleventh call drops the oldest one.
        _recentTestEvents.value = (listOf(line) + _recentTestEvents.value).take(10)
    }

    /**
     * Each test button launches its own job, and nothing here stops two runs from overlapping.
     */
    fun testScheduleVoiceNote() { viewModelScope.launch { scheduleVoiceNoteTest() } }
    fun testScheduleSocialMediaPost() { viewModelScope.launch { scheduleSocialPostTest() } }
    fun testScheduleReminder() { viewModelScope.launch { scheduleReminderTest() } }
    fun testSchedulePodcast() { viewModelScope.launch { schedulePodcastTest() } }
    fun testScheduleNudgeSound() { viewModelScope.launch { nudgeSoundTest() } }
    fun testScheduleAllContent() { viewModelScope.launch { allContentTest() } }
    fun testCalculateDayHours() { viewModelScope.launch { dayHoursTest() } }
    fun testCalculateNightHours() { viewModelScope.launch { nightHoursTest() } }
    fun testNextHour() { viewModelScope.launch { nextHourTest() } }
    fun testClearCache() { viewModelScope.launch { clearCacheTest() } }
    fun testShowCacheInfo() { viewModelScope.launch { cacheInfoTest() } }
    /**
     * The mock actions take viewModelScope and null arguments directly instead of being wrapped in
     * a launch here.
     */
    fun testMockSunrise() { MockSunriseAction(this, null).invoke(viewModelScope, null) }
    fun testMockSunset() { MockSunsetAction(this, null).invoke(viewModelScope, null) }
}
