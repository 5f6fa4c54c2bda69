/*
 * Builds the queue of affirmations to record next and hands it to the view model. The state's
 * title and text plus the bonus catalog resolve to a plan, and each plan kind has its own queue
 * builder. Any exception along the way skips the queue and launches the preview journey instead.
 */
package app.recording.ui

import app.affirmation2.AffirmationPlanner
import app.affirmation2.BlitzPlan
import app.affirmation2.BonusPlan
import app.affirmation2.IAmNPlan
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

private class BlitzQueueLoader(private val viewModel: SinewaveRecordingViewModel) {
    suspend operator fun invoke() {
        try {
            val state = viewModel._uiState.value
            val bonusCatalog = viewModel.loadBonusCatalog()
            val plan = AffirmationPlanner.resolveCategory(
                title = state.displayTitle(),
                text = state.displayText(),
                bonusCatalog = bonusCatalog
            )
            val queue = when (plan) {
                is IAmNPlan -> {
                    viewModel.buildIAmNContinuationQueue(plan.count)
                }

                BonusPlan -> {
                    viewModel.buildBonusContinuationQueue(state.displayText())
                }

                BlitzPlan -> {
                    val built = viewModel.blitzQueuePopulator.buildBlitzQueue()
                    // Reads the state again rather than reusing `state`, so ids saved while the
                    // suspending calls above ran are excluded too.
                    val currentlySavedIds = viewModel._uiState.value.savedRecordingIds
                    // Drops items already saved: if the built queue holds A, B, C and B is saved,
                    // the queue becomes A, C.
                    built.items
                        .filter { it.affirmationId !in currentlySavedIds }
                        .map { item ->
                            BlitzAffirmationItem(
                                affirmationId = item.affirmationId,
                                text = item.text,
                                source = item.source.name.lowercase(),
                                wasRecorded = false
                            )
                        }
                }
            }
            viewModel.enterBlitzQueue(queue)
        } catch (e: Exception) {
            // Falls back when the plan, catalog or queue building fails, so the user still moves
            // on.
            viewModel.handleLaunchPreviewJourney()
        }
    }
}

/** After a save, the queue that continues the recorded line becomes the screen's queue (the "Record next" button). */
internal suspend fun continueIntoQueue(viewModel: SinewaveRecordingViewModel) = BlitzQueueLoader(viewModel)()
