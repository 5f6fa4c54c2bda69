/*
 * Holds four experiment flags with their defaults and flattens them into an insertion-ordered map,
 * next to a shared Json instance that ignores unknown keys.
 */
package app.pipeline

import kotlinx.serialization.json.Json

/**
 * Experiment flags; [DEFAULT] holds the default set.
 */
data class ExperimentConfig(
    val takeRelease: ReleaseTier = ReleaseTier.LAST_USE,
    val releaseTierOnBuildComplete: Boolean = true,
    val parallelCapOverride: Int? = null,
    val leadBridge: Boolean = true
) {
    /**
     * Any tier other than LAST_USE becomes "off" and a null cap becomes "absent", so no value in
     * the map is null.
     */
    fun toMap(): LinkedHashMap<String, Any> = linkedMapOf(
        "takeRelease" to if (takeRelease == ReleaseTier.LAST_USE) "lastUse" else "off",
        "releaseTierOnBuildComplete" to releaseTierOnBuildComplete,
        "parallelCapOverride" to (parallelCapOverride ?: "absent"),
        "leadBridge" to leadBridge
    )

    companion object {
        val lazySerializer = Json { ignoreUnknownKeys = true }
        val DEFAULT = ExperimentConfig()
    }
}
