package app.coherence

/** How an aligned position of a journey repeats the opener's affirmation: in both other voices, or in PF or SF only. */
enum class AlignmentType {
    TRIPLET, DUO_PF, DUO_SF
}

/** A position of the opener track that may be aligned, and how. */
data class AlignmentCandidate(val index: Int, val type: AlignmentType)
