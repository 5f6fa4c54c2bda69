/*
 * Emits the PresetRefreshEvent object on the view model's _events flow.
 */
package app.journey.ui

import app.ui.model.PresetRefreshEvent
import com.dalsatro.app.journey.ui.android.PresetSelectorViewModel

internal suspend fun PresetSelectorViewModel.PresetRefreshEmitter() {
    _events.emit(PresetRefreshEvent)
}
