/*
 * Parses a two-fragment pack with FragmentConfigParser and checks how its fields map: known roles,
 * slot preferences, scheduling defaults and pools with keys it cannot read. It then drives the
 * scheduler of a PfFragmentSelector built on that index, reserving pf_1 to show its spacing and
 * per-journey limit.
 */
package app.coherence

import app.journey3.CrrfRole
import backup.BackupLambdas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** pf_fragment_coherence.json as the mappings loader parses it, and the keyword selector's per-journey scheduling. */
class FragmentPackTest {
    /**
     * pf_1 sets every field and includes one unknown function; pf_2 sets only its text, so it
     * shows the defaults.
     */
    private val pack = """
        {"metadata": {"schema_version": 1, "fragment_count": 2},
         "fragments": {
           "pf_1": {"text": "you are calm", "nlp_functions": ["reinforce", "unknown"], "crrf_slot_preference": "CALL_SYNC",
                    "keyword_tokens": ["calm"], "scheduling": {"max_per_journey": 2, "spacing_min_cycles": 3}},
           "pf_2": {"text": "breathe"}
         },
         "nlp_function_pools": {"permission": ["pf_1"], "nope": ["pf_2"]},
         "circuit_fragment_pools": {"3": ["pf_2"]}}
    """.trimIndent()

    @Test
    fun packParsesIntoFragmentsPoolsAndSchedulingThatTheSelectorHonours() {
        val index = FragmentConfigParser.parseFragmentPack(pack)!!
        val calm = index.fragments.getValue("pf_1")
        // The unknown function is dropped.
        assertEquals(listOf(CrrfRole.REINFORCE), calm.nlpFunctions)
        assertEquals(SlotPreference.CALL_SYNC, calm.crrfSlotPreference)
        assertEquals(Scheduling(2, 3, 3), calm.scheduling)
        // pf_2 has no scheduling block, so it gets a default whose third value differs from
        // pf_1's.
        assertEquals(Scheduling(2, 3, 4), index.fragments.getValue("pf_2").scheduling)
        assertEquals(SlotPreference.FLOW, index.fragments.getValue("pf_2").crrfSlotPreference)
        // The "nope" pool is dropped, and circuit key "3" becomes the Int 3.
        assertEquals(mapOf(CrrfRole.PERMISSION to listOf("pf_1")), index.nlpPools)
        assertEquals(mapOf(3 to listOf("pf_2")), index.circuitPools)
        // A pack with schema_version 2 is rejected.
        assertNull(FragmentConfigParser.parseFragmentPack(pack.replace("\"schema_version\": 1", "\"schema_version\": 2")))

        val scheduler = PfFragmentSelector(index, BackupLambdas(26), null, emptySet(), null).scheduler
        assertTrue(scheduler.canSchedule(calm, 0, 0))
        scheduler.reserve(0, 0, "pf_1")
        // Reserved at cycle 0 with a spacing of 3, pf_1 is refused at cycle 2 and allowed at cycle
        // 3.
        assertFalse(scheduler.canSchedule(calm, 2, 0))
        assertTrue(scheduler.canSchedule(calm, 3, 0))
        scheduler.reserve(3, 0, "pf_1")
        // Cycle 9 is six cycles after the last reservation, so spacing allows it, but pf_1 has
        // reached its maximum of 2 per journey.
        assertFalse(scheduler.canSchedule(calm, 9, 0))
    }
}
