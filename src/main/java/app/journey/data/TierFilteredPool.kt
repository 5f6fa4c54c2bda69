package app.journey.data

import app.journey3.Affirmation

/**
 * Tier-filtered candidate pool ready for random selection.
 *
 * Created by [RecordingPicker.loadTierFilteredPool].
 * Contains the affirmations available to the user and which are already recorded.
 */
data class TierFilteredPool(
    val tierFilteredAffs: List<Affirmation>,
    val recordedIds: Set<String>,
)
