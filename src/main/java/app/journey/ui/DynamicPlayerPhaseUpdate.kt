/*
 * Turns each journey status update into the dynamic player's UI state. It reads the current cycle
 * and pushes that affirmation's exposure total to the realtime bridge once per new cycle. It then
 * picks the conscious voice that speaks the call or the response and builds at most one subtitle
 * for each role. Finally it replaces the view model's state in a single copy that also refreshes
 * phase, progress, voice positions, badges and engine load.
 */
package app.journey.ui

import app.journey3.JourneyStatus
import app.journey3.ReferenceVoice
import app.ui.model.SubtitleLine

/**
 * Holds no state of its own; it reads and writes the view model's fields directly.
 */
internal class DynamicPlayerPhaseUpdate(
    private val viewModel: com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel,
) {

    suspend operator fun invoke(status: JourneyStatus) {
        // When a new cycle starts, push its affirmation's exposure count to the realtime bridge
        val cycle = status.currentCycle
        val cycleCrrfRole = cycle.crrfRole
        val cycleAffirmationId = cycle.affirmationId
        val cycleAffirmationText = cycle.affirmationText
        // Read before the state is overwritten below, so the check compares against the previous
        // update's cycle and the bridge is updated only when the cycle changes.
        val prevCycleIndex = viewModel._uiState.value.currentCycleIndex

        if (cycle.cycleIndex != prevCycleIndex && cycleAffirmationId.isNotEmpty()) {
            cycleAffirmationText.take(60)
            cycleCrrfRole.name
            cycle.activeEngines.size
            cycle.activeEngines.joinToString(",")
            // An affirmation with no aggregate entry reports zero exposures.
            val realExposureCount = viewModel.exposureAggregates[cycleAffirmationId]?.totalExposureCount ?: 0
            viewModel.getRealtimeBridge().metrics.exposureCount = realExposureCount
        }

        // Build subtitle lines from the affirmation voices
        val consciousVoices = cycle.activeVoices.filter { it.layer == app.journey3.LayerType.CONSCIOUS }
        val isCall = cycleCrrfRole == app.journey3.CrrfRole.CALL
        val isResponse = cycleCrrfRole == app.journey3.CrrfRole.RESPONSE

        // Only a CALL cycle gets a call voice, the first conscious PM, US or FF voice; any other
        // role leaves it null.
        val affirmationVoice: app.journey3.VoiceStatus? = if (isCall) {
            consciousVoices.firstOrNull { it.voice in arrayOf(
                ReferenceVoice.PM, ReferenceVoice.US, ReferenceVoice.FF) }
        } else null

        // Only a RESPONSE cycle gets a response voice, the first conscious PF or UY voice.
        val responseVoicePF: app.journey3.VoiceStatus? = if (isResponse) {
            consciousVoices.firstOrNull { it.voice in arrayOf(
                ReferenceVoice.PF, ReferenceVoice.UY) }
        } else null

        val currentAffirmationSubtitle = if (affirmationVoice != null) {
            val isUserVoice = affirmationVoice.voice == ReferenceVoice.US
            // With empty affirmation text, the user's own voice still shows the placeholder, while
            // any other voice gets an empty string and so no subtitle.
            val effectiveText = cycleAffirmationText.ifEmpty { if (isUserVoice) "Your affirmation" else "" }
            if (effectiveText.isNotEmpty()) SubtitleLine(effectiveText, affirmationVoice.voice, "CALL", isActive = isUserVoice, spatialPosition = affirmationVoice.spatialPosition.azimuth) else null
        } else {
            null
        }

        val affirmationResponseSubtitle = if (responseVoicePF != null) {
            val isUserVoice = responseVoicePF.voice == ReferenceVoice.UY
            val effectiveText = cycleAffirmationText.ifEmpty { if (isUserVoice) "Your affirmation" else "" }
            // A PF/FF response of a single word gets no subtitle
            val isSingleWord = (responseVoicePF.voice == ReferenceVoice.PF || responseVoicePF.voice == ReferenceVoice.FF) &&
                effectiveText.trim().split(Regex("\\s+")).size <= 1
            if (effectiveText.isNotEmpty() && !isSingleWord) SubtitleLine(effectiveText, responseVoicePF.voice, "RESPONSE", isActive = isUserVoice, spatialPosition = responseVoicePF.spatialPosition.azimuth) else null
        } else {
            null
        }

        // Every field is replaced together in one assignment; with 13 active engines the warning
        // reads "13 layers — may affect performance", while 12 or fewer gives none.
        viewModel._uiState.value = viewModel._uiState.value.copy(
            journeyPhase = status.journeyPhase,
            phaseLabel = viewModel.formatPhaseLabel(status.journeyPhase),
            phaseProgress = viewModel.computePhaseProgress(
                status.positionMs, status.totalMs, status.journeyPhase
            ),
            currentCycleIndex = cycle.cycleIndex,
            totalCycles = cycle.totalCycles,
            crrfRole = viewModel.formatCrrfRole(cycleCrrfRole),
            crrfRoleColor = viewModel.crrfRoleColor(cycleCrrfRole),
            activeVoicePositions = viewModel.mapSpatialPositions(status),
            layerBadges = viewModel.mapLayerBadges(status),
            waveformAmplitudes = viewModel.generateWaveformAmplitudes(cycleCrrfRole, cycle.cycleIndex),
            murmurationAmplitude = viewModel.computeMurmurationAmplitude(status),
            affirmationText = cycleAffirmationText,
            currentAffirmationId = cycleAffirmationId,
            isCurrentAffirmationFavourite = cycleAffirmationId in viewModel.sessionFavourites,
            currentAffirmationSubtitle = currentAffirmationSubtitle,
            affirmationResponseSubtitle = affirmationResponseSubtitle,
            activeFeatures = viewModel.mapActiveFeatures(status),
            upcomingEvents = viewModel.mapUpcomingEvents(status),
            activeEngineCount = status.performanceMetrics.activeEngineCount,
            maxEngineCount = 12,
            performanceWarning = if (status.performanceMetrics.activeEngineCount > 12) {
                "${status.performanceMetrics.activeEngineCount} layers — may affect performance"
            } else null,
        )
    }
}
