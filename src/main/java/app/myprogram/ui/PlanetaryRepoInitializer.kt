/*
 * Initializes the planetary repository and only after that call returns sets the initialized flag
 * to true. A thrown exception is logged and leaves the flag unchanged.
 */
package app.myprogram.ui

import android.util.Log
import com.dalsatro.app.myprogram.MyProgramViewModel

class PlanetaryRepoInitializer(private val viewModel: MyProgramViewModel) {
    suspend operator fun invoke() {
        try {
            viewModel.planetaryRepo.initialize()
            viewModel._planetaryRepoInitialized.value = true
        } catch (e: Exception) {
            Log.e("MyProgramViewModel", "Planetary repo init failed", e)
        }
    }
}
