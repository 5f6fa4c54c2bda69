package app.journey3

/** The meter a segment is spoken in. */
enum class MeterMode {
    PM;
}
