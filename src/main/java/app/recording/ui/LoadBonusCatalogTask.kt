/*
 * Works out how many items the next recording queue would hold and publishes that number as
 * queueCount in the view model's UI state. The planner picks a plan from the current content type,
 * recording text and bonus catalog. Each plan kind is then sized by its own source: the stored
 * user affirmations, the bonus list builder, or the blitz populator. Any exception along the way
 * publishes 0.
 */
package app.recording.ui

import app.affirmation2.AffirmationPlanner
import app.queue.AffirmationQueueBuilder
import app.queue.BlitzPlan
import app.queue.BonusPlan
import app.queue.UserAffirmationPlan
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

@Suppress("TooGenericExceptionCaught")
class LoadBonusCatalogTask(private val viewModel: SinewaveRecordingViewModel, private val excludedIds: List<String>) {
    /**
     * Copies the current state and changes only queueCount, so every other UI field keeps its
     * value.
     */
    private fun publish(count: Int) {
        viewModel._uiState.value = viewModel._uiState.value.copy(queueCount = count)
    }

    suspend fun run() {
        try {
            // The catalog is loaded here to resolve the plan, and loaded again in the bonus branch
            // below.
            val plan = AffirmationPlanner.resolvePlan(
                viewModel._uiState.value.contentType,
                viewModel._uiState.value.recordingText,
                viewModel.loadBonusCatalog()
            )
            val count = when (plan) {
                is UserAffirmationPlan -> {
                    val affirmations = viewModel.userAffirmationRepository.getAffirmations("local")
                    // Passes the position after the plan's start index; for example, startIndex 2
                    // passes 3.
                    AffirmationQueueBuilder.build(plan.startIndex + 1, affirmations).size
                }
                BonusPlan -> {
                    val catalog = viewModel.loadBonusCatalog()
                    // A null catalog gives a count of 0 without building a list.
                    if (catalog == null) {
                        0
                    } else {
                        val text = viewModel._uiState.value.recordingText
                        val recorded = viewModel.recordedBonusTexts()
                        // The third argument is the texts already recorded plus the current
                        // recording text.
                        AffirmationPlanner.buildBonusList(
                            text,
                            catalog,
                            recorded + viewModel._uiState.value.recordingText,
                            4
                        ).size
                    }
                }
                BlitzPlan -> {
                    val populated = viewModel.blitzQueuePopulator.populate()
                    // excludedIds only takes effect here: blitz items with a listed id are not
                    // counted.
                    populated.items.filter { it.id !in excludedIds }.size
                }
            }
            publish(count)
        } catch (e: Exception) {
            // Planning failures leave an empty queue
            publish(0)
        }
    }
}
