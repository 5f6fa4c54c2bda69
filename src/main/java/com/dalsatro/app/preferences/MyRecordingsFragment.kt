package com.dalsatro.app.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.recording2.InjectableFragment
import app.recording2.RecordingsScreenLambda
import dagger.hilt.android.AndroidEntryPoint

/**
 * The user's recordings list. The view is a ComposeView whose content is [RecordingsScreenLambda]:
 * the app theme around MyRecordingsScreen, which reads [viewModel].
 */
@AndroidEntryPoint
class MyRecordingsFragment : InjectableFragment() {

    val viewModel: MyRecordingsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Kind 1 wraps the kind-0 recordings screen in the app theme.
        setContent { RecordingsScreenLambda(this@MyRecordingsFragment, 1).invoke(currentComposer, 0) }
    }
}
