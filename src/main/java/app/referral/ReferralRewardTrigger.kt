package app.referral

import app.journey3.SessionRecord
import app.pipeline.SessionRecordListener

/**
 * Pipeline step that fires the referral reward claim as a side effect of a session. A credit is
 * earned only on a completed play; a failed claim is swallowed and never blocks the pipeline.
 */
class ReferralRewardTrigger(
    private val referralRewardManager: ReferralRewardManager
) : SessionRecordListener {

    /**
     * Skips incomplete sessions. Exceptions from claimReward are caught here, so a claim failure
     * does not propagate into the pipeline.
     */
    override suspend fun handle(session: SessionRecord) {
        // Only a real completed play is a candidate — never a skip / drop-off.
        if (!session.wasCompleted) return

        try {
            // isReplay = false: this fires only after a real completed play.
            referralRewardManager.claimReward(isReplay = false)
        } catch (e: Exception) {
            // Fire-and-forget: a failed claim is ignored.
        }
    }
}
