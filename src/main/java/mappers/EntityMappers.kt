/*
 * Converts user rows to domain models and back. toUserRecording copies a stored recording field by
 * field, and Perspective.valueOf must match the stored text exactly, so an unknown or differently
 * cased value throws IllegalArgumentException. toEntity flattens a profile into its storage row.
 */
package mappers

import app.journey3.Perspective
import app.journey3.UserProfile
import app.journey3.UserRecording
import com.velroren.sdk.android.data.db.UserProfileEntity
import com.velroren.sdk.android.data.db.UserRecordingEntity

/** User entities to and from their domain models (moved here from app.db.util.AppUtils, where R8 had merged them). */
fun UserRecordingEntity.toUserRecording() = let { e ->
    UserRecording(
        id = e.id, userId = e.userId, affirmationId = e.affirmationId,
        customText = e.customText, perspective = Perspective.valueOf(e.perspective),
        filePath = e.filePath, durationMs = e.durationMs, createdAt = e.createdAt,
        rmsDb = e.rmsDb, peakDb = e.peakDb, gainAdjustmentDb = e.gainAdjustmentDb,
        sampleRate = e.sampleRate, overrideActive = e.overrideActive, kind = e.kind
    )
}

/**
 * The worldview is stored as its enum constant's name in lower case, so Enum.valueOf on the stored
 * text only matches again once it is uppercased.
 */
fun UserProfile.toEntity(): UserProfileEntity {
    val u = this
    return UserProfileEntity(
        userId = u.userId,
        displayName = u.displayName,
        worldview = u.worldview.name.lowercase(),
        gender = u.gender,
        iVoicePreference = u.iVoicePreference,
        encryptRecordings = u.encryptRecordings,
        createdAt = u.createdAt,
        updatedAt = u.updatedAt
    )
}
