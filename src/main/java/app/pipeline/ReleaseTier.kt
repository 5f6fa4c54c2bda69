package app.pipeline

/** When a take's decoded audio is released: after its last use, or never (OFF). */
enum class ReleaseTier {
    OFF,
    LAST_USE
}
