package app.audio.spatial

/** How affirmation content is matched to the voices. */
enum class ContentDeliveryMode {
    COHERENT_MIX,
    EXACT_MATCH_DUO,
    EXACT_MATCH_TRIPLET,
    HARMONY_SF_PF,
    HARMONY_TF_PF
}
