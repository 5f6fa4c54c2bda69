/*
 * Reads the bundled affirmations.csv asset once and turns each data row into a ContentMetadata
 * keyed by its id, caching the resulting map on the loader. loadMetadata opens the asset, skips
 * the header and hands each remaining line to parseRow, which splits it into at least thirteen
 * comma-separated columns and maps each column to text, a number or enum values. An unknown enum
 * name is logged and either dropped or replaced by a default, so one bad cell does not reject its
 * row. A row with too few columns throws, and that empties the whole result.
 */
package content.metadata

import app.audio.ContentCategory
import app.content2.ContentMetadata
import app.content2.DurationCategory
import app.content2.EnergyLevel
import app.content2.IntensityLevel
import app.content2.Season
import app.content2.UserActivity
import app.content2.UserState
import app.audio.DayPeriod
import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.InputStreamReader

class CsvMetadataLoader(private val context: Context) {

    /**
     * Set only after a complete, successful read, so a failure leaves it null and the next
     * loadMetadata call reads the asset again.
     */
    private var cachedMetadata: Map<String, ContentMetadata>? = null

    fun loadMetadata(): Map<String, ContentMetadata> {
        cachedMetadata?.let { return it }

        val map = mutableMapOf<String, ContentMetadata>()
        try {
            context.assets.open("affirmations.csv").use { stream ->
                BufferedReader(InputStreamReader(stream)).use { reader ->
                    var lineNumber = 0
                    reader.forEachLine { line ->
                        lineNumber++
                        // The first line holds the column headers.
                        if (lineNumber == 1) return@forEachLine
                        val metadata = parseRow(line)
                        // A later row with the same id replaces the earlier one.
                        map[metadata.id] = metadata
                    }
                }
            }
            cachedMetadata = map
            return map
        } catch (e: Exception) {
            Log.e("MetadataPreConfig", "Failed to load content metadata from affirmations.csv (sync)", e)
            return emptyMap()
        }
    }

    companion object {
        private fun parseRow(line: String): ContentMetadata {
            // Columns are found by splitting on every comma, so column k is parts[k]; a row that
            // splits into more than thirteen pieces still parses, and the extra pieces are
            // ignored.
            val parts = line.split(",").map { it.trim() }
            if (parts.size < 13) throw IllegalArgumentException("CSV line has insufficient columns: ${parts.size}")

            val fragmentId = parts[0]
            val text = parts[1]
            // Names are matched case-insensitively by uppercasing before valueOf; an unknown
            // category falls back to REMINDER rather than failing the row.
            val cat = try {
                ContentCategory.valueOf(parts[2].uppercase())
            } catch (e: IllegalArgumentException) {
                Log.w("MetadataPreConfig", "Unknown ContentCategory: ${parts[2]}, defaulting to REMINDER")
                ContentCategory.REMINDER
            }
            // Here ALL or a blank cell means every DayPeriod, whereas the next three columns treat
            // ALL or blank as an empty list.
            val times = if (parts[3] == "ALL" || parts[3].isBlank()) {
                DayPeriod.values().toList()
            } else {
                parts[3].split(",").mapNotNull {
                    try { DayPeriod.valueOf(it.trim().uppercase()) } catch (e: IllegalArgumentException) {
                        Log.w("MetadataPreConfig", "Unknown TimeOfDay: $it")
                        null
                    }
                }
            }
            val astros = if (parts[4] == "ALL" || parts[4].isBlank()) {
                emptyList()
            } else {
                parts[4].split(",").mapNotNull {
                    try { EnergyLevel.valueOf(it.trim().uppercase()) } catch (e: IllegalArgumentException) {
                        Log.w("MetadataPreConfig", "Unknown AstrologyContext: $it")
                        null
                    }
                }
            }
            val lunars = if (parts[5] == "ALL" || parts[5].isBlank()) {
                emptyList()
            } else {
                parts[5].split(",").mapNotNull {
                    try { UserActivity.valueOf(it.trim().uppercase()) } catch (e: IllegalArgumentException) {
                        Log.w("MetadataPreConfig", "Unknown LunarPhase: $it")
                        null
                    }
                }
            }
            val seasons = if (parts[6] == "ALL" || parts[6].isBlank()) {
                emptyList()
            } else {
                parts[6].split(",").mapNotNull {
                    try { Season.valueOf(it.trim().uppercase()) } catch (e: IllegalArgumentException) {
                        Log.w("MetadataPreConfig", "Unknown Season: $it")
                        null
                    }
                }
            }

            // This column has no ALL case; a blank cell means no mood targets.
            val moods = if (parts[7].isBlank()) {
                emptyList()
            } else {
                parts[7].split(",").mapNotNull {
                    try { UserState.valueOf(it.trim().uppercase()) } catch (e: IllegalArgumentException) {
                        Log.w("MetadataPreConfig", "Unknown MoodTarget: $it")
                        null
                    }
                }
            }

            // A non-numeric weight, such as an empty cell, becomes 1.0f; a cell of 2.5 gives 2.5f.
            val weight = parts[8].toFloatOrNull() ?: 1.0f

            val variantGroup = if (parts[9].isBlank()) {
                emptyList()
            } else {
                parts[9].split(",").map { it.trim() }.filter { it.isNotBlank() }
            }

            // The literal text null is treated the same as an empty cell.
            val planetary = if (parts[10] == "null" || parts[10].isBlank()) {
                null
            } else {
                parts[10]
            }

            // Unlike the list columns, columns 11 and 12 always yield a value, falling back to
            // MEDIUM when the name is unrecognized.
            val durationCat = try {
                DurationCategory.valueOf(parts[11].trim().uppercase())
            } catch (e: IllegalArgumentException) {
                Log.w("MetadataPreConfig", "Unknown DurationCategory: ${parts[11]}, defaulting to MEDIUM")
                DurationCategory.MEDIUM
            }

            val intensityLevel = try {
                IntensityLevel.valueOf(parts[12].trim().uppercase())
            } catch (e: IllegalArgumentException) {
                Log.w("MetadataPreConfig", "Unknown IntensityLevel: ${parts[12]}, defaulting to MEDIUM")
                IntensityLevel.MEDIUM
            }

            // Hint lists are stored as enum name strings, so a DayPeriod is kept by its name
            // rather than as the enum value.
            return ContentMetadata(
                id = fragmentId,
                title = text,
                category = cat,
                timeOfDayHints = times.map { it.name },
                astrologyHints = astros.map { it.name },
                lunarPhaseHints = lunars.map { it.name },
                seasonalHints = seasons.map { it.name },
                moodTargets = moods.map { it.name },
                frequencyWeight = weight,
                clientFilters = variantGroup,
                influencerName = planetary,
                durationCategory = durationCat,
                intensityLevel = intensityLevel
            )
        }
    }
}
