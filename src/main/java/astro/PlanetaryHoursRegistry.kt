package astro

import app.astronomy.PlanetaryHoursPreferences

/** Process-wide holder of the planetary hours preferences the DI graph registers. */
object PlanetaryHoursRegistry {
    @Volatile
    var preferences: PlanetaryHoursPreferences? = null
        private set

    fun register(preferences: PlanetaryHoursPreferences) {
        this.preferences = preferences
    }
}
