package app.pipeline

import app.journey3.BlendMode2

/** The per-session style PlanAssembler.deriveStyle draws from a session index and user seed. */
data class SeedStyle(
    val subliminalTierCount: Int,
    val swipeInject: Boolean,
    val sfFocusRatio: Float,
    val echoEnabled: Boolean,
    val chantEmphasis: Float,
    val dancingNine9dEnabled: Boolean,
    val bandHarmonyEnabled: Boolean,
    val intentionalVocalRiseEnabled: Boolean,
    val blendMode: BlendMode2?
)
