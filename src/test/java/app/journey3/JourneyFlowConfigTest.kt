/*
 * Encodes a manual-flow config and checks that only fields differing from their defaults are
 * written. It decodes the result back to an equal object, then checks that resolve() puts the
 * whole ratio on exact matches, with coherent mix and harmony pairs at zero.
 */
package app.journey3

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

/** A stored flow config: absent fields take their defaults, and a manual flow picks exact matches only. */
class JourneyFlowConfigTest {
    @Test
    fun aStoredManualFlowDecodesWithDefaultsAndResolvesToExactMatches() {
        val stored = Json.encodeToString(JourneyFlowConfigSerializer, JourneyFlowConfig(journeyType = JourneyType.MANUAL_FLOW, facetWindowCycles = 3))
        assertEquals("{\"journeyType\":\"MANUAL_FLOW\",\"facetWindowCycles\":3}", stored)
        val config = Json.decodeFromString(JourneyFlowConfigSerializer, stored)
        assertEquals(JourneyFlowConfig(journeyType = JourneyType.MANUAL_FLOW, facetWindowCycles = 3), config)
        val resolved = config.resolve()
        assertEquals(1f, resolved.exactMatchRatio, 0f)
        assertEquals(0f, resolved.coherentMixRatio + resolved.harmonyPairRatio, 0f)
    }
}
