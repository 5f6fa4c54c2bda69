package app.pipeline

/**
 * The journey modes the wizard offers. PlanAssembler.createPlanConfig builds each one's config by
 * declaration order: TOROIDAL (0) the densest field, DEEPWELL (1) eight subliminal tiers, TIDE (2)
 * the light mode without echo.
 */
enum class ArchetypePreset(val displayName: String, val description: String) {
    TOROIDAL("Toroidal", "The densest field: many affirmations at once, each in its own place around you."),
    DEEPWELL("Deepwell", "Deeply layered: many soft background voices wrap around you."),
    TIDE("Tide", "Light and calm: an uncluttered soundscape that rises and falls.");

    companion object {
        /** The presets the quick start row shows, in declaration order. */
        val tier1Presets: List<ArchetypePreset> = entries
    }
}
