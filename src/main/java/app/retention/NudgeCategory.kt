package app.retention

/**
 * Kinds of retention nudge. Ordinals matter: NudgeSelector maps 9 and 10 to toasts, 11, 15 and 16
 * to home tiles and 17 to a modal, and the notifiers add the ordinal to their request codes; the
 * switch maps (EligibilityCategoryMappings, DeliveryCategoryMappings) need 18 constants.
 * Intents carry [name]; [fromWire] and [findByName] read it back.
 */
enum class NudgeCategory(val isSessionExclusive: Boolean = false) {
    DAILY_REMINDER,
    RECORDING_REMINDER,
    CHALLENGE,
    TRIAL_CONVERSION(isSessionExclusive = true),
    LOYALTY_REWARD,
    REFERRAL_REWARD,
    REVIEW_PROMPT,
    WEEKLY_DIGEST,
    WINBACK,
    INACTIVITY,
    EDUCATION_TIP,
    CREDIT_USAGE_80,
    CREDIT_USAGE_50,
    INSTALL_MILESTONE,
    DUNNING_REMINDER,
    AI_QUOTA_LIMIT,
    CREDIT_EXHAUSTED,
    PREMIUM_EXPIRING(isSessionExclusive = true);

    companion object : NudgeCategoryCompanion()
}

/** Companion of [NudgeCategory]; the Java switch maps name it by this type. */
abstract class NudgeCategoryCompanion {
    /** Delivery tries categories in this order. */
    val priorityOrder: List<NudgeCategory> get() = NudgeCategory.entries

    /** The category whose [NudgeCategory.name] is [wire], or null. */
    fun fromWire(wire: String?): NudgeCategory? =
        if (wire == null) null else NudgeCategory.entries.find { it.name == wire }

    /** Like AllowanceChecker.findByName: the category whose name matches, case ignored. */
    fun findByName(name: String?): NudgeCategory? =
        if (name == null) null else NudgeCategory.entries.find { it.name.equals(name, ignoreCase = true) }
}
