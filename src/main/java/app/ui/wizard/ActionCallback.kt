/*
 * Routes one wizard callback through an integer kind fixed at construction, forwarding each input
 * to a single delegate and updating a shared state holder. Kinds 1 to 4 forward the input and then
 * reset the state to false, kind 0 may record a slug and emoji pair, and any other kind toggles a
 * sound preview.
 */
package app.ui.wizard

import alarm.ui.AlarmIntent.ClearAction
import alarm.ui.PreviewSound
import androidx.compose.runtime.MutableState

/**
 * Single dispatcher for the wizard's action callbacks,
 * choosing its behaviour by [kind].
 */
private class ActionCallback(
    private val kind: Int,
    private val busyState: MutableState<Any>,
    private val delegate: (Any?) -> Unit,
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> { // WizardAction
                val action = input as WizardAction
                if (action is PeekCategory) {
                    // The strong_content slug makes the delegate receive two calls: first the
                    // collection opener, then the action itself.
                    if (action.slug == "strong_content") {
                        delegate(OpenAffirmationsCollection(action.slug))
                    } else {
                        busyState.value = action.slug to action.emoji
                    }
                    delegate(action)
                    return
                }
                delegate(action)
            }
            1 -> { // SelectMusicTrack
                delegate(SelectMusicTrack(input as String))
                busyState.value = false
            }
            2 -> {
                input as String
                delegate(input)
                busyState.value = false
            }
            3 -> {
                input as Long
                delegate(input)
                busyState.value = false
            }
            4 -> {
                input as String
                delegate(input)
                busyState.value = false
            }
            else -> { // toggles the sound preview
                val soundKey = input as String
                // The state must hold a Boolean here. True sends ClearAction and stores false,
                // while false sends PreviewSound and stores true, so repeated calls alternate.
                val isBusy = busyState.value as Boolean
                if (isBusy) {
                    delegate(ClearAction)
                    busyState.value = false
                } else {
                    delegate(PreviewSound(soundKey))
                    busyState.value = true
                }
            }
        }
    }
}
