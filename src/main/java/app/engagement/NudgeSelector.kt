/*
 * Picks at most one nudge to deliver from a list of candidates. selectNudge first drops free-day
 * candidates for paid premium users. firstEligible then returns the highest-priority category that
 * passes user intent or the delivery budget. selectNudge chooses a surface from the candidate's
 * hint or its category ordinal and maps it through resolveSurface against the playback mode. Only
 * a resolved PUSH surface becomes an EngagementDecision; other outcomes and any exception give
 * null.
 */
package app.engagement

import app.retention.DisplaySurface
import app.retention.NudgeCategory

public object NudgeSelector {

    /**
     * Along with the referral and loyalty reward categories, these categories may use the second
     * daily slot.
     */
    public val premiumCategories:
        Set<NudgeCategory> = setOf(
                                   NudgeCategory.PREMIUM_EXPIRING,
                                   NudgeCategory.TRIAL_CONVERSION)

    public val trialConversionOnly:
        Set<NudgeCategory> = setOf(NudgeCategory.TRIAL_CONVERSION)

    public fun selectNudge(
        candidates: List<EngagementCandidate>,
        ctx: EngagementContext
    ): EngagementDecision? {
        // Any failure while selecting means no nudge is shown.
        try {
            // Trialing users are not premium-subscribed here, so they still receive free-day
            // candidates.
            val eligible = if (ctx.isPremiumSubscribed)
                candidates.filter { !it.givesFreeDays }
            else
                candidates

            val top = firstEligible(eligible, ctx) ?: return null
            val nudge = top.nudge
            val category = nudge.category

            // Default surface chosen by the category's position in NudgeCategory.
            val displaySurface = top.surfaceHint
                ?: when (category.ordinal) {
                    9, 10 -> DisplaySurface.TOAST
                    11, 15, 16 -> DisplaySurface.HOME_TILE
                    17 -> DisplaySurface.MODAL
                    else -> DisplaySurface.PUSH
                }

            // Only a resolved PUSH surface yields a decision; in FOREGROUND mode resolveSurface
            // gives HOME_TILE or NoopDecision, so the result there is always null.
            return when (val effective = resolveSurface(displaySurface, ctx.presence)) {
                is SurfaceUseRule -> {
                    when (effective.surface) {
                        DisplaySurface.PUSH ->
                            EngagementDecision(
                                category = category,
                                action = nudge.action,
                                nudge = nudge
                            )
                        else -> null
                    }
                }
                NoopDecision    -> null
                AllowedDecision -> null
                else -> null
            }
        } catch (e: Exception) {
            return null
        }
    }

    public fun resolveSurface(
        surface: DisplaySurface,
        presence: PlaybackMode
    ): RuleDecision {
        // Maps the requested surface onto what the playback mode permits; in DETACH, ordinal 1 or
        // 5 becomes PUSH, while unlisted ordinals give AllowedDecision.
        return when (presence) {
            PlaybackMode.FOREGROUND -> when (surface) {
                DisplaySurface.HOME_TILE -> SurfaceUseRule(DisplaySurface.HOME_TILE)
                else -> NoopDecision
            }
            // Surfaces matched by their position in DisplaySurface.
            PlaybackMode.BACKGROUND -> when (surface.ordinal) {
                0    -> SurfaceUseRule(DisplaySurface.HOME_TILE)
                5    -> SurfaceUseRule(DisplaySurface.BANNER)
                else -> SurfaceUseRule(surface)
            }
            PlaybackMode.DETACH -> when (surface.ordinal) {
                0    -> SurfaceUseRule(DisplaySurface.HOME_TILE)
                1, 5 -> SurfaceUseRule(DisplaySurface.PUSH)
                else -> AllowedDecision
            }
        }
    }

    public fun firstEligible(
        candidates: List<EngagementCandidate>,
        ctx: EngagementContext
    ): EngagementCandidate? {
        if (candidates.isEmpty()) return null

        // If two candidates share a category, associateBy keeps the later one.
        val map = candidates.associateBy { it.nudge.category }

        // Categories are tried in priority order.
        for (cat in NudgeCategory.priorityOrder) {
            val cand = map[cat] ?: continue
            // Categories the user asked for today bypass the delivery budget.
            if (ctx.userIntentToday.contains(cat)) return cand

            // The intent return above skips every check below, including the disabled and snoozed
            // state.
            val budget = ctx.budgetSnapshot
            // A category missing from the snapshot counts as enabled and not snoozed.
            val catState = budget.categoryStates[cat] ?: CategorySnapshot.defaultSnapshot

            if (!catState.enabled) continue
            val snoozedUntil = catState.snoozedUntilMs
            if (snoozedUntil != null && snoozedUntil > budget.nowMs) continue
            // The caps are 2 today, 6 this week and 20 this month; the counts are not per
            // category, so once a cap is hit, later categories fail too unless they are in
            // userIntentToday.
            if (budget.todayCount  >= 2) continue
            if (budget.weekCount   >= 6) continue
            if (budget.monthCount  >= 20) continue

            val sinceLast = budget.nowMs - budget.lastDeliveryMs
            // A lastDeliveryMs of zero or less skips the gap check; otherwise the gap is 4 hours,
            // or 14,400,000 ms, so a delivery 3 hours ago (10,800,000 ms) blocks the category.
            if (budget.lastDeliveryMs > 0 && sinceLast < 4L * 3600L * 1000L) continue

            // With one delivery already today, only the premium categories and the two reward
            // categories may take the second slot.
            if (budget.todayCount >= 1
                && cat !in premiumCategories
                && cat != NudgeCategory.REFERRAL_REWARD
                && cat != NudgeCategory.LOYALTY_REWARD
            ) continue

            return cand
        }

        // Null when no category in priorityOrder has a candidate that passes the checks.
        return null
    }
}
