/*
 * Hosts the blitz recording screen in a ComposeView themed by DalsatroTheme. Once the view exists,
 * it starts the queue build and forwards each view-model event to BlitzActionCollector. The view
 * model outlives view recreation, so the queue is built only while the state still shows loading.
 */
package com.dalsatro.app.recording.blitz

import app.ui2.HiltEntryPointFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.affirmation2.BlitzActionCollector
import app.affirmation2.BlitzRecordingScreen
import app.theme.DalsatroTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** The blitz recording screen; its events open the player or go back (BlitzActionCollector). */
@AndroidEntryPoint
class BlitzRecordingFragment : HiltEntryPointFragment() {

    private val viewModel: BlitzRecordingViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the ComposeView detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { DalsatroTheme(false) { BlitzRecordingScreen(viewModel) } }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The queue is built once, from the favourited ids FocusActivity hands in.
        if (viewModel.uiState.value.isLoading) viewModel.buildQueue(arguments?.getStringArrayList("favourited_ids").orEmpty(), null, null, 0)
        val collector = BlitzActionCollector(this)
        // Collection is tied to the view's lifecycle and stops when the view is destroyed. A
        // recreated view starts a fresh collector on the same events flow.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { collector.collect(it) }
        }
    }
}
