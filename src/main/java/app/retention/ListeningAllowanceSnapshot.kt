package app.retention

/**
 * ListeningAllowanceSnapshot — immutable snapshot of the user's current cooldown
 * posture.
 */
data class ListeningAllowanceSnapshot(
    val phase: CooldownStatus,
    val allowanceHeadline:      String,                    // "Free listen available"
    val renewalLine:            String? = null,            // "Renews in 3h 42m"
    val retryLine:              String? = null,            // "1 free retry left"
    val personaChip:            BonusType = BonusType.NONE,
    val allowedExitActions:     List<StatusFeature> = emptyList(),
    val paywallTriggerHint:     PaywallTriggerPoint? = null,
) {
    companion object {
        /**
         * Returned for pro users: unlimited, with an empty headline and no paywall hint.
         */
        val EMPTY = ListeningAllowanceSnapshot(phase = CooldownStatus.UNLIMITED, allowanceHeadline = "")
    }
}
