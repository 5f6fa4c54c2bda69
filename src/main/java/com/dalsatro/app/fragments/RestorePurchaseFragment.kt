package com.dalsatro.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import app.ui.compose.HiltRestorePurchaseFragment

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
     * Empty companion object.
     */
    companion object
}
