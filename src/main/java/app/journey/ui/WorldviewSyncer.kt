package app.journey.ui

import com.dalsatro.app.journey.ui.android.PresetSelectorViewModel
import java.util.Locale

/**
 * Loads the current user and caches their worldview, lowercased, in
 * [PresetSelectorViewModel.cachedWorldview].
 */
internal class WorldviewSyncer(private val viewModel: PresetSelectorViewModel) {
    suspend operator fun invoke() {
        val user = viewModel.userRepository.loadProfile("local")
        // With no current user, cachedWorldview keeps its previous value.
        user?.let {
            // Locale.ROOT keeps lowercasing independent of the device locale, e.g. Turkish "I".
            viewModel.cachedWorldview = it.worldview.name.lowercase(Locale.ROOT)
        }
    }
}
