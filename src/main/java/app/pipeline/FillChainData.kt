/*
 * Carries gap durations and fill chains as insertion-ordered maps of unspecified types, plus an
 * optional spatial config string.
 */
package app.pipeline

data class FillChainData(
    val gapDurations: LinkedHashMap<*, *>,
    val fillChains: LinkedHashMap<*, *>,
    val spatialConfigJson: String?,
)
