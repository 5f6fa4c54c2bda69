package app.onboarding

/** The layers the voice demo plays in turn over the user's recording. */
enum class VoiceDemoStage(val label: String, val description: String, val caption: String) {
    ORIGINAL("Original", "Your recording as it was captured.", "Your voice, untouched"),
    ECHO("Echo", "A soft echo gives the voice room and depth.", "Adding depth"),
    SPATIAL_3D("3D spatial", "The voice moves around you in space.", "Placing your voice around you"),
    FULL_ENHANCEMENT("Full enhancement", "Echo, space and music together.", "Everything together"),
}
