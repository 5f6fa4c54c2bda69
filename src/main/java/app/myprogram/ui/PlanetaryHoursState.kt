package app.myprogram.ui

import app.astronomy.PlanetaryDay

/**
 * What the My Program screen shows of the planetary hours: set by LoadPlanetaryHoursContinuation.
 * The error case is the class Error of this package (ErrorState.kt); PlanetaryHoursState.Error(...)
 * builds it.
 */
sealed class PlanetaryHoursState {
    object Loading : PlanetaryHoursState()
    object Disabled : PlanetaryHoursState()
    data class Success(val day: PlanetaryDay, val hour: Any) : PlanetaryHoursState()

    companion object {
        fun Error(message: String): PlanetaryHoursState = app.myprogram.ui.Error(message)
    }
}
