package ui.particles

/**
 * The particles of one [ParticleTier]: the first [ParticleTier.structN] are
 * structural, the rest are voice particles.
 */
class ParticleLayout(val tier: ParticleTier) {

    /**
     * The array index becomes the sample id, which drives the alternate shade and breath phase in
     * colourFor.
     */
    val structuralPos: Array<TrailSampler> = Array(tier.n) { i ->
        TrailSampler(
            i,
            if (i < tier.structN) ParticleKind.STRUCTURAL
            else if (i < tier.n) ParticleKind.VOICE
            else ParticleKind.SUBLIMINAL
        )
    }
}
