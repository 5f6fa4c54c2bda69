package ui.particles

/**
 * A particle budget, as [ParticleLayout] reads it: [n] particles in all, the first [structN] of
 * them structural and the rest voice particles.
 */
class ParticleTier(val n: Int, val structN: Int)
