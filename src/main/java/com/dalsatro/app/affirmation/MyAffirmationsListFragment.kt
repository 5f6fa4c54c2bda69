/*
 * Hosts the affirmations list screen in a ComposeView and connects it to Android UI that needs a
 * Context. A delete request from the screen opens a confirmation dialog. The dialog's Delete
 * button sends UIAction.Delete to AffirmationsListComposeViewModel. The view model answers through
 * its events flow, which the fragment collects while its view exists and turns into a snackbar or
 * a tab switch. The list is refreshed on every onResume, and the action bar title is set once the
 * view is created.
 */
package com.dalsatro.app.affirmation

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
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.affirmation.ui.android.AffirmationsListComposeViewModel
import com.dalsatro.app.affirmation.ui.android.AffirmationsListScreen
import com.dalsatro.app.affirmation.ui.model.UIAction
import com.dalsatro.app.affirmation.ui.model.UIEvent
import app.i18n.CatalogLoader
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Fragment for displaying user's own affirmations
 */
@AndroidEntryPoint
class MyAffirmationsListFragment : HiltEntryPointFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so the same instance survives
     * configuration changes and is reused by each onResume refresh.
     */
    val viewModel: AffirmationsListComposeViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // The composition is tied to the fragment's view lifecycle rather than the fragment's. It
        // is disposed when the view is destroyed, even if the fragment stays on the back stack.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            // The delete callback carries the item id and text out of Compose so the dialog can be
            // built here with the fragment's Context.
            AffirmationsListScreen(
                viewModel = viewModel,
                onDeleteRequest = { itemId, itemText -> showDeleteConfirmation(itemId, itemText) }
            )
        }
        return composeView
    }

    /**
     * This also runs on first display, so together with the view model's init the load runs twice
     * when the screen first opens.
     */
    override fun onResume() {
        super.onResume()
        // Reload affirmations when returning to this screen
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Update ActionBar title
        (activity as? FocusActivity)?.supportActionBar?.apply {
            title = CatalogLoader.translate("My Affirmations")
            show()
        }

        // Forward one-off view model events to the UI
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection runs in the view lifecycle scope, so it is cancelled with the view.
            // Events come from a buffered channel, so each one reaches a single collector, and
            // events sent while no view is collecting wait in the buffer for the next one.
            viewModel.events.collect { event -> handleEvent(event) }
        }
    }

    fun handleEvent(event: UIEvent) {
        // Deleted switches to the "my_content" tab; Confirmed shows a snackbar, but only while the
        // fragment still has a view.
        when (event) {
            is UIEvent.Deleted -> {
                // Navigate to the my-content tab when hosted in FocusActivity
                val focusActivity = activity as? FocusActivity
                // Under any activity other than FocusActivity, the Deleted event has no effect.
                if (focusActivity != null) {
                    focusActivity.navigateToFragment("my_content")
                }
            }
            
            is UIEvent.Confirmed -> {
                // Show success message
                view?.let { v ->
                    Snackbar.make(v, "Affirmation deleted", Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }


    private fun showDeleteConfirmation(itemId: Long, itemText: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Delete Affirmation?")
            .setMessage("Are you sure you want to delete this affirmation?\n\n\"$itemText...\"")
            .setPositiveButton("Delete") { _, _ ->
                viewModel.onAction(UIAction.Delete(itemId))
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    companion object {
        private const val TAG = "MyAffirmationsListFrag"
    }
}
