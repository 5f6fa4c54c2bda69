/*
 * Shows a frameless full-screen dialog that hosts the activation-stalled Compose content for one
 * intent id. newInstance stores the id in the fragment arguments and onCreateView reads it back,
 * so the dialog should be built through newInstance. The composition is disposed when the view
 * tree's lifecycle is destroyed, not on detach.
 */
package com.dalsatro.app.subscription.ui

import app.subscription.ui.HiltFragmentBase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.premium.PremiumManager
import app.subscription.ui.ActivationStalledDialogContent

@AndroidEntryPoint
class ActivationStalledDialog : HiltFragmentBase() {

    @Inject lateinit var premiumManager: PremiumManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog window is built.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Without arguments or the key, the content receives the empty string rather than
            // null.
            val id = arguments?.getString(ARG_INTENT_ID).orEmpty()
            // Variant 1: the stalled content in the light app theme.
            setContent { ActivationStalledDialogContent(id, this@ActivationStalledDialog, this, 1).invoke(currentComposer, 0) }
        }
    }

    companion object {
        const val TAG = "activation_stalled_dialog"
        private const val ARG_INTENT_ID = "intent_id"

        fun newInstance(intentId: String) = ActivationStalledDialog().apply {
            // Arguments are restored by the framework on recreation, so the id survives
            // configuration changes.
            arguments = Bundle().apply { putString(ARG_INTENT_ID, intentId) }
        }
    }
}
