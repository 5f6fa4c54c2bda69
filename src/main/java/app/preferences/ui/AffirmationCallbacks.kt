/*
 * Routes a two-argument callback by caseIndex: zero toggles an affirmation with a Boolean, and any
 * other value plays a voice preview with a String.
 */
package app.preferences.ui

import com.dalsatro.app.preferences.MyContentViewModel

class AffirmationCallbacks(val viewModel: MyContentViewModel, val caseIndex: Int) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        val id = p1 as String
        if (caseIndex != 0) {
            viewModel.playVoicePreview(id, p2 as String)
        } else {
            viewModel.toggleAffirmation(id, p2 as Boolean)
        }
    }
}
