package app.ui.model

import app.journey3.DeviceTier
import app.journey3.FeatureToggle

/** UI-layer specification for a single feature's behavior on a specific tier. */
data class TierFeatureSpec(
    val feature: FeatureToggle,
    val tier: DeviceTier,
    val availability: BarStyle,
    /** Explicit description for downgraded states. */
    val downgradedDescription: String? = null,
    /** Whether the degradation is perceptually noticeable. */
    val perceivablyDifferent: Boolean = true,
    /** How to present this feature when current tier alters its state. */
    val presentation: RecordingPhase = RecordingPhase.GREYED_WITH_TOOLTIP,
)
