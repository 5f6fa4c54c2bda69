package journeyconfig

import app.billing.SubscriptionTier
import app.journey3.JourneyConfig
import app.journey3.JourneyConfigSnapshot

/** Configs rebuilt from the ledger, and fitted to what a subscription tier may play. */
object JourneyConfigs {
    /** The settings a journey was built with (its ledger snapshot), as a config to build it again. */
    fun fromWizardParams(params: JourneyConfigSnapshot): JourneyConfig = JourneyConfig(
        durationMs = params.durationMs,
        theme = params.theme,
        subliminalTierCount = params.subliminalTierCount,
        vbmEnabled = params.vbmEnabled,
        dancingNineEnabled = params.dancingNineEnabled,
        dancingNine9d9Enabled = params.dancingNine9d9Enabled,
        toroidalSpatialEnabled = params.toroidalSpatialEnabled,
        murmurationEnabled = params.murmurationEnabled,
        compositeEnabled = params.compositeEnabled,
        walkerEnabled = params.walkerEnabled,
        worldview = params.worldview,
    )

    /** [config] with its duration capped at the longest session [tier] may start. */
    fun forTier(config: JourneyConfig, tier: SubscriptionTier): JourneyConfig =
        if (config.durationMs > tier.maxSessionMs) config.copy(durationMs = tier.maxSessionMs.toInt()) else config
}
