package app.coherence

/** Event kind of a zone_distributions entry: "entry", the "exit" variants, or a transformation. */
enum class EventStatus {
    ENTRY,
    EXIT,
    TRANSFORMATION,
}
