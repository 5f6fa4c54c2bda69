package app.debug

/** The QA verdict stored per FF segment (by name, in the "ff_segment_qa_v1" preferences). */
enum class SegmentLabel {
    GOOD,
    BAD
}
