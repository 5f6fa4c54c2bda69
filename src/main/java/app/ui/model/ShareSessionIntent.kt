/*
 * UiAction carrying the already-built text to hand to a share action for a session.
 */
package app.ui.model

data class ShareSessionIntent(val shareText: String) : UiAction
