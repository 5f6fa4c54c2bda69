/*
 * For up to ten upcoming events of the trial, savable-affirmation and audio-sales-player types,
 * checks whether the routing manifest returns content for each contentId and sorts those ids into
 * the loaded or failed lists of a PreloadResult. Events of other types are only logged and appear
 * in neither list.
 */
package app.scheduling.engine

import android.util.Log

/**
 * Preload content for upcoming events.
 */
suspend fun ScheduleEngine.preloadUpcomingContent(): PreloadResult {
    val loaded = mutableListOf<String>()
    val failed = mutableListOf<Pair<String, String>>()

    try {
        // Get the next 10 upcoming events
        val nextEvents = scheduleDao.getNextN(System.currentTimeMillis(), 10)

        for (event in nextEvents) {
            // This per-event try records one event's error as a failure and carries on with the
            // remaining events.
            try {
                when (event.type) {
                    ScheduleType.TRIAL,
                    ScheduleType.AFFIRMATION_SAVABLE,
                    ScheduleType.AUDIO_SALES_PLAYER -> {
                        val content = routingManifest.getContent(event.contentId)
                        if (content != null) {
                            loaded.add(event.contentId)
                        } else {
                            failed.add(Pair(event.contentId, "Content not found in routing manifest"))
                        }
                    }
                    else -> {
                        Log.d("ScheduleEngine", "Skipping preload for type: ${event.type}")
                    }
                }
            } catch (e: Exception) {
                Log.e("ScheduleEngine", "Failed to preload content: ${event.contentId}", e)
                // A null exception message is stored as an empty string in the failure pair.
                failed.add(Pair(event.contentId, e.message ?: ""))
            }
        }

        return PreloadResult(
            loaded = loaded,
            failed = failed
        )
    } catch (e: Exception) {
        // This is reached when something outside the per-event try throws, such as the DAO query;
        // any partial lists are dropped and a single failure keyed "ALL" is returned.
        Log.e("ScheduleEngine", "Preloading failed", e)
        return PreloadResult(
            loaded = emptyList(),
            failed = listOf(Pair("ALL", e.message ?: ""))
        )
    }
}
