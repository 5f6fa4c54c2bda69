package runtime

/** Marker binding: providing it registers the echo DSP cache's memory-trim listener. */
object EchoDspCacheMemoryHook
