package ui.particles

/** What a particle stands for: the structure, a voice, or the subliminal layer. */
enum class ParticleKind {
    STRUCTURAL,
    VOICE,
    SUBLIMINAL
}
