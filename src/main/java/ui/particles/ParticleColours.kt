package ui.particles

import app.journey3.CrrfRole
import app.util.map
import kotlin.math.sin

/** Returns the middle part of an "aff_<name>_…" tag, or null for any other tag. */
fun affinityName(tag: String?): String? {
    if (tag == null) return null
    // For example, "aff_conf_x" gives "conf" and "aff_a_b_c" gives "a", but "aff_conf" gives null
    // because it has only two parts.
    val p = tag.split("_")
    return if (p.size >= 3 && p[0] == "aff") p[1] else null
}

// Base colour per affirmation category key (ARGB).
val colourByVoice: Map<String, Long> = mapOf(
    "move" to 0xFFE8A050L,
    "conf" to 0xFFC04040L,
    "ener" to 0xFFD4A020L,
    "rela" to 0xFFD08080L,
    "abun" to 0xFFC8A030L,
    "peac" to 0xFF60A0B0L,
    "auth" to 0xFF408080L,
    "cour" to 0xFFB08040L,
    "refr" to 0xFF9080A0L
)

/**
 * Returns a per-particle ARGB colour.
 *
 *   1. Base colour: structural particles take a palette picked by [colourTemperature]
 *      (every third particle uses the alternate shade); other particles take the
 *      colour of their voice tag.
 *   2. The RGB channels are scaled by a per-particle breathing factor, the role
 *      brightness and [pulseZoom]; alpha is kept.
 */
fun colourFor(
    sample:      TrailSampler,
    crrfRole:           CrrfRole,
    elapsedFrames:              Int,
    pulseZoom:               Float,
    colourTemperature: FeedbackCategory
): Long {
    // ── Base colour from voice tag ─────────────────────────────────────────────
    val base: Long = when {
        sample.type == ParticleKind.STRUCTURAL -> {
            // Ids 0, 3, 6 and so on take the alternate shade.
            val altGlyph = sample.id % 3 == 0
            when (colourTemperature) {
                FeedbackCategory.WARM  -> if (altGlyph) 0xFF8090A0L else 0xFFB0C0D0L
                FeedbackCategory.COOL -> when {
                    altGlyph -> 0xFF808890L
                    else     -> 0xFFB0B8C0L
                }
                FeedbackCategory.BALANCED -> when  {
                    altGlyph -> 0xFFA09880L
                    else     -> 0xFFD0C0A0L
                }
            }
        }
        else -> colourForVoice(sample.voiceTag ?: "")
    }

    // ── Role-of-the-day brightness ─────────────────────────────────────────────
    val roleMult = when {
        sample.type == ParticleKind.STRUCTURAL -> 1f
        // REINFORCE matches every tag, so under it every particle keeps full brightness.
        matchesRole(sample.voiceTag, crrfRole) -> 1f
        crrfRole == CrrfRole.FLOW -> 0.9f
        else -> 0.85f
    }

    // ── Brightness breath ─────────────────────────────────────────────────────
    val breath = 1f + sin((elapsedFrames + sample.id * 7) * 0.2094f) * 0.13f
    val finalMult = (breath * roleMult * map(pulseZoom, 0.5f, 0.1f, 1f))

    // The clamp is needed because finalMult can exceed 1. For example, 0xE8 = 232 times 1.13 gives
    // 262, which becomes 255. Alpha is never scaled.
    val r = ((base shr 16 and 0xFFL) * finalMult).toInt().coerceIn(0, 255)
    val g = ((base shr 8  and 0xFFL) * finalMult).toInt().coerceIn(0, 255)
    val b = ((base         and 0xFFL) * finalMult).toInt().coerceIn(0, 255)
    val a = base shr 24 and 0xFFL
    return (a shl 24) or (r.toLong() shl 16) or (g.toLong() shl 8) or b.toLong()
}

/**
 * Alpha for a particle.
 *
 * Structural particles stay faint. Particles whose voice matches [crrfRole] are
 * brighter, with an extra boost when [giaOwns] is set.
 */
fun alphaFor(
    sample:   TrailSampler,
    crrfRole:      CrrfRole,
    ghostFade:     Float,
    giaOwns:       Boolean,
): Float {
    // With ghostFade 0 this is 0.08, and with ghostFade 1 it is 0.15.
    if (sample.type == ParticleKind.STRUCTURAL) return 0.08f + ghostFade * 0.07f
    val inRole = matchesRole(sample.voiceTag, crrfRole)
    val ownsBoost = if (giaOwns && inRole) 0.08f else 0f
    return when {
        // With ghostFade 0, an in-role particle gets 0.25, or 0.33 with the boost. Others get 0.18
        // under FLOW and 0.14 otherwise.
        inRole -> 0.25f + ghostFade * 0.10f + ownsBoost
        else   -> (if (crrfRole == CrrfRole.FLOW) 0.18f else 0.14f) + ghostFade * 0.06f
    }
}

/**
 * A null tag matches only under REINFORCE.
 */
fun matchesRole(voiceTag: String?, role: CrrfRole): Boolean = when (role) {
    CrrfRole.PRACTICE     -> voiceTag in listOf("PM", "US", "FF")
    CrrfRole.PERMISSION   -> voiceTag in listOf("PF", "UY")
    CrrfRole.FLOW         -> voiceTag == "SF"
    CrrfRole.REINFORCE    -> true
}

// ── Voice colours ─────────────────────────────────────────────────────────────

fun colourForVoice(voiceLabel: String): Long = when(voiceLabel) {
    "FF" -> 0xFFA050C0L
    "PM" -> 0xFF6AB0FFL
    "SF" -> 0xFFC080E0L
    "PF" -> 0xFFFF90D4L
    "UF", "UM", "US", "UY" -> 0xFFFFC830L
    else  -> 0xFFB0B8C0L
}
