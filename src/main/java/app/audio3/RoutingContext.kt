package app.audio3

import android.content.Context
import app.audioservice.AudioServiceOrchestrator
import app.routing.ContentRouter

/**
 * Only context is kept as a property. The other two parameters are not stored.
 */
class RoutingContext(
    val context: Context,
    intelligentRoutingEngine: ContentRouter,
    audioServiceOrchestrator: AudioServiceOrchestrator,
)
