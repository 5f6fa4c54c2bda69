package app.programsettings

import app.focus.settings.ProgramSettings
import com.dalsatro.app.data.db.ProgramSettingsEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted entity to the domain model, substituting defaults when none is stored.
 */
class SettingsFlowMapper(
    private val downstream: FlowCollector<ProgramSettings>,
    private val userId: String
) : FlowCollector<ProgramSettingsEntity?> {
    override suspend fun emit(value: ProgramSettingsEntity?) {
        // A null emission means no stored row; defaults are emitted but never persisted, unlike
        // getOrDefaultSettings.
        downstream.emit(value?.let { it.toSettingsModel() } ?: ProgramSettingsRepository.defaultSettings(userId))
    }
}
