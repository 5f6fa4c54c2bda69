package app.journey3

/**
 * Harmony pair — an audio file pairing two voices.
 */
data class HarmonyPair(
    val id: String,
    val voiceA: String,
    val voiceB: String,
    val segmentAId: String?,
    val segmentBId: String?,
    val affirmationId: String?,
    val filePath: String,
    val durationMs: Int,
    val quality: String,
    val sourceCatalog: String?,
    val checksumSha256: String?
) {
    /**
     * Pair type from both voices: TF+PF → TF_PF, anything else → SF_PF.
     */
    fun resolvePairType(): PairType {
        // Uppercased set: matching ignores case and voice order, so "pf" with "Tf" gives TF_PF.
        val voices = setOf(voiceA.uppercase(), voiceB.uppercase())
        // Only TF with PF yields TF_PF; every other pair is SF_PF.
        return when {
            "TF" in voices && "PF" in voices -> PairType.TF_PF
            "SF" in voices && "PF" in voices -> PairType.SF_PF
            else -> PairType.SF_PF
        }
    }
}
