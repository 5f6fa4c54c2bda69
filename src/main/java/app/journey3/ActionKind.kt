package app.journey3

/** The kind of action a segment plays. */
enum class ActionKind {
    CALL;
}
