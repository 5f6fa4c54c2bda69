/*
 * Renders the referral stats card and the outcome rows of the attestation screen.
 * ReferralStatsCard stacks the counts row over an optional claim banner. AttestationResultSection
 * maps the state's trial result and its reward claim status to one icon-and-text row each,
 * translating the fixed messages and showing server messages as sent.
 */
package app.social.attestation

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.billing2.ReferralStats
import app.i18n.CatalogLoader
import app.share.AlreadyGrantedThisPlatform
import app.share.AlreadyPremium
import app.share.AlreadyTrialing
import app.share.MaxDaysReached
import app.share.NoTrialAvailable
import app.share.QueuedForSync
import app.share.ServerError
import app.share.Success

/** The referral counts, and the claim banner while a reward is ready. */
@Composable
internal fun ReferralStatsCard(stats: ReferralStats, isClaiming: Boolean, onClaim: () -> Unit) {
    Column {
        ReferralStatsRow(stats)
        // The banner shows only while at least one reward is ready; at zero it is left out, and
        // with it the claim button.
        if (stats.rewardsReady > 0) ReferralRewardBanner(stats, isClaiming, onClaim)
    }
}

/** How the last trial claim and referral reward claim ended; nothing before either. */
@Composable
internal fun AttestationResultSection(state: SocialAttestationUiState) {
    // Both whens run in turn, so a trial result row and a claim row can show together, result
    // first; any result not matched below shows nothing.
    when (val result = state.result) {
        is Success -> AttestationResultRow("✅", CatalogLoader.translate("Premium unlocked for ${result.totalDaysGranted} days"))
        is ServerError -> AttestationResultRow("⚠️", result.message)
        NoTrialAvailable -> AttestationResultRow("ℹ️", CatalogLoader.translate("No free trial is left on this device."))
        AlreadyGrantedThisPlatform -> AttestationResultRow("ℹ️", CatalogLoader.translate("This platform already gave you a trial."))
        MaxDaysReached -> AttestationResultRow("ℹ️", CatalogLoader.translate("Your free days are used up."))
        QueuedForSync -> AttestationResultRow("⏳", CatalogLoader.translate("Saved. We'll confirm once you're online."))
        // Paid premium and a running trial from another provider share one message.
        AlreadyPremium, AlreadyTrialing -> AttestationResultRow("ℹ️", CatalogLoader.translate("You already have premium."))
        else -> {}
    }
    // This when covers every ClaimStatus subtype plus null, so a new subtype needs a branch here
    // before it compiles.
    when (val status = state.claimStatus) {
        is ClaimStatus.PremiumApplied -> AttestationResultRow("🎁", CatalogLoader.translate("+${status.days} days of premium added"))
        ClaimStatus.AmazonRequested -> AttestationResultRow("🎁", CatalogLoader.translate("Gift card requested"))
        is ClaimStatus.Failure -> AttestationResultRow("⚠️", status.message)
        null -> {}
    }
}
