package app.billing2

/** The config server's manifest for one app: its version, signature and feature flags. */
data class ManifestResponse(
    val version: Int,
    val signature: String,
    val flags: List<ManifestFlag>,
)

/** One flag of the manifest, with its rollout percentage and the devices it is limited to. */
data class ManifestFlag(
    val key: String,
    val enabled: Boolean,
    val value: Any?,
    val rolloutPct: Int,
    val deviceAllowlist: List<String>,
)
