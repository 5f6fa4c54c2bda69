package app.db.util

import app.journey3.Perspective
import app.journey3.UserAffirmation
import com.velroren.sdk.android.data.db.UserAffirmationEntity

/** A stored user affirmation as its domain model (moved here from AppUtils, where R8 had merged it). */
fun UserAffirmationEntity.toDomain() = let { e -> UserAffirmation(e.id, e.userId, e.text, Perspective.valueOf(e.perspective), e.uxCategory, e.customTheme, e.isActive, e.createdAt, e.updatedAt, e.origin) }
