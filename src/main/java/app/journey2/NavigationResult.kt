package app.journey2

import app.pipeline.ArchetypePreset

/**
 * The education nudges on Home, in priority order: [MilestoneStore] offers the first one that is
 * due by the journey count and whether the user's own voice is in the mix, and that has not been
 * dismissed; tapping it runs its [action] (none: the card only closes).
 */
enum class NavigationResult(
    val emoji: String,
    val headline: String,
    val body: String,
    val ctaLabel: String?,
    val action: NavigationAction?,
    val presetPattern: ArchetypePreset? = null,
    val presetMinutes: Int? = null,
) {
    FIRST_JOURNEY_COMPLETED(
        "\uD83C\uDF99\uFE0F", "Hear your own voice",
        "Record a few affirmations and your journeys will weave your voice into the mix.",
        "Record", NavigationAction.NAVIGATE_TO_RECORD,
    ),
    VOICE_IN_JOURNEY(
        "\u2728", "Your voice is in the mix",
        "Build a new journey: your recordings play alongside the guide voices.",
        "Create a journey", NavigationAction.OPEN_WIZARD,
    ),
    THIRD_JOURNEY(
        "\u26A1", "Instant Play",
        "Your last saved journey is ready to play at once, without building it again.",
        "Play now", NavigationAction.START_INSTANT_PLAY,
    ),
    FIFTH_JOURNEY(
        "\uD83C\uDF1F", "Going deeper",
        "Longer journeys give each theme more room. Try one next time.",
        null, null,
    ),
}
