package app.pipeline

import app.journey3.DeviceTier
import app.ui.wizard.describePreset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A journey's config is its preset's branch overlaid with the preset's archetype profile. */
class PlanAssemblerTest {
    @Test
    fun eachPresetTakesItsProfile() {
        val deepwell = PlanAssembler.createPlanConfig(ArchetypePreset.DEEPWELL, 30, themes = listOf("calm", "sleep"))
        assertEquals(1_800_000, deepwell.durationMs)
        assertEquals(30, deepwell.targetDurationMinutes)
        assertEquals("calm", deepwell.theme)
        assertEquals(listOf("calm", "sleep"), deepwell.preferredCategories)
        assertEquals(8, deepwell.subliminalTierCount)
        assertEquals(EchoDepth.RICH, deepwell.echoDepth)
        assertTrue(deepwell.carryingWaveEnabled)
        assertFalse(deepwell.toroidalSpatialEnabled)

        // The gentle profile raises TIDE's own NONE echo to SUBTLE and caps concurrency at 3.
        val tide = PlanAssembler.createPlanConfig(ArchetypePreset.TIDE, 10)
        assertEquals(EchoDepth.SUBTLE, tide.echoDepth)
        assertEquals(4, tide.subliminalTierCount)
        assertEquals(3, tide.concurrencyBudget)

        // The toroidal profile has no echo, and a low-tier device never gets the toroidal field.
        val toroidal = PlanAssembler.createPlanConfig(ArchetypePreset.TOROIDAL, 10)
        assertTrue(toroidal.toroidalSpatialEnabled)
        assertEquals(EchoDepth.NONE, toroidal.echoDepth)
        assertFalse(PlanAssembler.createPlanConfig(ArchetypePreset.TOROIDAL, 10, deviceTier = DeviceTier.LOW).toroidalSpatialEnabled)
    }

    @Test
    fun wizardDescribesEachModeFromItsProfile() {
        assertTrue(describePreset(ArchetypePreset.DEEPWELL)[0].startsWith("Deeply layered"))
        assertTrue(describePreset(ArchetypePreset.TIDE)[0].startsWith("Richly layered"))
        assertEquals("A steady, comfortable stereo space, with gentle background warmth", describePreset(ArchetypePreset.TIDE)[1])
    }
}
