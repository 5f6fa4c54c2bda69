package app.journey3

/** The kind of call a segment makes. */
enum class CallType {
    CALL;
}
