/*
 * Turns a layer uid into a TesterAction for callback, deciding from the solo or mute set of the
 * state given at construction.
 */
package app.tester.ui

import app.ui.model.TesterAction
import app.ui.model.TesterUiState

// kind 0 toggles solo for a layer, any other kind toggles its mute
class LayerSelectAction private constructor(

    val kind: Int,

    val state: TesterUiState,

    val callback: (TesterAction) -> Unit

) : (String) -> Unit {

    /**
     * Argument order picks the mode: callback first gives kind 1 (mute), state first gives kind 0
     * (solo).
     */
    constructor(callback: (TesterAction) -> Unit, state: TesterUiState) : this(1, state, callback)

    constructor(state: TesterUiState, callback: (TesterAction) -> Unit) : this(0, state, callback)

    override fun invoke(p1: String) = when (kind) {

        0 -> if ((p1 in state.soloedLayers)) callback(TesterAction.ResetSessionAction) else callback(TesterAction.SoloLayer(layerUid = p1))

        else -> callback(TesterAction.MuteLayer(layerUid = p1, muted = p1 !in state.mutedLayers))

    }

}
