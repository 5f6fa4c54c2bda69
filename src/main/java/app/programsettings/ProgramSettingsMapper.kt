/*
 * Converts a stored settings row into the ProgramSettings model, parsing the JSON priority and
 * content-mix columns with a shared Gson and reading enum columns by name.
 */
package app.programsettings

import app.focus.settings.ContentMix
import app.focus.settings.LifeArea
import app.focus.settings.NudgeStyle
import app.focus.settings.ProgramSettings
import app.focus.settings.Theme
import com.google.gson.Gson
import com.dalsatro.app.data.db.ProgramSettingsEntity

val json = Gson()

/**
 * Maps a stored ProgramSettingsEntity to the ProgramSettings domain model.
 * Unreadable priority or content-mix JSON falls back to the defaults.
 */
fun ProgramSettingsEntity.toSettingsModel(): ProgramSettings {
    val priorities: Map<LifeArea, Int> = try {
        val stringMap: Map<String, Int> = json.fromJson(
            lifeAreaPriorities,
            PriorityMapToken().type
        )
        // valueOf throws for a key naming no LifeArea, so one unknown key replaces the whole map
        // with the fallback.
        stringMap.mapKeys { LifeArea.valueOf(it.key) }
    } catch (e: Exception) {
        mapOf(LifeArea.MINDFULNESS to 80, LifeArea.CONFIDENCE to 60, LifeArea.HEALTH to 50)
    }
    // Nudge style and theme use valueOf outside any try, so an unknown stored name throws to the
    // caller.
    return ProgramSettings(
        id = id,
        userId = userId,
        lifeAreaPriorities = priorities,
        contentMix = try { json.fromJson(contentMix, ContentMix::class.java)!! } catch (e: Exception) {
            ContentMix(75, 50, 40, 25)
        },
        nudgeStyle = NudgeStyle.valueOf(nudgeStyle),
        notificationSoundId = notificationSoundId,
        theme = Theme.valueOf(theme),
        createdAt = createdAt,
        updatedAt = updatedAt
    )
}
