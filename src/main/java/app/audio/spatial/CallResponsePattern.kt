package app.audio.spatial

import app.journey3.ReferenceVoice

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
    CR_PM_SF_PF;

    /** The voices of the call, response and reflection slots, in that order. */
    fun voiceOrder(): Triple<ReferenceVoice, ReferenceVoice, ReferenceVoice> = when (this) {
        CR_STANDARD -> Triple(ReferenceVoice.PM, ReferenceVoice.PF, ReferenceVoice.SF)
        CR_REVERSED -> Triple(ReferenceVoice.SF, ReferenceVoice.PF, ReferenceVoice.PM)
        CR_PF_LEADS -> Triple(ReferenceVoice.PF, ReferenceVoice.PM, ReferenceVoice.SF)
        CR_SF_DOMINANT_A -> Triple(ReferenceVoice.SF, ReferenceVoice.PF, ReferenceVoice.SF)
        CR_PM_DOMINANT_A -> Triple(ReferenceVoice.PM, ReferenceVoice.PF, ReferenceVoice.PM)
        CR_PM_DOMINANT_B -> Triple(ReferenceVoice.PM, ReferenceVoice.PM, ReferenceVoice.SF)
        CR_PF_DOMINANT_A -> Triple(ReferenceVoice.PF, ReferenceVoice.PF, ReferenceVoice.SF)
        CR_SF_PM_PF -> Triple(ReferenceVoice.SF, ReferenceVoice.PM, ReferenceVoice.PF)
        CR_PF_SF_PM -> Triple(ReferenceVoice.PF, ReferenceVoice.SF, ReferenceVoice.PM)
        CR_PM_SF_PF -> Triple(ReferenceVoice.PM, ReferenceVoice.SF, ReferenceVoice.PF)
    }
}
