package app.subscription.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.R

/**
 * Why the paywall opened. The name travels in the dialog's arguments (PaywallDialogFragment reads
 * it back with valueOf) and in paywall telemetry; every trigger shows the same heading.
 */
enum class PaywallTrigger(@StringRes val titleRes: Int, @StringRes val subtitleRes: Int) {
    GENERIC,
    INSTANT_PLAY,
    COOLDOWN_SKIP,
    ABORT_BUDGET_EXCEEDED,
    WIN_BACK,
    TRIAL_REMINDER,
    SESSION_LIMIT,
    BATCH_SESSION_EXHAUSTED,
    DURATION_GATE,
    RECORDING_GATE,
    ALARM_RECORDING_GATE,
    ARCHETYPE_GATE,
    ENGINE_FEATURE_GATE,
    MUSIC_PREVIEW,
    LOCKED_CATEGORY,
    LOCKED_BUNDLE,
    FEATURE_GATE_SYNC,
    FEATURE_GATE_MANUAL_NOTES,
    FEATURE_GATE_FREE_EXPORT,
    FEATURE_GATE_CAPABILITY_PERSISTENCE,
    FEATURE_GATE_BULK_EXTRACTION,
    FEATURE_GATE_AUDIOBOOK,
    FEATURE_GATE_AUDIO,
    FEATURE_GATE_ADVANCED_STATS,
    FEATURE_GATE_ACROSS_DEVICES,
    /** The cancel flow's annual offer, when the retention offer could not be shown. */
    ANNUAL_RETENTION;

    constructor() : this(R.string.paywall_title, R.string.paywall_subtitle)

    /** The icon above the heading; like the heading, the same for every trigger. */
    @get:DrawableRes
    val iconRes: Int get() = R.drawable.ic_lock_shield

    companion object {
        /**
         * The trigger for a gated feature name: the names FeatureGate.kt maps ("category" gives
         * LOCKED_CATEGORY), else "sync" gives FEATURE_GATE_SYNC; a name that matches no trigger
         * gives GENERIC.
         */
        @JvmStatic
        fun gateForFeature(feature: String): PaywallTrigger {
            val key = feature.trim().uppercase(java.util.Locale.ROOT)
            return app.subscription.ui.gateForFeature(feature).takeIf { it != GENERIC }
                ?: entries.firstOrNull { it.name == key + "_GATE" }
                ?: entries.firstOrNull { it.name == "FEATURE_GATE_" + key }
                ?: GENERIC
        }

        @JvmStatic
        fun fromFeature(feature: String): PaywallTrigger = gateForFeature(feature)
    }
}
