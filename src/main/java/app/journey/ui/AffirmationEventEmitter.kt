/*
 * Pushes a single BackEvent into the create-affirmation view model's event stream.
 */
package app.journey.ui

import com.dalsatro.app.journey.ui.android.CreateAffirmationViewModel

internal suspend fun affirmationEventEmitter(model: CreateAffirmationViewModel) {
    model._events.emit(BackEvent)
}
