/*
 * Adapts one upstream flow into another: each value passed to emit is cast to the type its case
 * expects, turned into a new value and handed to the downstream collector. The case is fixed by
 * caseIndex at construction, so a mapper applies the same transformation for its whole life. Cases
 * read reminder settings and per-sound usage stats out of DataStore Preferences, pick fields out
 * of audio, app, billing and UI state, and turn Compose sizes and constraints into Coil sizes.
 * Some cases filter instead of map and forward nothing for a value they reject.
 */
package app.ui2

import androidx.compose.ui.geometry.Size
import app.notify.settings.FrequencyMode
import androidx.compose.ui.unit.Constraints
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import app.audio.playback.AudioState
import app.audioservice.Bound
import app.audioservice.ResultState
import coil.size.Dimension
import coil.size.Size as PixelSize
import app.scheduling.engine.ItemWithId
import app.state.AppState
import app.util2.roundFloatToInt
import app.billing.CachedEntitlement
import app.pipeline.NuggetPipelineProgress
import app.ui.model.JourneyLandingUiState
import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value to the downstream collector; caseIndex selects the mapping.
class ReminderFlowMapper(
    private val downstream: FlowCollector<Any?>,
    private val caseIndex: Int,
) : FlowCollector<Any?> {
    /**
     * Emits at most one value per call: cases 2, 7, 8 and 14 can forward nothing, and every other
     * case forwards exactly one. A value of the wrong type fails its case's cast with
     * ClassCastException before anything is emitted.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val prefs = value as Preferences
                // Each field falls back to a default when its key is absent, so an empty store
                // reads as enabled, CUSTOM_TIMES, every 3 hours, once a day at 19:00, with quiet
                // hours 22:00 to 07:00 turned off. FrequencyMode.valueOf throws
                // IllegalArgumentException for a stored name that matches no constant. A stored
                // custom-times value of "" splits to one blank entry, which the filter removes,
                // giving an empty list and not the 19:00 default; "08:00,,19:00" gives [08:00,
                // 19:00].
                downstream.emit(
                    NotificationSettings(
                        enabled = prefs[ReminderPreferenceKeys.ENABLED_KEY] ?: true,
                        mode = FrequencyMode.valueOf(prefs[ReminderPreferenceKeys.MODE_KEY] ?: FrequencyMode.CUSTOM_TIMES.name),
                        intervalHours = prefs[ReminderPreferenceKeys.INTERVAL_HOURS_KEY] ?: 3,
                        timesPerDay = prefs[ReminderPreferenceKeys.TIMES_PER_DAY_KEY] ?: 1,
                        customTimes = prefs[ReminderPreferenceKeys.CUSTOM_TIMES_KEY]?.split(",")?.filter { it.isNotBlank() } ?: listOf("19:00"),
                        quietHoursEnabled = prefs[ReminderPreferenceKeys.QUIET_HOURS_ENABLED_KEY] ?: false,
                        quietStart = prefs[ReminderPreferenceKeys.QUIET_START_KEY] ?: "22:00",
                        quietEnd = prefs[ReminderPreferenceKeys.QUIET_END_KEY] ?: "07:00",
                        randomSoundsEnabled = prefs[ReminderPreferenceKeys.RANDOM_SOUNDS_ENABLED_KEY] ?: false,
                        enabledSoundIds = prefs[ReminderPreferenceKeys.ENABLED_SOUND_IDS_KEY] ?: setOf("bundled_notif_nothing_but_the_tide")
                    )
                )
            }
            1 -> {
                val prefs = value as Preferences
                val result = mutableMapOf<String, SoundMetadata>()
                // Sound IDs come from key names, not from a stored list: any key ending in
                // _last_used or _use_count contributes its prefix, and distinct merges the pair,
                // so rain_last_used and rain_use_count yield the one ID rain. Keys with neither
                // suffix are skipped.
                val soundIds = prefs.asMap().keys
                    .mapNotNull { key ->
                        val name = key.name
                        when {
                            name.endsWith("_last_used") -> name.removeSuffix("_last_used")
                            name.endsWith("_use_count") -> name.removeSuffix("_use_count")
                            else -> null
                        }
                    }
                    .distinct()

                for (soundId in soundIds) {
                    // A sound with only a use-count key gets a null lastUsedTimestamp, and one
                    // with only a last-used key gets useCount 0.
                    val lastUsed = prefs[longPreferencesKey("${soundId}_last_used")]
                    val useCount = prefs[intPreferencesKey("${soundId}_use_count")] ?: 0
                    result[soundId] = SoundMetadata(
                        id = soundId,
                        lastUsedTimestamp = lastUsed,
                        useCount = useCount
                    )
                }
                // A store with no matching keys emits an empty map, not nothing.
                downstream.emit(result)
            }
            2 -> {
                // Null upstream values are dropped, and any non-null value passes through
                // unchanged.
                value?.let { downstream.emit(it) }
            }
            3 -> {
                val items = value as List<ItemWithId>
                // IDs keep the list's order and duplicates, and an empty list emits an empty list.
                downstream.emit(items.map { it.id })
            }
            4 -> {
                val uiState = value as JourneyLandingUiState
                downstream.emit(uiState.agreementState)
            }
            5 -> {
                val cached = value as CachedEntitlement
                downstream.emit(cached.hasPremiumAccess())
            }
            6 -> {
                val state = value as AppState
                downstream.emit(state.alarm)
            }
            7 -> {
                val size = value as Size
                // Unspecified is tested first, so width and height are only read from a specified
                // size. If either side is under 0.5, nothing is emitted. Positive infinity maps to
                // Unbounded. For 10.4 x 0.3 nothing is emitted. For Infinity x 20.6 the width is
                // Unbounded and the height is a rounded Dimension.Pixels.
                val mapped = when {
                    // Unspecified maps to Coil's ORIGINAL size, not to per-side dimensions.
                    size == Size.Unspecified -> PixelSize.ORIGINAL
                    size.width >= 0.5f && size.height >= 0.5f -> PixelSize(
                        width = if (size.width.isInfinite() || size.width.isNaN()) {
                            Dimension.Undefined
                        } else {
                            // Finite sides pass through roundFloatToInt, so each becomes a whole
                            // pixel count.
                            Dimension.Pixels(roundFloatToInt(size.width))
                        },
                        height = if (size.height.isInfinite() || size.height.isNaN()) {
                            Dimension.Undefined
                        } else {
                            Dimension.Pixels(roundFloatToInt(size.height))
                        },
                    )
                    else -> null
                }
                mapped?.let { downstream.emit(it) }
            }
            8 -> {
                val constraints = value as Constraints
                // Zero constraints emit nothing. Otherwise an axis with no finite maximum becomes
                // Unbounded instead of a Dimension.Pixels.
                val bounds = if (constraints.isZero) {
                    null
                } else {
                    PixelSize(
                        width = if (constraints.hasBoundedWidth) {
                            // Only the maximum is used, so a width range of 100..300 gives
                            // Pixels(300) and the minimum never affects the result.
                            Dimension.Pixels(constraints.maxWidth)
                        } else {
                            Dimension.Undefined
                        },
                        height = if (constraints.hasBoundedHeight) {
                            Dimension.Pixels(constraints.maxHeight)
                        } else {
                            Dimension.Undefined
                        },
                    )
                }
                bounds?.let { downstream.emit(it) }
            }
            9 -> {
                val state = value as AudioState
                downstream.emit(
                    app.audio.playback.PlaybackSnapshot(
                        state.progressMs,
                        state.durationMs,
                        state.isPlaying,
                        state.isPaused,
                    ),
                )
            }
            10 -> {
                val state = value as AudioState
                downstream.emit(
                    app.audio.playback.MetadataSnapshot(
                        title = state.currentTrack?.displayName,
                        durationMs = state.durationMs,
                    ),
                )
            }
            11 -> {
                val state = value as AudioState
                downstream.emit(
                    when {
                        state.isPlaying -> audio.player.AudioPlayingState
                        state.isPaused -> audio.player.TimerModeOther.PAUSED
                        state.currentTrack != null -> audio.player.TimerModeOther.LOADED
                        else -> audio.player.TimerModeOther.IDLE
                    },
                )
            }
            12 -> {
                val state = value as AudioState
                downstream.emit(state.durationMs)
            }
            13 -> {
                val state = value as AudioState
                downstream.emit(state.progressMs)
            }
            14 -> {
                val progress = value as NuggetPipelineProgress
                // Incomplete progress is dropped, so downstream sees only completed states.
                if (progress.isComplete) {
                    downstream.emit(progress)
                }
            }
            else -> {
                // Reached for any caseIndex outside 0 to 14, negatives included. Null emits false,
                // and only a Bound instance emits true.
                val bound = value as ResultState?
                downstream.emit(bound is Bound)
            }
        }
    }
}
