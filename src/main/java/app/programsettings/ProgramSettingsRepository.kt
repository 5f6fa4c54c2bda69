/*
 * Bridges the settings, snooze and focus-block DAOs to the domain model. Reads either stream DAO
 * results, converting rows through toSettingsModel or a positional SnoozePeriod mapping, or fetch
 * once and insert defaults when no row exists. Writes store enums by name and maps as JSON so the
 * mapper can read them back. updateSettings layers a read, transform and save cycle on
 * getOrDefaultSettings and saveSettings.
 */
package app.programsettings

import app.focus.settings.ContentMix
import app.focus.settings.LifeArea
import app.focus.settings.NudgeStyle
import app.focus.settings.ProgramSettings
import app.focus.settings.SnoozePeriod
import app.focus.settings.Theme
import com.dalsatro.app.data.db.FocusTimeBlockDao
import com.dalsatro.app.data.db.FocusTimeBlockEntity
import com.dalsatro.app.data.db.ProgramSettingsDao
import com.dalsatro.app.data.db.ProgramSettingsEntity
import com.dalsatro.app.data.db.SnoozePeriodDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class ProgramSettingsRepository(
    private val programSettingsDao: ProgramSettingsDao,
    val focusTimeBlockDao: FocusTimeBlockDao,
    private val snoozePeriodDao: SnoozePeriodDao
) {

    /** The DAOs, as MyProgramViewModel's continuations reach them. */
    val settingsDao: ProgramSettingsDao get() = programSettingsDao
    val focusBlockDao: FocusTimeBlockDao get() = focusTimeBlockDao
    val snoozeDao: SnoozePeriodDao get() = snoozePeriodDao

    /** Stored settings as the domain model; defaults (not persisted) while no row exists. */
    fun observeSettings(userId: String): Flow<ProgramSettings> = flow {
        // Each upstream emission passes through SettingsFlowMapper into this flow's collector, so
        // a missing row yields defaults stamped with the current time of that emission.
        programSettingsDao.observeSettings(userId).collect(SettingsFlowMapper(this, userId))
    }

    /**
     * Arguments are positional, so reordering SnoozePeriod's constructor parameters could swap
     * fields of the same type without a compile error; currentTime stays fixed once the flow is
     * built.
     */
    fun observeActiveSnoozes(userId: String, currentTime: Long): Flow<List<SnoozePeriod>> =
        snoozePeriodDao.observeActiveSnoozes(userId, currentTime).map { list ->
            list.map { SnoozePeriod(it.id, it.userId, it.startTime, it.endTime, it.reason, it.isActive, it.createdAt) }
        }

    fun observeActiveFocusBlocks(userId: String): Flow<List<FocusTimeBlockEntity>> =
        focusTimeBlockDao.observeActiveBlocks(userId)

    /**
     * Fetches settings for the given user. If no settings exist yet, creates and
     * persists defaults before returning them.
     */
    suspend fun getOrDefaultSettings(userId: String): ProgramSettings {
        val entity = programSettingsDao.getSettings(userId)
        return if (entity != null) {
            entity.toSettingsModel()
        } else {
            // Defaults carry id 0 and fresh timestamps.
            val defaults = defaultSettings(userId)
            saveSettings(defaults)
            // The saved row's generated id, so that an update replaces this row.
            programSettingsDao.getSettings(userId)?.toSettingsModel() ?: defaults
        }
    }

    suspend fun saveSettings(settings: ProgramSettings) {
        // Priority keys are written as enum names, the form LifeArea.valueOf expects on read.
        val entity = ProgramSettingsEntity(
            id = settings.id,
            userId = settings.userId,
            lifeAreaPriorities = json.toJson(
                settings.lifeAreaPriorities.mapKeys { it.key.name }
            ),
            contentMix = json.toJson(settings.contentMix),
            nudgeStyle = settings.nudgeStyle.name,
            notificationSoundId = settings.notificationSoundId,
            theme = settings.theme.name,
            createdAt = settings.createdAt,
            updatedAt = settings.updatedAt
        )
        programSettingsDao.insertSettings(entity)
    }

    suspend fun updateSettings(userId: String, transform: (ProgramSettings) -> ProgramSettings) {
        // With no stored row this first inserts defaults, so one update call can write twice.
        val current = getOrDefaultSettings(userId)
        // Any updatedAt set by transform is overwritten here; id and createdAt stay as transform
        // returns them.
        val updated = transform(current).copy(updatedAt = System.currentTimeMillis())
        saveSettings(updated)
    }

    companion object {
        /**
         * Each timestamp reads the clock separately, so the two can differ by a millisecond;
         * priorities and content mix equal the mapper's fallback values.
         */
        fun defaultSettings(userId: String): ProgramSettings {
            return ProgramSettings(
                id = 0L,
                userId = userId,
                lifeAreaPriorities = mapOf(
                    LifeArea.MINDFULNESS to 80,
                    LifeArea.CONFIDENCE to 60,
                    LifeArea.HEALTH to 50
                ),
                contentMix = ContentMix(75, 50, 40, 25),
                nudgeStyle = NudgeStyle.BALANCED,
                notificationSoundId = "bundled_notif_nothing_but_the_tide",
                theme = Theme.SYSTEM,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )
        }
    }
}
