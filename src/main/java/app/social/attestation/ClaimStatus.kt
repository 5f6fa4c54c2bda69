package app.social.attestation

/** How a referral reward claim ended: Premium days applied, a gift-card request sent, or a failure. */
sealed interface ClaimStatus {
    data class Failure(val message: String) : ClaimStatus
    data class PremiumApplied(val days: Int) : ClaimStatus
    data object AmazonRequested : ClaimStatus
}
