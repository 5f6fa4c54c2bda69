/*
 * Turns retention store reads into a cooldown snapshot for a free-tier user. loadSnapshot gathers
 * the store values into a StoreReadModel and hands them to buildSnapshot. buildSnapshot checks
 * cases in a fixed order and returns the first that applies: abort hard gate, an active 24-hour
 * cooldown after a completed journey, exactly one recent abort, a pending inactivity bonus, and
 * otherwise eligible. Pro users get the empty unlimited snapshot.
 */
package app.retention

/**
 * SnapshotFactory — builds [ListeningAllowanceSnapshot] from store reads.
 */
object SnapshotFactory {

    suspend fun loadSnapshot(store: RetentionStateStore, nowMs: Long): ListeningAllowanceSnapshot {
        // hasUserRecordings is true only when a stored last-recording timestamp is above zero.
        val read = StoreReadModel(
            lastJourneyCompletedMs = store.getLastJourneyCompletedAtMs(),
            abortTimestampsMs = store.getFreeAbortsWithinDay(nowMs),
            abortHardGateActive = store.isFreeAbortHardGateActive(),
            inactivityLaneActive = store.isFreeInactivityLaneActive(),
            inactivityBonusRemaining = store.getFreeInactivityBonusRemaining(),
            hasUserRecordings = store.getLastRecordingTimestampMs() > 0L,
        )
        // Store-loaded snapshots are always built as free-tier, so the Pro branch is never taken
        // on this path.
        return buildSnapshot(isProUser = false, read = read, nowMs = nowMs)
    }

    internal fun buildSnapshot(
        isProUser: Boolean,
        read: StoreReadModel,
        nowMs: Long,
    ): ListeningAllowanceSnapshot {
        if (isProUser) return ListeningAllowanceSnapshot.EMPTY

        val hardGateActive = read.abortHardGateActive
        // Checked first, so an active hard gate outranks any running cooldown or abort count.
        if (hardGateActive) {
            return ListeningAllowanceSnapshot(
                phase = CooldownStatus.ABORT_HARD_GATED,
                allowanceHeadline = "Free retries used",
                retryLine = "Upgrade to listen now, or try again tomorrow.",
                allowedExitActions = listOf(StatusFeature.UPGRADE, StatusFeature.WAIT),
                paywallTriggerHint = PaywallTriggerPoint.ABORT_BUDGET_EXCEEDED,
            )
        }

        val lastCompleted = read.lastJourneyCompletedMs
        val hasRecordings = read.hasUserRecordings
        val bonusRemaining = read.inactivityBonusRemaining
        val lanePending = read.inactivityLaneActive

        // A timestamp of zero or less means no completed journey, which skips the cooldown branch.
        if (lastCompleted > 0) {
            // 24-hour cooldown after the last completed journey
            val cooldownMs = 86_400_000L - (nowMs - lastCompleted)
            if (cooldownMs > 0) {
                // Whole minutes are rounded down but raised to at least 1, so the last seconds
                // still show as 1m. For example, 13,350,000 ms gives 222 minutes, shown as "Renews
                // in 3h 42m".
                val minutes = (cooldownMs / 60_000).coerceAtLeast(1)
                val hours = minutes / 60
                val remainder = minutes % 60
                val renewalText = if (hours > 0) "Renews in ${hours}h ${remainder}m" else "Renews in ${remainder}m"
                // The chip advertises the bonus only when the lane is active and at least one
                // bonus remains.
                val hint = if (lanePending && bonusRemaining > 0) BonusType.INACTIVITY_BONUS else BonusType.NONE
                // Users with no recordings are also offered RECORD, listed first.
                val actions = if (hasRecordings) {
                    listOf(StatusFeature.WAIT, StatusFeature.UPGRADE)
                } else {
                    listOf(StatusFeature.RECORD, StatusFeature.WAIT, StatusFeature.UPGRADE)
                }
                return ListeningAllowanceSnapshot(
                    phase = CooldownStatus.COOLDOWN_LOCKED,
                    allowanceHeadline = "Free listen complete",
                    renewalLine = renewalText,
                    personaChip = hint,
                    allowedExitActions = actions,
                    paywallTriggerHint = PaywallTriggerPoint.COOLDOWN_SKIP,
                )
            }
        }

        // Aborts within the last 24 hours
        val abortCount = read.abortTimestampsMs.count {
            // An abort exactly 86,400,000 ms old still counts toward the window.
            nowMs - it <= 86_400_000L
        }
        // Only a count of exactly one gives the retry state. Zero, or two or more, falls through
        // to the bonus or eligible states.
        if (abortCount == 1) {
            return ListeningAllowanceSnapshot(
                phase = CooldownStatus.ABORT_RETRY_AVAILABLE,
                allowanceHeadline = "Ended early",
                retryLine = "1 free retry left in the next 24 hours.",
                allowedExitActions = listOf(StatusFeature.RETRY, StatusFeature.RETURN_HOME),
            )
        }

        // This is reached only without an active cooldown, so the bonus condition shown as a chip
        // during a cooldown becomes its own phase here.
        if (lanePending && bonusRemaining > 0) {
            return ListeningAllowanceSnapshot(
                phase = CooldownStatus.INACTIVITY_BONUS_PENDING,
                allowanceHeadline = "Bonus listen available",
                retryLine = "1 bonus session before renewal wait.",
                personaChip = BonusType.INACTIVITY_BONUS,
                allowedExitActions = listOf(StatusFeature.RETRY, StatusFeature.UPGRADE),
            )
        }

        // Fallback eligible state, again offering RECORD only to users without recordings.
        val eligible = if (hasRecordings) {
            listOf(StatusFeature.RETRY)
        } else {
            listOf(StatusFeature.RECORD, StatusFeature.RETRY)
        }
        return ListeningAllowanceSnapshot(
            phase = CooldownStatus.ELIGIBLE,
            allowanceHeadline = "Free listen available",
            allowedExitActions = eligible,
        )
    }
}
