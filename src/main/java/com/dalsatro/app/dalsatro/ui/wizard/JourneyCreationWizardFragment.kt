/*
 * Hosts the journey creation wizard as a Compose screen inside a fragment and turns the view
 * model's one-shot events into a paywall dialog, toasts or navigation. onCreateView builds a
 * ComposeView that renders WizardContent with this fragment. onViewCreated then starts collecting
 * events in the view lifecycle scope, registers the back-press callback and requests an insets
 * pass. Navigating to the player clears the shared collection held by the injected ScopeHolder and
 * hands the config over through static fields on DynamicPlayerComposeFragment.
 */
package com.dalsatro.app.dalsatro.ui.wizard

import app.ui.wizard.HiltFragmentBase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.content.ScopeHolder
import app.subscription.ui.PaywallTrigger
import app.ui.wizard.BackPressCallback
import app.ui.wizard.NavigateToAffirmationsCollection
import app.ui.wizard.NavigateToPlayer
import app.ui.wizard.ShowMessage
import app.ui.wizard.ShowPaywallAction
import app.ui.wizard.WizardEvent

/**
 * Journey creation wizard host. Subscribes to [JourneyCreationWizardViewModel.events] and
 * acts on one-shot navigation/paywall signals using [ScopeHolder] for the
 * shared affirmation collection.
 */
@AndroidEntryPoint
class JourneyCreationWizardFragment : HiltFragmentBase() {

    /**
     * Scoped to this fragment through viewModels(); it supplies the events flow collected in
     * observeEvents and is refreshed in onResume.
     */
    val viewModel: JourneyCreationWizardViewModel by viewModels()

    /**
     * Holds the shared collection scope; its value is reset to an empty list before navigating to
     * the player.
     */
    @Inject
    lateinit var collectionSessionScope: ScopeHolder

    /** Maps one-shot [WizardEvent]s to navigation, messages and the paywall. */
    fun handleEvent(event: WizardEvent) {
        // Every event is dropped, including toasts and the paywall, when the fragment has no
        // activity or its host is not a FocusActivity.
        val activity = activity as? FocusActivity ?: return
        when (event) {
            is ShowPaywallAction -> {
                // Shown through the child fragment manager under the tag "paywall_dialog", so the
                // dialog is owned by this fragment rather than the activity.
                PaywallDialogFragment.createWithTrigger(PaywallTrigger.gateForFeature(event.feature))
                    .show(childFragmentManager, "paywall_dialog")
            }
            is ShowMessage -> {
                android.widget.Toast
                    .makeText(requireContext(), event.message, android.widget.Toast.LENGTH_SHORT)
                    .show()
            }
            is NavigateToPlayer -> {
                // Clear the shared collection before starting the player with this config
                collectionSessionScope.scope.value = emptyList<Any>()
                // The config and auto-start flag go through static fields on the player fragment,
                // not the arguments bundle, and are set ahead of the navigation call.
                DynamicPlayerComposeFragment.pendingConfig = event.config
                DynamicPlayerComposeFragment.pendingAutoStart = true
                // Only the journey name travels in the bundle, and it is always the fixed title
                // "Custom Journey".
                val args = Bundle().apply { putString("journey_name", "Custom Journey") }
                activity.navigateToFragment("dynamic_player", args)
            }
            is NavigateToAffirmationsCollection -> {
                activity.navigateToMyContentCollection(event.slug)
            }
        }
    }

    /**
     * Collection is cancelled when the view is destroyed and starts again for each new view,
     * because onViewCreated calls this every time.
     */
    private fun observeEvents() {
        viewModel.events
            .onEach { handleEvent(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Binding the callback to viewLifecycleOwner removes it with the view, so recreating the view
     * does not stack extra callbacks.
     */
    private fun registerBackPressConfirmation() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressCallback(this, 0),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Disposes the composition when the view tree lifecycle is destroyed, which matches the
        // fragment's view lifetime.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                WizardContent(fragment = this@JourneyCreationWizardFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the profile is reloaded after returning from the paywall, the
        // player or another screen.
        viewModel.refreshProfile()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls use viewLifecycleOwner, which only exists once onCreateView has returned a
        // view, so they belong here and not in onCreate.
        observeEvents()
        registerBackPressConfirmation()
        // Request an inset pass once the view is attached
        if (view.isAttachedToWindow) {
            ViewCompat.requestApplyInsets(view)
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself first, so it requests insets only once even if
                    // the view is attached again later.
                    view.removeOnAttachStateChangeListener(this)
                    ViewCompat.requestApplyInsets(view)
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }
    }

    companion object
}
