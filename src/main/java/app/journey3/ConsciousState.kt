package app.journey3

/** Whether a segment is heard consciously. */
enum class ConsciousState {
    CONSCIOUS;
}
