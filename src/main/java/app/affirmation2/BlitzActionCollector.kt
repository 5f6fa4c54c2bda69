/*
 * Turns blitz recording events into navigation from the recording fragment. The two player events
 * each build a JourneyConfig and store it, together with pendingAutoStart, in
 * DynamicPlayerComposeFragment's shared fields before navigating to "dynamic_player". Reset pops
 * the back stack, and ShowSummary does nothing. No event has any effect while the fragment's
 * activity is null or is not a FocusActivity.
 */
package app.affirmation2

import app.journey3.JourneyConfig
import app.journey3.JourneyFlowConfig
import app.journey3.VoicePersonaToggles
import app.pipeline.EchoDepth
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment
import com.dalsatro.app.recording.blitz.BlitzRecordingFragment

/**
 * Handles [BlitzRecordingEvent]s for [BlitzRecordingFragment]:
 * opens the dynamic player or goes back.
 */
class BlitzActionCollector(private val fragment: BlitzRecordingFragment) {
    suspend fun collect(value: BlitzRecordingEvent) {
        // The safe cast returns when the fragment is detached (activity null) or hosted by another
        // activity type.
        val activity = fragment.activity as? FocusActivity ?: return

        when (value) {
            is BlitzRecordingEvent.NavigateToPlayerAlt -> {
                // The alternate path uses the factory defaults: the "confidence" preset, no voice
                // gender, and a one-minute preview.
                val config = PlayerConfigFactory.createPlayerConfig(value.completedItemIds)
                DynamicPlayerComposeFragment.pendingConfig = config
                DynamicPlayerComposeFragment.pendingAutoStart = true
                activity.navigateToFragment("dynamic_player")
            }

            is BlitzRecordingEvent.NavigateToFullPlayer -> {
                // At most eight ids are kept, matching maxAffirmations = 8. For example, ids [a,
                // b, c] become a, b, c, a, b, c, a, and an empty selection stays empty.
                val selectedIds = value.selectedAffirmationIds.take(8)
                // Fill seven slots by cycling through the selected ids
                val cycleIds = if (selectedIds.isEmpty()) emptyList() else
                    (0 until 7).map { selectedIds[it % selectedIds.size] }
                // gender is fixed to null here, so isFemale is always false and every voice stays on.
                val gender: String? = null
                val isFemale = gender == "female"
                val v = if (isFemale) VoicePersonaToggles(pmEnabled = false) else VoicePersonaToggles()
                val p = "blitz_journey_confidence"
                val e = EchoDepth.RICH
                // Because isFemale is false, pmInSubliminal is true here. The flow's own
                // subliminalIntensity of 1.0 sits beside the journey-level value of 0.0 below.
                val r = JourneyFlowConfig(
                    coherentMixRatio = 0.85f, exactMatchRatio = 0.2f, harmonyPairRatio = 0.15f, pmInSubliminal = !isFemale,
                    subliminalIntensity = 1.0f, userVoiceInSubliminal = true, pitchDropSemitones = 2.0f,
                    userVoiceFrequency = 0.8f
                )

                // 180000 ms is three minutes, matching targetDurationMinutes = 3.
                val config = JourneyConfig(
                    durationMs = 180000, theme = p, subliminalIntensity = 0.0f, vbmEnabled = true, maxAffirmations = 8,
                    forceFirstCycleAffirmationIds = cycleIds, preferUserVoice = true, motionPatternEnabled = true,
                    circuitAwareSpatial = true, dancingNineEnabled = true, dancingNine9d9Enabled = false,
                    carryingWaveEnabled = true, echoDepth = e, gapFillingEnabled = true, subliminalTierCount = 3,
                    patternCycleEnabled = true, voiceMutingEnabled = false, toroidalSpatialEnabled = true,
                    harmonyVoicesEnabled = true, instantStartEnabled = true, progressiveAssemblyEnabled = true,
                    flowConfig = r, internalBlockProbability = 0.0f, backgroundMusicEnabled = true,
                    nuggetCacheEnabled = true, targetDurationMinutes = 3, voicePersonaToggles = v,
                    graduatedIntro = false, resonanceTimingEnabled = false, dominantVoiceSubliminal = false,
                    dalsatroIntroEnabled = false
                )
                DynamicPlayerComposeFragment.pendingConfig = config
                DynamicPlayerComposeFragment.pendingAutoStart = true
                activity.navigateToFragment("dynamic_player")
            }

            is BlitzRecordingEvent.ShowSummary -> {
            }

            is BlitzRecordingEvent.Reset -> {
                // Reset removes the top entry of the parent fragment manager's back stack and does
                // not touch the player fields.
                fragment.parentFragmentManager.popBackStack()
            }
        }
    }
}
