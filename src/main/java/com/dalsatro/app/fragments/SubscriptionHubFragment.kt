/*
 * Shows the subscription management screen as Compose content inside a fragment and adds a way to
 * open the Play Store's subscription page. The four view models are created through viewModels(),
 * so they are scoped to this fragment and outlive configuration changes. onCreateView passes the
 * fragment itself to SubscriptionHubContentLambda inside a ComposeView. openPlaySubscriptions
 * tries the Play Store app first, then any app that handles the general link, then shows a toast.
 */
package com.dalsatro.app.fragments

import app.ui.compose.SubscriptionHubContentLambda
import androidx.compose.runtime.currentComposer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.dalsatro.app.subscription.ui.CancelSubscriptionViewModel
import com.dalsatro.app.subscription.ui.RefundRequestViewModel
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel
import com.dalsatro.app.subscription.ui.android.SubscriptionViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.compose.HiltSubscriptionHubFragment

/**
 * Subscription Hub Fragment
 * 
 * Main subscription management screen.
 * Holds the view models for:
 * - Subscription status and plans
 * - Cancel Subscription
 * - Request Refund
 */
@AndroidEntryPoint
class SubscriptionHubFragment : HiltSubscriptionHubFragment() {

    // ===== View Models =====
    
    val hubViewModel: SubscriptionHubViewModel by viewModels()
    
    val subscriptionViewModel: SubscriptionViewModel by viewModels()
    
    val cancelViewModel: CancelSubscriptionViewModel by viewModels()
    
    val refundViewModel: RefundRequestViewModel by viewModels()
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it
            // follows the fragment's view, not the fragment instance.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                SubscriptionHubContentLambda(this@SubscriptionHubFragment, 1).invoke(currentComposer, 0)
            }
        }
    }
    
    /**
     * Open Google Play Store subscription management page
     */
    fun openPlaySubscriptions() {
        // The package query parameter limits the subscription page to this app's own
        // subscriptions.
        val packageName = requireContext().packageName
        try {
            // Try to open in Play Store app first
            val intent = android.content.Intent(
                android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("https://play.google.com/store/account/subscriptions?package=$packageName")
            )
            // With the intent pinned to the Play Store package, startActivity throws if that app
            // is missing, which moves control to the browser fallback.
            intent.setPackage("com.android.vending")
            startActivity(intent)
        } catch (e: Exception) {
            // Fallback to browser
            try {
                // The fallback drops both the package parameter and the package restriction, so
                // any app that handles the link, such as a browser, may open it.
                val intent = android.content.Intent(
                    android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse("https://play.google.com/store/account/subscriptions")
                )
                // If no app handles even this intent, the inner catch shows a short toast instead
                // of letting the exception escape.
                startActivity(intent)
            } catch (e2: Exception) {
                // Show toast if all else fails
                android.widget.Toast.makeText(
                    requireContext(),
                    "Unable to open Google Play",
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    companion object
}
