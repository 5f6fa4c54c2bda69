package com.dalsatro.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import app.ui.compose.HiltRestorePurchaseFragment
import app.subscription.ui.RestorePurchaseScreen
import app.theme.AppTheme

/**
 * Fragment for Restore Purchase screen
 */
@AndroidEntryPoint
class RestorePurchaseFragment : HiltRestorePurchaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The composition is disposed with the fragment's view lifecycle, not when the view leaves
        // the window.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                RestorePurchaseContent()
            }
        }
    }

    /**
     * The restore screen in the app theme (app/ui/compose/RestorePurchaseContentLambda is its
     * compiled form). The screen calls onBack once a purchase is restored; this pops the fragment
     * (decision: the callback's body sits in a merged lambda not in the tree; popBackStack is what
     * the app's other Compose fragments do for their back callbacks).
     */
    @Composable
    private fun RestorePurchaseContent() {
        AppTheme(false) {
            RestorePurchaseScreen(onBack = { parentFragmentManager.popBackStack() })
        }
    }

    /**
     * Empty companion object.
     */
    companion object
}
