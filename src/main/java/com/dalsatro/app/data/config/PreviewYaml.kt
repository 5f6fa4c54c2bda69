package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Texts shown in preview mode and on the upgrade prompt.
 *
 * Values may contain a {brand} placeholder.
 */
@Serializable
data class PreviewYaml(
    @SerialName("complete_title") val completeTitle: String = "{brand} Preview Complete",
    @SerialName("upgrade_prompt") val upgradePrompt: String = "Upgrade for full {brand} journeys.",
    @SerialName("upgrade_to_premium") val upgradeToPremium: String = "Upgrade to {brand} Premium",
    @SerialName("start_trial") val startTrial: String = "Start your {brand} Free Trial now",
    @SerialName("not_now") val notNow: String = "Not now",
    @SerialName("landing_preview_mode") val landingPreviewMode: String = "{brand} Preview Mode",
    @SerialName("unlock_premium") val unlockPremium: String = "Unlock with {brand} Premium",
    @SerialName("agree_prompt") val agreePrompt: String = "Read and agree to the {brand} affirmations above to enable playback",
)
