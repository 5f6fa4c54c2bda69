package app.audio.spatial

/** Which voices call and which respond in a call-and-response cycle. */
enum class CallResponsePattern {
    CR_STANDARD,
    CR_REVERSED,
    CR_PF_LEADS,
    CR_SF_DOMINANT_A,
    CR_PM_DOMINANT_A,
    CR_PM_DOMINANT_B,
    CR_PF_DOMINANT_A,
    CR_SF_PM_PF,
    CR_PF_SF_PM,
    CR_PM_SF_PF
}
