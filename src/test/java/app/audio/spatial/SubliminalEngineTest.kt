package app.audio.spatial

import app.journey3.LayerType
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import app.journey3.Segment
import app.journey3.SegmentPlacement
import app.journey3.SpatialPosition
import app.journey3.VoiceRatioConfig
import kotlin.random.Random
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The subliminal engine layers one cycle of a journey around the conscious speaker. */
class SubliminalEngineTest {
    private fun segment(voice: ReferenceVoice, n: Int) =
        Segment("${voice.name.lowercase()}_$n", "aff$n", voice, Perspective.I, "/audio/${voice.name}/$n.ogg", 2000, 48000, "ogg", null, null)

    @Test
    fun placesSubliminalLayersAroundTheConsciousSpeaker() {
        val segments = listOf(ReferenceVoice.SF, ReferenceVoice.PF, ReferenceVoice.PM).flatMap { voice -> (1..4).map { segment(voice, it) } }
        val conscious = arrayListOf(
            SegmentPlacement(segment(ReferenceVoice.PM, 1), null, 0, 3000, 0f, SpatialPosition(0f, 0f, 1f), layer = LayerType.CONSCIOUS)
        )
        val engine = SubliminalEngine(MurmurationEngine(), usageTracker = null)

        val placements = engine.buildSubliminalPlacements(
            segments, 60000, conscious, 3, 10, Random(7), graduatedIntro = false, previousGuideVoice = null,
            gaps = arrayListOf(), tracker = null, voiceDelay = false, hasEntrainment = false
        )

        assertTrue(placements.isNotEmpty())
        assertTrue(placements.all { it.layer != LayerType.CONSCIOUS && it.startMs >= 0 && it.endMs <= 60000 })
        // The affirmation heard consciously in the first 3 s is not repeated subliminally within 15 s of it.
        assertTrue(placements.none { it.segment?.affirmationId == "aff1" && it.startMs / 1000 <= 18 })
    }

    @Test
    fun aRatioRotationNeverGivesTheGuideVoiceItWasToAvoid() {
        val engine = SubliminalEngine(MurmurationEngine(), usageTracker = null, accessTier = VoiceRatioConfig())
        // SF holds a run of slots in the rotation, so its next slot is SF again.
        for (cycle in 0 until 10) {
            assertNotEquals("cycle $cycle", ReferenceVoice.SF, engine.chooseVoiceTriad(cycle, ReferenceVoice.SF, null, 0).first)
        }
    }
}
