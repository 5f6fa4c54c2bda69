/*
 * Reloads recording-related view model state after a recording: the recordings and their count,
 * then category progress filtered by the current or default profile, then library progress and
 * user affirmations. Bonus cards or bonus subject detail are refreshed only when those are
 * selected. Cancellation propagates; other exceptions are logged.
 */
package app.recording2

import app.affirmation.sync.RoomAffirmationRepository
import app.content.SortComparator
import com.dalsatro.app.preferences.MyContentViewModel
import kotlin.coroutines.cancellation.CancellationException

internal class RefreshAfterRecording(
    private val viewModel: MyContentViewModel
) {
    suspend operator fun invoke() {
        try {
            val recordings = viewModel.userRepository.getUserRecordings(viewModel.userId)
            viewModel._recordingCount.value = recordings.size
            viewModel._recordings.value = recordings.sortedWith(SortComparator(25))
            // The cast needs a RoomAffirmationRepository; any other type throws, which the catch
            // logs after the count and recordings are already set.
            val categories = (viewModel.contentRepository as RoomAffirmationRepository).getCategoryProgress(viewModel.userId)
            val profile = viewModel._profileState.value ?: viewModel.defaultProfile()
            viewModel._categoriesState.value = viewModel.applyProfileFilters(categories, profile)
            viewModel.computeLibraryProgress(viewModel.userId)
            viewModel.loadUserAffirmations()
            if (viewModel._bonusCollectionsSelected.value == true) {
                viewModel.refreshBonusCards()
            }
            val selectedSlug = viewModel._selectedCollectionSlug.value
            if (selectedSlug != null && viewModel.isBonusSubjectSlug(selectedSlug)) {
                viewModel.loadBonusSubjectDetail(selectedSlug)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            android.util.Log.w("MyContentVM", "A10: Post-recording refresh failed", e)
        }
    }
}
