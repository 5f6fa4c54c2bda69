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
        // Every event is ignored when the fragment has no activity or its activity is not a
        // FocusActivity.
        val activity = fragment.activity as? FocusActivity ?: return

        when (value) {
            is BlitzRecordingEvent.NavigateToPlayerAlt -> {
                // The preview reshapes completedItemIds to at most three ids and uses the default
                // preset.
                val config = PlayerConfigFactory.createPlayerConfig(value.completedItemIds)
                // Config and auto-start go through static fields rather than arguments. Both are
                // set before navigating in each branch.
                DynamicPlayerComposeFragment.pendingConfig = config
                DynamicPlayerComposeFragment.pendingAutoStart = true
                activity.navigateToFragment("dynamic_player")
            }

            is BlitzRecordingEvent.NavigateToFullPlayer -> {
                // Caps the list at eight. For example, [a, b, c] cycles to a, b, c, a, b, c, a.
                val selectedIds = value.selectedAffirmationIds.take(8)
                // Fill seven slots by cycling through the selected ids
                val cycleIds = if (selectedIds.isEmpty()) emptyList() else
                    (0 until 7).map { selectedIds[it % selectedIds.size] }
                // gender is fixed to null here, so isFemale is always false and toggles 15 apply.
                val gender: String? = null
                val isFemale = gender == "female"
                val v = if (isFemale) VoicePersonaToggles(14) else VoicePersonaToggles(15)
                val p = "blitz_journey_confidence"
                val e = EchoDepth.RICH
                val r = JourneyFlowConfig(null, 0.85f, 0.2f, 0.15f, 0.0f, !isFemale, 1.0f, true, 2.0f, 0, 0.8f, 33518193)

                // Runs for 180000 against the preview's 60000, and uses RICH echo depth instead of
                // SUBTLE.
                val config = JourneyConfig(
                    180000, p, 1.0f, 0.0f, false, true, 8, null, cycleIds, null, true, true,
                    true, true, true, false, true, e, true, 3, false, false, false, true, null, false, false, true,
                    true, true, true, r, false, 0.0f, null, null, true, true, 3, null, v, null, false, false, false,
                    false, false, false, null, -63760588, -157423619, 2147395019
                )
                DynamicPlayerComposeFragment.pendingConfig = config
                DynamicPlayerComposeFragment.pendingAutoStart = true
                activity.navigateToFragment("dynamic_player")
            }

            is BlitzRecordingEvent.ShowSummary -> {
            }

            is BlitzRecordingEvent.Reset -> {
                fragment.parentFragmentManager.popBackStack()
            }
        }
    }
}
