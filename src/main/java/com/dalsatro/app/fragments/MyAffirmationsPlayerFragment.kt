/*
 * Plays one saved affirmation. The fragment reads its id and auto-play flag from the arguments,
 * asks the view model to load it, and shows the player in a Compose view. A lifecycle collector
 * runs in the view lifecycle scope for as long as the view lives, and playback is stopped when the
 * view is destroyed.
 */
package com.dalsatro.app.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalsatro.app.affirmation.ui.android.AffirmationPlayerComposeViewModel
import app.ui.compose.HiltMyAffirmationsPlayerFragment
import app.ui.compose.MyAffirmationsLifecycleCollector
import app.ui.compose.MyAffirmationsPlayerComposable
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MyAffirmationsPlayerFragment : HiltMyAffirmationsPlayerFragment() {

    val viewModel: AffirmationPlayerComposeViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // MyAffirmationsPlayerComposable is the compiled composable body (Function2 of
            // composer and change flags); mode 1 wraps the player (mode 0) in the app theme.
            setContent { MyAffirmationsPlayerComposable(this@MyAffirmationsPlayerFragment, 1).invoke(currentComposer, 0) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadAffirmation()
        viewLifecycleOwner.lifecycleScope.launch {
            MyAffirmationsLifecycleCollector(this@MyAffirmationsPlayerFragment).invoke(this)
        }
    }

    override fun onDestroyView() {
        // Stopped before super.onDestroyView, while the view still exists, so playback does not
        // carry on after the screen is gone.
        viewModel.stop()
        super.onDestroyView()
    }

    /**
     * With the string "42" under affirmation_id, getLong finds no long and returns the -1 default,
     * takeIf turns that into null, and the string parse yields 42. A non-numeric or absent value
     * leaves null, and loading is skipped with an error log.
     */
    private fun loadAffirmation() {
        // The id may be passed as a long or as a string
        val affirmationId = arguments?.getLong(ARG_AFFIRMATION_ID, -1)?.takeIf { it != -1L }
            ?: (arguments?.getString(ARG_AFFIRMATION_ID)?.toLongOrNull())
        // Auto-play is off unless the arguments turn it on, and also off when there are no
        // arguments at all.
        val autoPlay = arguments?.getBoolean(ARG_AUTO_PLAY, false) ?: false
        // The -1 check also rejects the string "-1", which parses to -1.
        if (affirmationId == null || affirmationId == -1L) {
            Log.e(TAG, "Missing or invalid affirmation_id in arguments")
            return
        }
        viewModel.loadAffirmation(affirmationId, autoPlay)
    }

    companion object {
        private const val TAG = "MyAffirmationsPlayerFrag"
        private const val ARG_AFFIRMATION_ID = "affirmation_id"
        private const val ARG_AUTO_PLAY = "auto_play"
    }
}
