package contextmenu

import androidx.compose.ui.platform.ComposeView
import com.dalsatro.app.FocusActivity

/**
 * Binds FocusActivity's full-screen context-menu layer. No screen of the app opens a context menu
 * through it, so the layer composes nothing and stays transparent over the content.
 */
fun bindFocusActivityState(activity: FocusActivity, host: ComposeView?) {
    host?.setContent { }
}
