/*
 * Forwards a journey config, user profile and timestamp to the owner's checkSupply and returns its
 * result.
 */
package app.pipeline

import app.journey3.JourneyConfig
import app.journey3.UserProfile

internal class SupplyCheck(private val owner: JourneyAssembler) {
    suspend operator fun invoke(
        config: JourneyConfig,
        profile: UserProfile,
        timestampMs: Long,
    ) = owner.checkSupply(config, profile, timestampMs)
}
