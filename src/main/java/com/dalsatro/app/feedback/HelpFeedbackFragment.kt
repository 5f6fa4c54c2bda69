/*
 * Hosts the help and feedback screen as a Compose view inside a fragment. It reads the opening tab
 * and bug category from its arguments and hands them, with itself, to HelpFeedbackScreenContent,
 * which can call back into navigateBack and sendSupportEmail. The view model is scoped to this
 * fragment through viewModels().
 */
package com.dalsatro.app.feedback

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.feedback.ui.HelpFeedbackFragmentBase
import app.feedback.ui.HelpFeedbackScreenContent

/**
 * Help & Feedback screen.
 */
@AndroidEntryPoint
class HelpFeedbackFragment : HelpFeedbackFragmentBase() {

    /**
     * Argument keys for the fragment's bundle; TAB_BUG and TAB_FEEDBACK are the values expected
     * under ARG_INITIAL_TAB.
     */
    companion object {
        const val ARG_INITIAL_TAB = "initial_tab"
        const val ARG_BUG_CATEGORY = "bug_category"
        const val TAB_BUG = "bug"
        const val TAB_FEEDBACK = "feedback"
    }

    val viewModel: HelpFeedbackViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Both are null when no arguments were set or the key is absent, and they are read only
        // when the view is created.
        val initialTab = arguments?.getString(ARG_INITIAL_TAB)
        val bugCategory = arguments?.getString(ARG_BUG_CATEGORY)

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed, not
            // when the view detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                HelpFeedbackScreenContent(
                    fragment = this@HelpFeedbackFragment,
                    initialTab = initialTab,
                    bugCategory = bugCategory,
                )
            }
        }
    }

    /** Leaves the screen for the one below it. */
    fun navigateBack() {
        parentFragmentManager.popBackStack()
    }

    /** Opens an email app addressed to support (the address the email card shows). */
    fun sendSupportEmail() {
        // ACTION_SENDTO with a mailto URI only resolves to mail-handling apps, and the catch shows
        // a short toast instead of crashing.
        try {
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@helpdesk.example")))
        } catch (e: Exception) { // no app can handle the mail intent
            Toast.makeText(requireContext(), "Unable to open email", Toast.LENGTH_SHORT).show()
        }
    }
}
