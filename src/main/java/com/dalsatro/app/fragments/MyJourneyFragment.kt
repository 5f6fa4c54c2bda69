/*
 * Hosts the my-journey screen as a Compose view with no state or logic of its own. Its composition
 * is disposed when the fragment's view lifecycle is destroyed.
 */
package com.dalsatro.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ui.compose.HiltMyJourneyFragment
import app.ui.compose.MyJourneyScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MyJourneyFragment : HiltMyJourneyFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent { MyJourneyScreen() }
        }
    }

    companion object
}
