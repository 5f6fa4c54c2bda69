/*
 * Hosts the Compose education screen inside a fragment by returning a ComposeView as its view.
 * Back and notifications navigation are handed to the screen as NavigationAction objects built
 * around this fragment. Once the view exists, window insets are requested either at once or after
 * the view attaches.
 */
package app.education.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.theme.AppTheme
import app.ui.wizard.OneShotAttachListener

/**
 * Full "How it works" hub, hosted in a [ComposeView].
 */
class EducationFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Keeps the composition across detach and reattach, and disposes it only when the
        // fragment's view lifecycle is destroyed.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
            AppTheme(false) {
                // Kind 0 pops the parent back stack, and kind 1 opens notifications.
                DalsatroEducationScreen(
                    onBack = NavigationAction(this@EducationFragment, 0),
                    onOpenNotifications = NavigationAction(this@EducationFragment, 1),
                )
            }
        }
    }

    // Applies the view helper right away when attached, otherwise once the view attaches.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (view.isAttachedToWindow) {
            // Asks the framework to dispatch window insets again so the composed content receives
            // them.
            ViewCompat.requestApplyInsets(view)
        } else {
            view.addOnAttachStateChangeListener(OneShotAttachListener(1, view))
        }
    }
}
