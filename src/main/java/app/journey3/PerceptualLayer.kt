package app.journey3

/** Whether a segment is heard consciously, subliminally or both. */
enum class PerceptualLayer {
    CONSCIOUS, SUBLIMINAL, DUAL;
}
