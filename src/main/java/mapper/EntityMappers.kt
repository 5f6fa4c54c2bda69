/*
 * Turns stored content rows into journey domain models, field by field. Enum columns are looked up
 * by name with valueOf, so a stored name with no matching constant throws
 * IllegalArgumentException; affirmation columns are uppercased first, segment columns are not.
 */
package mapper

import app.journey3.Affirmation
import app.journey3.BeliefSystem
import app.journey3.ContentRating
import app.journey3.HarmonyPair
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import app.journey3.Segment
import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.HarmonyPairEntity
import com.velroren.sdk.android.data.db.SegmentEntity

/** Content entities to their domain models (moved here from app.db.util.AppUtils, where R8 had merged them). */
fun AffirmationEntity.toAffirmation() = let { e ->
    Affirmation(
        id = e.id,
        canonicalText = e.canonicalText,
        uxCategory = e.uxCategory,
        theme = e.theme,
        circuit = e.circuit,
        beliefSystem = BeliefSystem.valueOf(e.beliefSystem.uppercase()),
        contentRating = ContentRating.valueOf(e.contentRating.uppercase()),
        subliminalSafe = e.subliminalSafe,
        wordCount = e.wordCount,
        sortOrder = e.sortOrder,
        siblingGroupId = e.siblingGroupId,
        conceptGroupId = e.conceptGroupId
    )
}

/**
 * Passes the entity's fields by position, so their order must match HarmonyPair's constructor
 * parameters.
 */
fun HarmonyPairEntity.toHarmonyPair() = let { e -> HarmonyPair(e.id, e.voiceA, e.voiceB, e.segmentAId, e.segmentBId, e.affirmationId, e.filePath, e.durationMs, e.quality, e.sourceBundleId, e.checksumSha256) }

fun SegmentEntity.toSegment(): Segment {
    val e = this
    // A null locale becomes "en", and a null semantic key falls back to the affirmation id.
    var segment = Segment(
        id = e.id,
        affirmationId = e.affirmationId,
        voice = ReferenceVoice.valueOf(e.voice),
        perspective = Perspective.valueOf(e.perspective),
        filePath = e.filePath,
        durationMs = e.durationMs,
        sampleRate = e.sampleRate,
        format = e.format,
        fileSizeBytes = e.fileSizeBytes,
        checksumSha256 = e.checksumSha256,
        locale = e.locale ?: "en",
        semanticKey = e.semanticKey ?: e.affirmationId,
        isPlaceholder = e.isPlaceholder,
    )
    // Once the stored names have parsed, a segment whose id starts with "ff_" always leaves with
    // voice FF and perspective I, whatever the row stored.
    if (segment.id.startsWith("ff_") && (segment.voice != ReferenceVoice.FF || segment.perspective != Perspective.I)) {
        segment = segment.copy(voice = ReferenceVoice.FF, perspective = Perspective.I)
    }
    return segment
}
