/*
 * Shows the Compose restore prompt and, from openBackupRestore, swaps the prompt for the
 * backup_restore screen. It does this by popping the top back-stack entry and then navigating.
 */
package com.dalsatro.app.backup.ui

import androidx.compose.runtime.currentComposer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.backup.ui.HiltRestorePromptFragment
import app.backup.ui.RestorePromptContent
import com.dalsatro.app.FocusActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RestorePromptFragment : HiltRestorePromptFragment() {
    fun openBackupRestore() {
        // Does nothing when the host is not a FocusActivity.
        val activityRef = activity as? FocusActivity ?: return
        // popBackStackImmediate() runs on the fragment manager before navigation, so it acts on the stack as it was
        // before the new fragment is added.
        activityRef.supportFragmentManager.popBackStackImmediate()
        activityRef.navigateToFragment("backup_restore")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        // The composition is released when the view's lifecycle is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent { RestorePromptContent(this, 1).invoke(currentComposer, 0) }
        return composeView
    }

    companion object
}
