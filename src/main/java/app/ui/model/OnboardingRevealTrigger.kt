package app.ui.model

/**
 * The onboarding reveal of the volume controls: [stage] is the how-many-th reveal this is,
 * [skipped] true once the user has already experienced the automatic reveal; [triggered] is set
 * when it fired in this session (once per trigger).
 */
class OnboardingRevealTrigger(
    @JvmField val stage: Int,
    @JvmField val skipped: Boolean,
) {
    @JvmField var triggered: Boolean = false
}
