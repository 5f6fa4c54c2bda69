package app.audio4

/** The device's thermal state as CachedPlanLoader buckets PowerManager's thermal status: 0-1 (or unknown) cold, 2-3 warm, above that hot. */
enum class ThermalTier { COLD, WARM, HOT }
