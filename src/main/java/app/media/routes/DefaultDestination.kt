/*
 * Parcelable launch destination with no data, available as a single shared instance.
 */
package app.media.routes

import kotlinx.parcelize.Parcelize

@Parcelize
object DefaultDestination : LaunchDestination()
