/*
 * Parses a coherence_bridges fixture with CompoundCoherenceLoader and checks its four sections. It
 * then checks that verify keeps the overlay only when both embedded source checksums equal the
 * checksums of the given content and fragment bytes, and that parse rejects an unknown schema
 * version.
 */
package app.coherence

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

/** The compound coherence overlay that AndroidMappingsLoader reads from coherence_bridges.json. */
class CompoundCoherenceLoaderTest {
    private val content = "content".toByteArray()
    private val fragments = "fragments".toByteArray()

    /**
     * Row "13" has one value and the pair ["bad"] has no harmonics list; these are the rows the
     * parser must skip.
     */
    private fun bridges(contentSum: String, pfSum: String) = """
        {"metadata": {"schema_version": 2,
                      "source_checksums": {"content_coherence": "$contentSum", "pf_fragment_coherence": "$pfSum"}},
         "destination_enrichments": {"12": [0.8, 5, 1, 0.4], "13": [0.5]},
         "resonance_pairs": {"sf_1": [["pf_9", ["calm", "light"]], ["bad"]]},
         "persona_profiles": {"actor": {"voice_code": "pm", "dominant_themes": ["calm"], "dominant_circuits": [3]}}}
    """.trimIndent()

    @Test
    fun parsesTheOverlayAndKeepsItOnlyWhenBothSourceChecksumsMatch() {
        // The checksums are taken over the same two byte arrays that verify receives later.
        val sums = bridges(CompoundCoherenceLoader.checksum(content), CompoundCoherenceLoader.checksum(fragments))
        val overlay = CompoundCoherenceLoader.parse(sums)!!
        // Destination ids gain the "aff_" prefix; short rows are skipped.
        assertEquals(0.8f, CompoundCoherenceLoader.getAffinity(overlay, "aff_12"), 0f)
        // Row 13 was skipped, so its affinity reads 0.
        assertEquals(0f, CompoundCoherenceLoader.getAffinity(overlay, "aff_13"), 0f)
        // A malformed pair row is dropped, its sibling kept with the depth its two harmonics give.
        assertEquals(listOf(ResonancePair("pf_9", listOf("calm", "light"), 0.6f)), overlay.resonancePairs["sf_1"])
        // The lowercase voice_code "pm" keys the profile as "PM".
        assertEquals(listOf(3), overlay.personaProfiles["PM"]!!.dominantCircuits)
        assertNotNull(CompoundCoherenceLoader.verify(overlay, content, fragments))

        // Only the fragment checksum differs here, and that alone makes verify return null.
        val stale = CompoundCoherenceLoader.parse(bridges(CompoundCoherenceLoader.checksum(content), "0000000000000000"))!!
        assertNull(CompoundCoherenceLoader.verify(stale, content, fragments))
        // schema_version 9 makes parse return null rather than a partial overlay.
        assertNull(CompoundCoherenceLoader.parse(sums.replace("\"schema_version\": 2", "\"schema_version\": 9")))
    }
}
