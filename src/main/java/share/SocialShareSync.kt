package share

import app.billing.EntitlementStore
import app.billing2.ApiClient
import app.billing2.AttestResponse
import app.billing2.ErrorResult
import app.billing2.SuccessResult
import app.premium.PremiumManager
import app.share.AttestationBuilder
import app.share.SharePlatform
import app.share.TrialPriority
import com.dalsatro.app.social.data.SocialShareDao

/**
 * Submits the social shares that were stored while the server was unreachable. Each row the server
 * answers is marked confirmed; an accepted attestation is followed by the server's entitlement. A
 * row that got no answer stays for the next run.
 */
class SocialShareSync(
    private val socialShareDao: SocialShareDao,
    private val apiClient: ApiClient,
    private val attestationBuilder: AttestationBuilder,
    private val premiumManager: PremiumManager,
    private val entitlementStore: EntitlementStore,
) {
    suspend fun sync(): SocialShareSyncOutcome {
        val pending = socialShareDao.getUnconfirmed()
        if (pending.isEmpty()) return SocialShareSyncOutcome.NoRecords
        val answered = ArrayList<Long>()
        var retry = false
        for (share in pending) {
            val platform = SharePlatform.entries.firstOrNull { it.trackingKey == share.platform } ?: SharePlatform.GENERIC
            val trustLevel = TrialPriority.entries.firstOrNull { it.name == share.trustLevel } ?: TrialPriority.MEDIUM
            val request = attestationBuilder.buildAttestation(platform, share.postIdHash, trustLevel, share.attestedAtMs)
            when (val result = apiClient.attestSocialPost(request)) {
                is SuccessResult -> {
                    answered += share.id
                    if ((result.data as AttestResponse).valid) premiumManager.recoverEntitlementFromServer()
                }
                is ErrorResult -> answered += share.id
                else -> retry = true
            }
        }
        if (answered.isNotEmpty()) socialShareDao.markConfirmed(answered)
        return if (retry) SocialShareSyncOutcome.ShouldRetry else SocialShareSyncOutcome.Synced
    }
}
