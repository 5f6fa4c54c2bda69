/*
 * Parcelable launch destination holding an optional journey id, printed in a compact
 * JourneyHome(...) form.
 */
package app.media.routes

import kotlinx.parcelize.Parcelize

/** Journey landing */
@Parcelize
data class JourneyHomeDestination(val journeyId: String?) : LaunchDestination() {
    override fun toString(): String = "JourneyHome(journeyId=$journeyId)"
}
