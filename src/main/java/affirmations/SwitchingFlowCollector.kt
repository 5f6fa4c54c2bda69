/*
 * Adapts a flow for downstream collectors, with the conversion fixed by the integer mode given at
 * construction. Each upstream value is cast to the type that mode expects, then filtered, reshaped
 * or read for one setting, and at most one result is passed to the single downstream collector.
 * The modes cover several kinds of input: database entity lists, DataStore preferences with
 * per-key defaults, and app state projections. There is no state beyond the two constructor
 * values. If the upstream type does not match the mode, the cast throws out of emit.
 */
package affirmations

import app.billing.CachedEntitlement
import app.config.BillingPreferenceKeys
import app.config.BonusPreferenceKeys
import app.config.EncryptionPreferenceKeys
import app.config.FavouritePreferenceKeys
import app.config.PlaybackPreferenceKeys
import app.config.UserPreferenceKeys
import app.content3.PlayerContent
import app.focus.settings.FocusTimeBlock
import app.focus.settings.QuietHours
import app.focus.settings.SnoozePeriod
import app.pipeline.NuggetPipelineProgress
import app.pipeline.StaggeredProgress
import app.player.ui.RepeatMode
import app.recording.ui.SinewaveRecordingUiState
import app.recording2.UserAffirmationUiModel
import app.state.AppState
import app.state.KindSingletons
import app.state.reminders.AffirmUiState
import app.state.reminders.AlarmUiState
import app.state.reminders.PlayActivityUiState
import app.notify.settings.FrequencyMode
import app.telemetry.PrivacyLevel
import app.ui2.NotificationSettings
import app.ui2.ReminderPreferenceKeys
import com.dalsatro.app.data.db.FocusTimeBlockEntity
import com.dalsatro.app.data.db.SnoozePeriodEntity
import kotlinx.coroutines.flow.FlowCollector
import java.time.DayOfWeek

/**
 * Transforms or filters each upstream value according to [mode] and forwards the result to [downstream].
 */
class SwitchingFlowCollector(
    val downstream: FlowCollector<Any?>,
    val mode: Int
) : FlowCollector<Any?> {

    constructor(mode: Int, source: Any?, downstream: FlowCollector<Any?>) : this(downstream, mode)

    /**
     * Emits once or not at all for each upstream value. Generic list casts check only that the
     * value is a List, because element types are erased. A wrong element type therefore fails
     * later, inside the mapping lambdas, when an entity field is read.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Maps each element to itself, so duplicates collapse to a single key in
                // first-seen order. For example, [a, b, a] becomes {a=a, b=b}. An empty list gives
                // an empty map.
                downstream.emit((value as List<*>).associateWith { it })
            }
            1 -> {
                val isReady = value as Boolean
                // Acts as a gate: false is dropped, so downstream only ever receives true, once
                // per true upstream value.
                if (isReady) {
                    downstream.emit(value)
                }
            }
            2 -> {
                val js = value as NotificationSettings
                // Keeps only the hour before the first colon and drops the minutes, so "22:30"
                // gives 22. split always returns at least one piece, so an empty or non-numeric
                // start like "" falls back to 22, and an unreadable end falls back to 7.
                downstream.emit(
                    QuietHours(
                        js.quietStart
                            .split(":")
                            .firstOrNull()
                            ?.toIntOrNull() ?: 22,
                        js.quietEnd
                            .split(":")
                            .firstOrNull()
                            ?.toIntOrNull() ?: 7,
                        js.quietHoursEnabled
                    )
                )
            }
            3 -> {
                // Copies fields one for one, so an empty entity list emits an empty list.
                downstream.emit((value as List<SnoozePeriodEntity>).map { entity ->
                    SnoozePeriod(
                        id = entity.id,
                        userId = entity.userId,
                        startTime = entity.startTime,
                        endTime = entity.endTime,
                        reason = entity.reason,
                        isActive = entity.isActive,
                        createdAt = entity.createdAt
                    )
                })
            }
            4 -> {
                downstream.emit((value as List<FocusTimeBlockEntity>).map { entity ->
                    FocusTimeBlock(
                        id = entity.id,
                        userId = entity.userId,
                        startHour = entity.startHour,
                        startMinute = entity.startMinute,
                        endHour = entity.endHour,
                        endMinute = entity.endMinute,
                        weekdays = buildList {
                            // Days are always added from Monday to Sunday, whatever the flag
                            // storage order. The following map turns them into DayOfWeek numbers 1
                            // to 7, so Monday plus Friday gives [1, 5].
                            if (entity.repeatMonday) add(DayOfWeek.MONDAY)
                            if (entity.repeatTuesday) add(DayOfWeek.TUESDAY)
                            if (entity.repeatWednesday) add(DayOfWeek.WEDNESDAY)
                            if (entity.repeatThursday) add(DayOfWeek.THURSDAY)
                            if (entity.repeatFriday) add(DayOfWeek.FRIDAY)
                            if (entity.repeatSaturday) add(DayOfWeek.SATURDAY)
                            if (entity.repeatSunday) add(DayOfWeek.SUNDAY)
                        }.map { it.value },
                        blockAllNotifications = entity.blockAllNotifications,
                        allowFocusContent = entity.allowFocusContent,
                        description = entity.description,
                        isActive = entity.isActive,
                        createdAt = entity.createdAt,
                        updatedAt = entity.updatedAt
                    )
                })
            }
            5 -> {
                val atl = value as AlarmUiState
                // Emits only the sound list and not the rest of the alarm state.
                downstream.emit(atl.availableSounds)
            }
            6 -> {
                val appl = value as AppState
                downstream.emit(appl.notificationScheduling)
            }
            7 -> {
                val npp = value as NuggetPipelineProgress
                // Progress that is not yet complete is dropped, not forwarded.
                if (npp.isComplete) {
                    downstream.emit(value)
                }
            }
            8 -> {
                val sp = value as StaggeredProgress
                // Passes states whose enum ordinal is 2 or more, meaning the third declared
                // constant onward. Reordering that enum's constants changes which values get
                // through.
                if (sp.state.ordinal >= 2) {
                    downstream.emit(value)
                }
            }
            9 -> {
                val pps = value as androidx.datastore.preferences.core.MutablePreferences
                // Modes 9 to 18 each read one key and substitute a default when it is absent; for
                // example, no stored speed emits 1f. The value must be a MutablePreferences
                // instance for the cast to succeed.
                downstream.emit(pps[PlaybackPreferenceKeys.playbackSpeedKey] ?: 1f)
            }
            10 -> {
                val b = value as androidx.datastore.preferences.core.MutablePreferences
                downstream.emit(b[BonusPreferenceKeys.bonusCollectionsSelectedKey] ?: false)
            }
            11 -> {
                val rm = value as androidx.datastore.preferences.core.MutablePreferences
                // Emits the raw stored name; mode 20 turns such a string into a RepeatMode.
                downstream.emit(rm[PlaybackPreferenceKeys.playbackRepeatModeKey] ?: "OFF")
            }
            12 -> {
                val ra = value as androidx.datastore.preferences.core.MutablePreferences
                downstream.emit(ra[PlaybackPreferenceKeys.playbackShuffleEnabledKey] ?: false)
            }
            13 -> {
                val ff = value as androidx.datastore.preferences.core.MutablePreferences
                downstream.emit(ff[EncryptionPreferenceKeys.encryptionEnabledKey] ?: false)
            }
            14 -> {
                val tte = value as androidx.datastore.preferences.core.MutablePreferences
                downstream.emit(tte[UserPreferenceKeys.userTranscriptionEnabledTracksKey] ?: emptySet<String>())
            }
            15 -> {
                val as2 = value as androidx.datastore.preferences.core.MutablePreferences
                downstream.emit(as2[UserPreferenceKeys.userAlarmLastSelectedSoundKey] ?: "random")
            }
            16 -> {
                val av = value as androidx.datastore.preferences.core.MutablePreferences
                downstream.emit(av[UserPreferenceKeys.userAlarmVibrateKey] ?: false)
            }
            17 -> {
                val sed = value as androidx.datastore.preferences.core.MutablePreferences
                downstream.emit(sed[FavouritePreferenceKeys.favouriteHasSeenEducationKey] ?: false)
            }
            18 -> {
                val prc = value as androidx.datastore.preferences.core.MutablePreferences
                downstream.emit(prc[BillingPreferenceKeys.preferredCurrencyKey] ?: "EUR")
            }
            19 -> {
                // Both a null content value and a null bookmark emit 0L.
                val bm = value as PlayerContent?
                downstream.emit(bm?.getBookmarkMs() ?: 0L)
            }
            20 -> {
                val rep = value as String
                // valueOf is case-sensitive and throws for any name that is not a constant.
                // runCatching turns that failure into OFF, so "off" in lowercase also yields OFF.
                downstream.emit(runCatching { RepeatMode.valueOf(rep) }.getOrDefault(RepeatMode.OFF))
            }
            21 -> {
                val ac = value as AppState
                // Rebuilds the edit sub-state field by field as an AffirmUiState, so changes
                // elsewhere in AppState are not included.
                downstream.emit(ac.affirmationEdit.run {
                    AffirmUiState(
                        affirmation = affirmation,
                        activeRecording = activeRecording,
                        isPlaying = isPlaying,
                        playbackPosition = playbackPosition,
                        isRecording = isRecording,
                        recordingDuration = recordingDuration,
                        isLoading = isLoading,
                        error = error
                    )
                })
            }
            22 -> {
                val playState = value as AppState
                downstream.emit(playState.run {
                    // A status other than PLAYING or PAUSED gives false for both flags. The status
                    // text prefers the playback error over the snackbar message, and is null when
                    // both are null.
                    PlayActivityUiState(
                        isPlaying = playback.status == KindSingletons.PLAYING,
                        isPaused = playback.status == KindSingletons.PAUSED,
                        position = playback.currentPosition,
                        duration = playback.duration,
                        volume = playback.volumeScale,
                        status = playback.error ?: ui.snackbarMessage
                    )
                })
            }
            23 -> {
                val uam = value as List<UserAffirmationUiModel>
                // True if at least one item's id lacks "_you" and the item has either recording
                // flag set. An empty list gives false.
                val hasReconstructables = uam.any {
                    !it.id.contains("_you") && (it.hasUsRecording || it.hasUyRecording)
                }
                downstream.emit(hasReconstructables)
            }
            24 -> {
                val pl = value as PrivacyLevel
                // True only for the first two declared PrivacyLevel constants, so this depends on
                // their declaration order.
                downstream.emit(pl.ordinal <= 1)
            }
            25 -> {
                val idx = value as SinewaveRecordingUiState
                // Forwards only the current index from the recording state.
                downstream.emit(idx.blitzCurrentIndex)
            }
            26 -> {
                val s = value as AppState
                // Forwards the whole playback sub-state of AppState.
                downstream.emit(s.playback)
            }
            28 -> {
                val entitlement = value as CachedEntitlement
                // Emits only the entitlement tier.
                downstream.emit(entitlement.tier)
            }
            else -> {
                // This branch handles every mode outside 0 to 28, including negative values (and 27, whose
                // DataStore-internal case went: nothing builds that mode).
                val b = value as androidx.datastore.preferences.core.MutablePreferences
                // Builds the full reminder settings, with each missing key replaced by its
                // default. FrequencyMode.valueOf throws IllegalArgumentException out of emit if
                // the stored mode name is not a constant. Custom times drop blank entries, so
                // "08:00,,19:00" gives ["08:00", "19:00"]. A stored empty string gives an empty
                // list, not the "19:00" default.
                val notificationSettings = NotificationSettings(
                    enabled = b[ReminderPreferenceKeys.ENABLED_KEY] ?: true,
                    mode = FrequencyMode.valueOf(
                        b[ReminderPreferenceKeys.MODE_KEY] ?: "CUSTOM_TIMES"
                    ),
                    intervalHours = b[ReminderPreferenceKeys.INTERVAL_HOURS_KEY] ?: 3,
                    timesPerDay = b[ReminderPreferenceKeys.TIMES_PER_DAY_KEY] ?: 1,
                    customTimes = b[ReminderPreferenceKeys.CUSTOM_TIMES_KEY]?.split(",")
                        ?.filter { it.isNotBlank() } ?: listOf("19:00"),
                    quietHoursEnabled = b[ReminderPreferenceKeys.QUIET_HOURS_ENABLED_KEY] ?: false,
                    quietStart = b[ReminderPreferenceKeys.QUIET_START_KEY] ?: "22:00",
                    quietEnd = b[ReminderPreferenceKeys.QUIET_END_KEY] ?: "07:00",
                    randomSoundsEnabled = b[ReminderPreferenceKeys.RANDOM_SOUNDS_ENABLED_KEY] ?: false,
                    enabledSoundIds = b[ReminderPreferenceKeys.ENABLED_SOUND_IDS_KEY]
                        ?: setOf("bundled_notif_nothing_but_the_tide")
                )
                // When nothing is stored, feeding this result to a collector in mode 2 gives
                // QuietHours(22, 7, false), because quietStart and quietEnd default to "22:00" and
                // "07:00".
                downstream.emit(notificationSettings)
            }
        }
    }
}
