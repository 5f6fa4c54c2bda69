package app.routing

import android.content.Context
import android.util.Log
import app.audio.AudioContent
import app.audio.AudioRepository
import app.audio.ContentCategory
import app.audio.DayPeriod
import app.content2.EnvironmentalContext
import app.content2.Season
import app.content2.UserActivity
import app.content2.UserState
import app.scheduling.engine.ScheduleEngine
import content.metadata.CsvMetadataLoader
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

/**
 * Content router: picks the audio content that best fits the current time of day,
 * the season and the caller's filters.
 */
class ContentRouter(
    context: Context,
    private val audioRepository: AudioRepository,
    scheduleEngine: ScheduleEngine,
    metadataEngine: CsvMetadataLoader
) {

    companion object {
        private const val TAG = "IntelligentRouting"

        /** Score a specific content item against environmental context. */
        fun scoreContent(content: AudioContent, context: EnvironmentalContext): Float {
            // With the terms below the sum stays within 0.5..0.95, so the clamp at the end leaves
            // it unchanged.
            var score = 0f

            // Time-of-day content preference
            score += when (context.currentTime) {
                // Every period except SLEEP gives a 0.5 base, and the matching category earns 0.2
                // more. For example, AFFIRMATION at GRAND_RISING starts at 0.7.
                DayPeriod.GRAND_RISING -> (if (content.category == ContentCategory.AFFIRMATION) 0.2f else 0f) + 0.5f
                DayPeriod.MIDDAY -> (if (content.category == ContentCategory.VOICE_MESSAGE) 0.2f else 0f) + 0.5f
                DayPeriod.EVENING -> (if (content.category == ContentCategory.REMINDER) 0.2f else 0f) + 0.5f
                // SLEEP ignores the category entirely.
                DayPeriod.SLEEP -> 0.6f
            }

            // Season
            context.season?.let {
                score += when (it) {
                    Season.AUTUMN_HARVEST -> 0.15f
                    Season.SPRING_RENEWAL -> 0.1f
                    else -> 0.05f
                }
            }

            // Lunar alignment
            context.lunarPhase?.let {
                score += when (it) {
                    // A non-matching category under NEW_MOON or FULL_MOON gets 0, which is less
                    // than the 0.05 any other phase gives.
                    UserActivity.NEW_MOON -> if (content.category == ContentCategory.AFFIRMATION) 0.1f else 0f
                    UserActivity.FULL_MOON -> if (content.category == ContentCategory.VOICE_MESSAGE) 0.1f else 0f
                    else -> 0.05f
                }
            }

            return score.coerceIn(0f, 1f)
        }

        /** Build an EnvironmentalContext from current time and optional user state. */
        fun buildRoutingContext(userState: UserState? = null): EnvironmentalContext {
            val now = LocalTime.now()
            // Anything outside the three open windows, including the night hours, counts as SLEEP.
            val period = when {
                now.isAfter(LocalTime.of(5, 0)) && now.isBefore(LocalTime.of(11, 0)) -> DayPeriod.GRAND_RISING
                now.isAfter(LocalTime.of(11, 0)) && now.isBefore(LocalTime.of(17, 0)) -> DayPeriod.MIDDAY
                now.isAfter(LocalTime.of(17, 0)) && now.isBefore(LocalTime.of(21, 0)) -> DayPeriod.EVENING
                else -> DayPeriod.SLEEP
            }
            val month = LocalDateTime.now().monthValue
            val season = when (month) {
                12, 1, 2 -> Season.WINTER_REFLECTION
                in 3..5 -> Season.SPRING_RENEWAL
                in 6..8 -> Season.SUMMER_VITALITY
                in 9..11 -> Season.AUTUMN_HARVEST
                else -> null
            }
            return EnvironmentalContext(
                period,
                season,
                userState
            )
        }
    }

    /**
     * Select the best-fitting content.
     *
     * Steps:
     * 1. Fetch candidates (all content for this client, optionally filtered by category)
     * 2. Apply the allowed categories and the excluded IDs
     * 3. Keep scores >= 0.3
     * 4. Highest score wins; if none passes, the highest overall score wins
     */
    suspend fun selectContent(
        category: ContentCategory? = null,
        clientId: String,
        excludedIds: Set<String> = emptySet(),
        userState: UserState? = null,
        allowedCategories: Set<ContentCategory>? = null
    ): AudioContent? {
        return try {
            val routingContext = buildRoutingContext(userState)

            // Fetch by category (limited to this client) or all content of the client
            val rawContent: List<AudioContent> = if (category != null) {
                // first() takes the current snapshot, not later updates. The category query spans
                // all clients, so the client filter runs here.
                audioRepository.getByCategory(category, source = null).first()
                    .filter { it.client_id == clientId }
            } else {
                audioRepository.getByClientId(clientId).first()
            }

            // allowedCategories is ignored whenever an explicit category is given.
            val allowedCategoryResult = if (allowedCategories != null && category == null)
                rawContent.filter { it.category in allowedCategories } else rawContent

            // Filter out excluded IDs; if that leaves nothing, fall back to the list before exclusion.
            val allCandidates = allowedCategoryResult
            // If every candidate is excluded, the excluded items stay eligible rather than
            // returning nothing.
            val candidates = allCandidates.filter { it.id !in excludedIds }
                .ifEmpty { allCandidates }

            // Reached only when the fetch, after category filtering, yields nothing.
            if (candidates.isEmpty()) {
                Log.w(TAG, "No candidate content available for selection")
                return null
            }

            // Score all candidates and find the best
            val scored = candidates.map { content ->
                val fitnessScore = scoreContent(content, routingContext)

                // Category weight scaled by the context fitness
                val routingScore = when (content.category) {
                    // Example: AFFIRMATION with fitness 0.85 gives 0.8 * 0.85 = 0.68, then 0.884
                    // after the morning boost.
                    ContentCategory.AFFIRMATION -> 0.8f
                    ContentCategory.REMINDER -> 0.6f
                    ContentCategory.VOICE_MESSAGE -> 0.7f
                        else -> 0.5f
                    }
                    .let { baseFitness -> baseFitness * fitnessScore }
                    .let { baseFitness ->
                        // Boost during the morning and midday periods
                        if (routingContext.currentTime in listOf(DayPeriod.GRAND_RISING, DayPeriod.MIDDAY)) {
                            // The same factor applies to every candidate, so it changes only who
                            // clears the 0.3 threshold, not the ranking.
                            baseFitness * 1.3f
                        } else {
                            baseFitness
                        }
                    }
                    .coerceIn(0f, 1f)

                ScoredContent(content, routingScore, fitnessScore)
            }

            // Pick highest scoring content
            val minThreshold = 0.3f // Minimum score
            val viableCandidates = scored.filter { it.routingScore >= minThreshold }

            // Either branch returns the overall top score, and ties go to the first item in
            // repository order.
            viableCandidates.maxByOrNull { it.routingScore }?.content ?: run {
                Log.w(TAG, "No content meets minimum fitness threshold ($minThreshold)")
                scored.maxByOrNull { it.routingScore }?.content
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any failure, including one from the repository, is logged and reported as no
            // selection.
            Log.e(TAG, "Failed to select optimal content", e)
            null
        }
    }
}
