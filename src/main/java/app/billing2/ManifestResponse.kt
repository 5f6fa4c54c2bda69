package app.billing2

/** The config server's manifest for one app: its version, signature and feature flags. */
data class ManifestResponse(
    val version: Int,
    val signature: String,
    val flags: List<ManifestFlag>,
    val appVersion: AppVersionInfo? = null,
) {
    /** Each flag's key with whether it is enabled (what ServerFeatureFlags stores). */
    val featureFlags: Map<String, Boolean> get() = flags.associate { it.key to it.enabled }
}

/** One flag of the manifest, with its rollout percentage and the devices it is limited to. */
data class ManifestFlag(
    val key: String,
    val enabled: Boolean,
    val value: Any?,
    val rolloutPct: Int,
    val deviceAllowlist: List<String>,
)
