/*
 * Hosts the FAQ screen in a fragment. onCreateView builds a ComposeView, wraps FaqScreen in
 * DalsatroTheme and passes it three FeedbackActionLambda callbacks bound to this fragment.
 */
package app.feedback.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.theme.DalsatroTheme

/**
 * Fragment whose UI is a ComposeView disposed together with the view tree lifecycle.
 */
class FeedbackFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // requireContext throws if the fragment is not attached, but onCreateView runs only while
        // it is attached.
        val context = requireContext()
        val result =
            ComposeView(context).apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    DalsatroTheme(false) {
                        // The arguments go in the order of their action codes: 0 pops the back
                        // stack, 1 opens "help_feedback", and 2 opens mail compose, as does any
                        // code other than 0 and 1.
                        FaqScreen(
                            FeedbackActionLambda(this@FeedbackFragment, 0),
                            FeedbackActionLambda(this@FeedbackFragment, 1),
                            FeedbackActionLambda(this@FeedbackFragment, 2),
                        )
                    }
                }
            }
        return result
    }
}
