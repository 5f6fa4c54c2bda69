package app.myprogram.ui

import com.dalsatro.app.myprogram.MyProgramViewModel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

class PlanetaryHoursLoader(
    private val viewModel: MyProgramViewModel,
) {
    // Waits until the planetary repository reports it is initialized, then loads the hours
    suspend operator fun invoke() {
        // Suspends until the flag becomes true. If initialization never succeeds, this waits until
        // cancelled.
        viewModel.planetaryRepoInitialized.filter { it }.first()
        viewModel.loadPlanetaryHours()
    }
}
