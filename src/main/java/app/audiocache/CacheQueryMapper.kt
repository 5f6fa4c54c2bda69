package app.audiocache

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.journey3.AffirmationExposureAggregate
import app.journey3.AffirmationWithOverride
import app.journey3.ReferenceVoice
import app.journey3.SpatialPosition
import app.progress.JourneyHistoryItem
import com.dalsatro.app.progress.activity.DailyActivityEntity

/*
 * Standalone query lambdas, row mappers and small JSON fragment builders.
 * All members are top-level values in this file.
 */

/** `"key":"VOICE_NAME"` fragment for one map entry. */
internal val voiceEntryJson: (Map.Entry<String, ReferenceVoice>) -> String = { (key, value) ->
    "\"$key\":\"${value.name}\""
}

/** `"key":{"azimuth":..,"elevation":..,"distance":..}` fragment for one map entry. */
internal val spatialPositionEntryJson: (Map.Entry<String, SpatialPosition>) -> String = { (key, value) ->
    "\"$key\":{\"azimuth\":${value.azimuth},\"elevation\":${value.elevation},\"distance\":${value.distance}}"
}

/**
 * The text is placed between quotes unchanged.
 */
internal val quoteJsonString: (String) -> String = {
    "\"$it\""
}

/** Total `instant_play_ms` over all rows, 0 when there are none. */
internal val sumInstantPlayMsQuery: (SQLiteConnection) -> Long = {
    val c = it.prepare("SELECT COALESCE(SUM(instant_play_ms), 0) FROM daily_activity")
    try {
        // COALESCE turns SUM over an empty table into 0, so the 0L branch only covers a cursor
        // with no row.
        if (c.step()) c.getLong(0) else 0L
    } finally {
        c.close()
    }
}

/** `SELECT COUNT(*) FROM daily_activity`. */
internal val countDailyActivityQuery: (SQLiteConnection) -> Int = {
    val c = it.prepare("SELECT COUNT(*) FROM daily_activity")
    try {
        if (c.step()) c.getLong(0).toInt() else 0
    } finally {
        c.close()
    }
}

/** Earliest positive `epoch_day` in `daily_activity`, or null. */
internal val onboardingStreakStartDayQuery: (SQLiteConnection) -> Long? = { reader ->
    val c = reader.prepare(
        "SELECT epoch_day FROM daily_activity " +
            "WHERE epoch_day > 0 ORDER BY epoch_day ASC LIMIT 1",
    )
    try {
        // No matching row yields null.
        if (c.step() && !c.isNull(0)) c.getLong(0) else null
    } finally {
        c.close()
    }
}

/** Earliest positive `epoch_day` with instant play time, or null. */
internal val streakEarliestActiveDayQuery: (SQLiteConnection) -> Long? = { reader ->
    val c = reader.prepare(
        "SELECT epoch_day FROM daily_activity " +
            "WHERE epoch_day > 0 AND instant_play_ms > 0 ORDER BY epoch_day ASC LIMIT 1",
    )
    try {
        // Same rule as above, but the day must also have instant play time above zero.
        if (c.step() && !c.isNull(0)) c.getLong(0) else null
    } finally {
        c.close()
    }
}

/**
 * Reads the cursor to its end and narrows each first-column value to Int. The cursor is not closed
 * here.
 */
internal val sideEffectsForCounterpartyQuery: (SQLiteStatement) -> List<Int> = { c ->
    buildList {
        while (c.step()) add(c.getLong(0).toInt())
    }
}

/**
 * Newest day first. Column indexes 0 to 4 follow the SELECT order, so reordering columns must be
 * mirrored below.
 */
internal val dailyActivityListQuery: (SQLiteConnection) -> List<DailyActivityEntity> = { reader ->
    val c = reader.prepare(
        "SELECT `daily_activity`.`epoch_day` AS `epoch_day`, `daily_activity`.`dynamic_completed` AS `dynamic_completed`, `daily_activity`.`dynamic_completed_count` AS `dynamic_completed_count`, `daily_activity`.`instant_play_ms` AS `instant_play_ms`, `daily_activity`.`updated_at` AS `updated_at` FROM daily_activity ORDER BY epoch_day DESC",
    )
    try {
        val out = mutableListOf<DailyActivityEntity>()
        while (c.step()) {
            // dynamic_completed is stored as an integer; any non-zero value maps to true.
            out += DailyActivityEntity(
                epochDay = c.getLong(0),
                dynamicCompleted = c.getLong(1).toInt() != 0,
                dynamicCompletedCount = c.getLong(2).toInt(),
                instantPlayMs = c.getLong(3),
                updatedAt = c.getLong(4),
            )
        }
        out
    } finally {
        // The cursor is closed even when mapping a row throws.
        c.close()
    }
}

/**
 * True only if at least one row exists. The cursor advances by one row.
 */
internal val querySelectRowMapper: (SQLiteStatement) -> Boolean = { cursor ->
    cursor.step()
}

internal val affirmationExposureSourceId: (AffirmationExposureAggregate) -> String = {
    it.affirmationId
}

internal val allAffirmationsMapper: (AffirmationWithOverride) -> String = {
    it.affirmation.id
}

internal val journeyHistoryItemId = { item: JourneyHistoryItem ->
    item.sessionId
}

/**
 * The daily_activity reads above under one dispatching function, selected by [kind]: 7 and 10 read
 * every row (newest day first), 8 the rows for the streak count, 9 the row count.
 */
class CacheQueryMapper(private val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        7, 8, 10 -> dailyActivityListQuery(connection)
        9 -> countDailyActivityQuery(connection)
        else -> throw IllegalArgumentException("CacheQueryMapper kind $kind")
    }
}
