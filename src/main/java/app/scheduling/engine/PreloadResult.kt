package app.scheduling.engine

/**
 * Groups preload outcomes: the content ids found, and (content id, reason) pairs for the failed ones.
 */
data class PreloadResult(
    val loaded: List<String>,
    val failed: List<Pair<String, String>>
)
