/*
 * Error case of PlanetaryHoursState, holding only a message string.
 */
package app.myprogram.ui

data class Error(val message: String) : PlanetaryHoursState()
