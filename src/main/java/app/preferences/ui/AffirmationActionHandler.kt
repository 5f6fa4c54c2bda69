/*
 * Forwards an affirmation item's callback value to the view model, chosen by actionKind.
 */
package app.preferences.ui

import com.dalsatro.app.preferences.MyContentViewModel

/**
 * 肯定语项交互回调: actionKind 为 0 时切换选中状态, 否则试听声音预览
 */
class AffirmationActionHandler(
    private val viewModel: MyContentViewModel,
    private val affirmationId: String,
    private val actionKind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (actionKind) {
            // Kind 0 expects a Boolean and other kinds a String; any other type throws
            // ClassCastException.
            0 -> viewModel.toggleAffirmation(affirmationId, p1 as Boolean)
            else -> viewModel.playVoicePreview(affirmationId, p1 as String)
        }
    }
}
