/*
 * Turns a requested journey length into an ordered list of timed blocks. The companion picks one
 * of three fixed templates by duration. planSlots then walks that template's specs in order,
 * giving each block a start offset equal to the summed durations before it and choosing whether it
 * plays as an external or internal block. The last block absorbs whatever time the template does
 * not cover. A draw from the injected random source decides which candidate blocks become
 * internal.
 */
package app.pipeline

import app.journey3.BlockSource
import app.journey3.BlockSpec
import app.journey3.BlockTemplate
import app.journey3.BlockType
import app.journey3.JourneyConfig
import app.journey3.JourneyPhase
import app.journey3.PhaseBlock
import app.random.XorShiftRandom

/**
 * Holds only the random source used for internal-block draws, so each planSlots call advances its
 * state and repeated calls can give different plans.
 */
internal class CompositeJourneyPlanner(private val estimator: XorShiftRandom) {

    /**
     * Returns one PhaseBlock per template spec, in template order, and an empty list for an empty
     * template. Each block starts at accum before its own duration is added, so the blocks tile
     * the timeline without gaps.
     */
    internal fun planSlots(template: BlockTemplate, config: JourneyConfig, internalRatio: Float): ArrayList<PhaseBlock> {
        val phaseBlocks = ArrayList<PhaseBlock>()
        // True only when the block just added was internal; it is overwritten on every block, so
        // it holds back just the candidate that immediately follows.
        var assignedInternal = false
        var accum = 0

        template.blocks.forEachIndexed { index, spec ->
            val forcedExternal = index == 0 || index == template.blocks.lastIndex
            val remainingMs: Int

            // Example: with the 3-min template and a 200,000 ms request, the first four blocks sum
            // to 135,000 ms, leaving 65,000, which rounds down to 63,000. If earlier blocks
            // already exceed the request, the result floors at 9,000 ms instead of going negative.
            if (index == template.blocks.lastIndex) {
                // The last block takes the rest of the requested duration, rounded down to 9 s steps, at least 9 s.
                remainingMs = maxOf((config.durationMs - accum) / 9000 * 9000, 9000)
            } else {
                remainingMs = spec.durationMs
            }

            val type: BlockType = if (forcedExternal) {
                BlockType.EXTERNAL
            } else {
                if (spec.type == BlockSource.EXTERNAL) {
                    BlockType.EXTERNAL
                } else {
                    // The chance scales the spec's internalWeight by the caller's ratio; for
                    // example, weight 0.8 and ratio 0.5 give 0.4, so a draw below 0.4 makes the
                    // block internal.
                    val adaptiveChance = spec.internalWeight * internalRatio
                    if (assignedInternal) {
                        BlockType.EXTERNAL
                    } else if (estimator.nextFloat2() < adaptiveChance) {
                        BlockType.INTERNAL
                    } else {
                        BlockType.EXTERNAL
                    }
                }
            }

            phaseBlocks.add(PhaseBlock(index, type, accum, remainingMs, spec.phaseAffinity, spec.intensity))
            // Never place two internal blocks back to back.
            assignedInternal = type == BlockType.INTERNAL
            accum += remainingMs
        }
        return phaseBlocks
    }

    companion object {
        /**
         * The duration ranges 180,000–239,999, 240,000–419,999 and 420,000–600,000 ms meet with no
         * gaps, so any duration in 180,000–600,000 matches exactly one template.
         */
        private val TEMPLATES: List<BlockTemplate> = listOf(
            BlockTemplate(
                "3-min composite",
                180_000, 239_999,
                listOf(
                    BlockSpec(BlockSource.EXTERNAL,  27_000, JourneyPhase.OPENING, 0.3f, 0.0f),
                    BlockSpec(BlockSource.CANDIDATE, 27_000, JourneyPhase.RISING,   0.5f, 0.8f),
                    BlockSpec(BlockSource.EXTERNAL,  54_000, JourneyPhase.PEAK,     0.8f, 0.0f),
                    BlockSpec(BlockSource.CANDIDATE, 27_000, JourneyPhase.INTEGRATION, 0.6f, 1.0f),
                    BlockSpec(BlockSource.EXTERNAL,  54_000, JourneyPhase.CLOSURE,  0.3f, 0.0f),
                ),
            ),
            BlockTemplate(
                "5-min composite",
                240_000, 419_999,
                listOf(
                    BlockSpec(BlockSource.EXTERNAL,  36_000, JourneyPhase.OPENING,     0.3f, 0.0f),
                    BlockSpec(BlockSource.CANDIDATE, 18_000, JourneyPhase.OPENING,     0.4f, 0.6f),
                    BlockSpec(BlockSource.EXTERNAL,  36_000, JourneyPhase.RISING,      0.5f, 0.0f),
                    BlockSpec(BlockSource.CANDIDATE, 27_000, JourneyPhase.RISING,      0.6f, 0.9f),
                    BlockSpec(BlockSource.EXTERNAL,  45_000, JourneyPhase.PEAK,        0.8f, 0.0f),
                    BlockSpec(BlockSource.CANDIDATE, 27_000, JourneyPhase.PEAK,        0.7f, 1.0f),
                    BlockSpec(BlockSource.EXTERNAL,  36_000, JourneyPhase.INTEGRATION, 0.6f, 0.0f),
                    BlockSpec(BlockSource.CANDIDATE, 18_000, JourneyPhase.INTEGRATION, 0.5f, 0.7f),
                    BlockSpec(BlockSource.EXTERNAL,  54_000, JourneyPhase.CLOSURE,     0.3f, 0.0f),
                ),
            ),
            BlockTemplate(
                "8-min composite",
                420_000, 600_000,
                listOf(
                    BlockSpec(BlockSource.EXTERNAL,  36_000, JourneyPhase.OPENING,      0.3f, 0.0f),
                    BlockSpec(BlockSource.CANDIDATE, 18_000, JourneyPhase.OPENING,      0.3f, 0.5f),
                    BlockSpec(BlockSource.EXTERNAL,  45_000, JourneyPhase.RISING,       0.5f, 0.0f),
                    BlockSpec(BlockSource.CANDIDATE, 27_000, JourneyPhase.RISING,       0.6f, 0.8f),
                    BlockSpec(BlockSource.EXTERNAL,  36_000, JourneyPhase.RISING,       0.7f, 0.0f),
                    BlockSpec(BlockSource.CANDIDATE, 27_000, JourneyPhase.PEAK,         0.8f, 1.0f),
                    BlockSpec(BlockSource.EXTERNAL,  54_000, JourneyPhase.PEAK,         0.9f, 0.0f),
                    BlockSpec(BlockSource.CANDIDATE, 27_000, JourneyPhase.PEAK,         0.8f, 0.9f),
                    BlockSpec(BlockSource.EXTERNAL,  45_000, JourneyPhase.INTEGRATION,  0.6f, 0.0f),
                    BlockSpec(BlockSource.CANDIDATE, 18_000, JourneyPhase.INTEGRATION,  0.5f, 0.7f),
                    BlockSpec(BlockSource.EXTERNAL,  36_000, JourneyPhase.INTEGRATION,  0.4f, 0.0f),
                    BlockSpec(BlockSource.EXTERNAL, 108_000, JourneyPhase.CLOSURE,      0.3f, 0.0f),
                ),
            ),
        )

        internal fun templateForDuration(durationMs: Int): BlockTemplate {
            // Shorter requests fail here with an IllegalArgumentException.
            require(durationMs >= 180_000) {
                "Composite journeys require minimum 3 minutes (180,000ms), got $durationMs"
            }
            // Durations above 600,000 ms match no range and fall back to the longest template,
            // whose closing block then stretches to fill the extra time.
            return TEMPLATES.firstOrNull { durationMs in it.minDurationMs..it.maxDurationMs }
                ?: TEMPLATES.last()
        }
    }
}
