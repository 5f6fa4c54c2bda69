package app.coherence

/**
 * The tier of a journey's flow profile that a slot of affirmations belongs to: the opening
 * ("entry"), the core ("transformation", which takes the remainder of the count) and the
 * emergence at the end.
 */
enum class Priority {
    OPENING,
    CORE,
    EMERGENCE;

    companion object {
        /** The tier a mapping file names: "entry", "transformation", else (the exit variants) the emergence. */
        fun fromString(name: String): Priority = when (name) {
            "entry" -> OPENING
            "transformation" -> CORE
            else -> EMERGENCE
        }
    }
}
