package app.engagement

import app.quickplay.UiFlags

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the Instant Play status that tells whether the user is currently in an
 * active playback session.
 */
@Singleton
class PresenceProvider @Inject constructor(
    val instantPlayStatus: UiFlags,
) {

}
