/*
 * Loads the profile and content ids concurrently in the caller's scope. When no profile exists, it
 * creates and saves a default one. The profile is published before waiting on content ids, and the
 * categories are then filtered by that profile.
 */
package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ProfileLoadJob(
    private val viewModel: MyContentViewModel,
) {
    internal suspend fun run(scope: CoroutineScope) {
        val loadProfile = scope.async { viewModel.loadUserProfile() }
        val loadContentIds = scope.async { viewModel.loadUserContentIds() }
        var profile = loadProfile.await()
        if (profile == null) {
            profile = viewModel.defaultProfile()
            viewModel.userRepository.saveProfile(profile)
        }
        viewModel._profileState.value = profile
        val loadedCategories = loadContentIds.await()
        viewModel._categoriesState.value = viewModel.applyProfileFilters(loadedCategories, profile)
        // This runs after the categories state is set, so the swipe order applies to the filtered
        // list.
        viewModel.adoptSwipeOrderForOpenAlbum()
    }
}
