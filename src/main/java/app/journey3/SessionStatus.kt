package app.journey3

/** The state of a listening session record. */
enum class SessionStatus {
    ACTIVE, COMPLETE, ORPHANED;
}
