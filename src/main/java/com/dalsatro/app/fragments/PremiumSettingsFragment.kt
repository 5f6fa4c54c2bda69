package com.dalsatro.app.fragments

import app.ui.compose.HiltBaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.subscription.ui2.SubscriptionScreen
import app.theme.AppTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PremiumSettingsFragment : HiltBaseFragment() {

    companion object {
        private const val TAG = "PremiumSettingsFrag"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // The composition is disposed with the view tree lifecycle, not on detach.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // The screen receives the fragment itself rather than a view model.
        setContent { PremiumSettingsScreen(this@PremiumSettingsFragment) }
    }
}

/**
 * The subscription screen in the app theme (app/ui/compose/PremiumSettingsComposable is its
 * compiled form: SubscriptionScreen with the default view model and a back callback remembered per
 * fragment). Dismissing pops the fragment (decision: the callback's body sits in a merged lambda
 * not in the tree; popBackStack is what the app's other Compose fragments do).
 */
@Composable
private fun PremiumSettingsScreen(fragment: PremiumSettingsFragment) {
    val onBack = remember(fragment) { { fragment.parentFragmentManager.popBackStack(); Unit } }
    AppTheme(false) {
        SubscriptionScreen(onDismiss = onBack)
    }
}
