/*
 * Pushes a StopRequestedEvent onto the static player view model's _events flow from a suspending
 * caller.
 */
package app.journey.ui

import app.ui.model.StopRequestedEvent
import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel

suspend fun emitStopEvent(model: StaticJourneyPlayerViewModel) { model._events.emit(StopRequestedEvent) }
