package app.pipeline

/**
 * The journey modes that the creation wizard offers. Declaration order is meaningful:
 * PlanAssembler.createPlanConfig matches presets by ordinal (0 = TIDE, 1 = DEEPWELL with its eight
 * subliminal tiers, 2 = TOROIDAL). TIDE is the one mode open to the free tier.
 */
enum class ArchetypePreset(val displayName: String, val description: String) {
    TIDE("Tide", "Calm, lightly layered voices that rise and fall like a tide."),
    DEEPWELL("Deepwell", "Deeply layered — many soft background voices wrap around you."),
    TOROIDAL("Toroidal", "The densest field — many affirmations, each with its own place in 3D.");

    companion object {
        /** The presets that quick start draws, in order. */
        val tier1Presets: List<ArchetypePreset> = entries.toList()
    }
}
