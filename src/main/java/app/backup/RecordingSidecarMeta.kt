/*
 * Carries a recording's metadata as JSON with snake_case keys through kotlinx.serialization. The
 * primary constructor defaults schema to 1, so decoded JSON that has no "schema" key reads as 1.
 * The secondary constructor has no schema parameter and always stamps 2.
 */
package app.backup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except schema and affirmationId is nullable and defaults to null, so an absent key
 * decodes as null; a missing affirmationId falls back to an empty string.
 */
@Serializable
data class RecordingSidecarMeta constructor(
    @SerialName("schema") val schema: Int = 1,
    @SerialName("user_id") val userId: String? = null,
    @SerialName("affirmation_id") val affirmationId: String = "",
    @SerialName("perspective") val perspective: String? = null,
    @SerialName("custom_text") val customText: String? = null,
    @SerialName("created_at") val createdAt: Long? = null,
    @SerialName("duration_ms") val durationMs: Int? = null,
    @SerialName("rms_db") val rmsDb: Double? = null,
    @SerialName("peak_db") val peakDb: Double? = null,
    @SerialName("gain_adjustment_db") val gainAdjustmentDb: Double? = null,
    @SerialName("sample_rate") val sampleRate: Int? = null,
    @SerialName("override_active") val overrideActive: Boolean? = null,
    @SerialName("ux_category") val uxCategory: String? = null
) {
    /**
     * Creates metadata stamped with schema version 2.
     */
    constructor(
        userId: String? = null,
        affirmationId: String = "",
        perspective: String? = null,
        customText: String? = null,
        createdAt: Long? = null,
        durationMs: Int? = null,
        rmsDb: Double? = null,
        peakDb: Double? = null,
        gainAdjustmentDb: Double? = null,
        sampleRate: Int? = null,
        overrideActive: Boolean? = null,
        uxCategory: String? = null
    ) : this(
        schema = 2,
        userId = userId,
        affirmationId = affirmationId,
        perspective = perspective,
        customText = customText,
        createdAt = createdAt,
        durationMs = durationMs,
        rmsDb = rmsDb,
        peakDb = peakDb,
        gainAdjustmentDb = gainAdjustmentDb,
        sampleRate = sampleRate,
        overrideActive = overrideActive,
        uxCategory = uxCategory
    )
}
