package app.subscription.ui

/**
 * Maps a feature raw string to its paywall trigger.
 *
 * An unknown or empty raw string maps to [PaywallTrigger.GENERIC].
 */
fun gateForFeature(feature: String): PaywallTrigger =
    when (feature) {
        "category" -> PaywallTrigger.LOCKED_CATEGORY
        "archetype" -> PaywallTrigger.ARCHETYPE_GATE
        "bundle" -> PaywallTrigger.LOCKED_BUNDLE
        "instant_play" -> PaywallTrigger.INSTANT_PLAY
        "music_preview" -> PaywallTrigger.MUSIC_PREVIEW
        "abort_budget_exceeded" -> PaywallTrigger.ABORT_BUDGET_EXCEEDED
        "recording" -> PaywallTrigger.RECORDING_GATE
        "alarm_recording" -> PaywallTrigger.ALARM_RECORDING_GATE
        "cooldown_skip" -> PaywallTrigger.COOLDOWN_SKIP
        "duration" -> PaywallTrigger.DURATION_GATE
        "engine_feature" -> PaywallTrigger.ENGINE_FEATURE_GATE
        else -> PaywallTrigger.GENERIC
    }
