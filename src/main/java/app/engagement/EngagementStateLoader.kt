package app.engagement

import app.billing.LoyaltyStandingCache
import app.billing.SubscriptionDetailsCache
import app.billing.SubscriptionTier
import app.retention.NudgeCategory
import app.retention.RetentionStateStore
import app.retention.SnapshotFactory
import app.retention.StoreReadModel

/**
 * Loads, combines, and caches [EngagementContext] snapshots.
 *
 * [computeState] gathers subscription, loyalty, cooldown, budget, presence and
 * last-recording state from four injected readers. The playback mode is
 * [PlaybackMode.PLAYING] while instant play is active or when the caller's flag
 * is set; otherwise it is INTERACTIVE unless the [ComputePriority] is BACKGROUND,
 * which gives OPEN. [loadForegroundState] refreshes and caches a FOREGROUND read
 * in [latestState].
 */
class EngagementStateLoader(
    private val subscriptionCache: SubscriptionDetailsCache,
    private val loyaltyCache: LoyaltyStandingCache,
    private val stateStore: RetentionStateStore,
    private val presenceProvider: PresenceProvider,
) {
    /** The latest cached context, or null if no foreground read has completed yet. */
    @Volatile
    var latestState: EngagementContext? = null

    /** Computes a [ComputePriority]-tagged context snapshot without consulting the in-memory cache. */
    suspend fun computeState(
        priority: ComputePriority,
        isAppInBackground: Boolean,
        currentCategory: NudgeCategory?,
    ): EngagementContext {
        // One timestamp is shared by the abort window, the cooldown snapshot and the budget's
        // cachedAtMs, so all three describe the same instant.
        val nowMs = System.currentTimeMillis()
        // External reads are best-effort: a failure yields null instead of throwing.
        val details = runCatching { subscriptionCache.readSnapshot() }.getOrNull()
        val loyaltyStanding = runCatching { loyaltyCache.readSnapshot() }.getOrNull()
        // A failed or missing subscription read counts as FREE.
        val tier = details?.let { SubscriptionTier.fromValue(it.tier) } ?: SubscriptionTier.FREE
        // Enum comparison uses declaration order, so every tier declared at or after PREMIUM skips
        // the cooldown, as does any trialing subscription.
        val cooldown = if (tier >= SubscriptionTier.PREMIUM || details?.isTrialing == true) {
            null
        } else {
            // Any failing store read or snapshot build yields a null cooldown, the same value
            // premium and trialing users get.
            runCatching {
                SnapshotFactory.buildSnapshot(
                    false,
                    read = StoreReadModel(
                        lastJourneyCompletedMs = stateStore.getLastJourneyCompletedAtMs(),
                        abortTimestampsMs = stateStore.getFreeAbortsWithinDay(nowMs),
                        abortHardGateActive = stateStore.isFreeAbortHardGateActive(),
                        inactivityLaneActive = stateStore.isFreeInactivityLaneActive(),
                        inactivityBonusRemaining = stateStore.getFreeInactivityBonusRemaining(),
                        hasUserRecordings = stateStore.getLastRecordingTimestampMs() > 0L,
                    ),
                    nowMs = nowMs,
                ).phase
            }.getOrNull()
        }
        val playbackMode = when {
            // Instant play or a background app always gives PLAYING, whatever the priority.
            presenceProvider.instantPlayStatus.isEnabled || isAppInBackground -> PlaybackMode.PLAYING
            priority != ComputePriority.BACKGROUND -> PlaybackMode.INTERACTIVE
            else -> PlaybackMode.OPEN
        }
        // Unlike the other reads, budgetState is not wrapped in runCatching, so a failure in
        // loadCacheSnapshot propagates out of computeState. A failed last-recording read falls
        // back to 0L.
        return EngagementContext(
            nowMs = nowMs,
            presence = playbackMode,
            subscription = details,
            loyalty = loyaltyStanding,
            tier = tier,
            budgetSnapshot = loadCacheSnapshot(nowMs),
            userIntentToday = setOf(NudgeCategory.DAILY_REMINDER),
            interruptiveAskSpentBy = currentCategory,
            lastRecordingMs = runCatching { stateStore.getLastRecordingTimestampMs() }.getOrDefault(0L),
            listeningAllowancePhase = cooldown,
        )
    }

    /** Maps the persisted retention counters/flags into the engagement budget state for [nowMs]. */
    suspend fun loadCacheSnapshot(nowMs: Long): BudgetSnapshot {
        val state = stateStore.loadRetentionState()
        return BudgetSnapshot(
            nowMs,
            state.todayCount,
            state.weekCount,
            state.monthCount,
            state.lastDeliveryMs,
            LinkedHashMap(state.categoryStates.mapValues {
                // Only the enabled flag and snooze deadline are carried over; category keys are
                // kept unchanged.
                CategorySnapshot(it.value.enabled, it.value.snoozedUntilMs)
            }),
        )
    }

    /** Computes, caches, and returns a FOREGROUND context. */
    suspend fun loadForegroundState(isAppInBackground: Boolean, currentCategory: NudgeCategory?): EngagementContext =
        computeState(ComputePriority.FOREGROUND, isAppInBackground, currentCategory).also { latestState = it }
}
