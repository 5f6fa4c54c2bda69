/*
 * Acts as a single (Any) -> Unit callback whose fixed selector picks which view model method
 * receives the value. The value is cast to that method's parameter type, so a value of the wrong
 * type throws ClassCastException.
 */
package app.preferences.ui

import app.audio.spatial.FilterProfile
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import com.dalsatro.app.preferences.RecordingSheetViewModel

class RecordingSheetCallback(
    private val viewModel: RecordingSheetViewModel,
    private val selector: Int
) : ((Any) -> Unit) {
    override fun invoke(value: Any) {
        // Selectors 0 to 6 each map to one method, and any other number, negatives included, plays
        // a reference voice.
        when (selector) {
            0 -> viewModel.dismissRecordingTips(value as Boolean)
            1 -> viewModel.selectPerspective(value as Perspective)
            2 -> viewModel.setTrimStart(value as Float)
            3 -> viewModel.setVoiceProfile(value as FilterProfile)
            4 -> viewModel.setTrimEnd(value as Float)
            5 -> viewModel.setNoiseGateThreshold(value as Float)
            6 -> viewModel.setVolumeGain(value as Float)
            else -> viewModel.playReference(value as ReferenceVoice)
        }
    }
}
