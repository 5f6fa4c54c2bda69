/*
 * Shows the post-purchase celebration as a borderless full-screen dialog. Its Compose body is
 * built from the tier and trial details in the fragment arguments, and the fragment passes itself
 * to PurchaseDialogContent.
 */
package com.dalsatro.app.subscription.ui

import app.subscription.ui.PurchaseCelebrationDialogBase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import app.billing.SubscriptionTier
import dagger.hilt.android.AndroidEntryPoint
import app.subscription.ui.PurchaseDialogContent

@AndroidEntryPoint
class PurchaseCelebrationDialog : PurchaseCelebrationDialogBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate, before the dialog is built, so the no-frame full-screen style takes
        // effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A missing tier argument becomes "PREMIUM". A name that matches no SubscriptionTier makes
        // valueOf throw, and runCatching turns that into PREMIUM.
        val tier = runCatching {
            SubscriptionTier.valueOf(
                arguments?.getString(ARG_TIER) ?: "PREMIUM",
            )
        }.getOrDefault(SubscriptionTier.PREMIUM)
        // Without arguments the dialog shows a non-trial purchase with 0 trial days.
        val isTrial = arguments?.getBoolean(ARG_IS_TRIAL, false) ?: false
        val trialDays = arguments?.getInt(ARG_TRIAL_DAYS, 0) ?: 0
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Kind 1: the celebration in the light app theme; its done button dismisses this dialog.
                PurchaseDialogContent(tier, isTrial, trialDays, this@PurchaseCelebrationDialog, 1).invoke(currentComposer, 0)
            }
        }
    }

    companion object {
        const val TAG = "purchase_celebration_dialog"
        private const val ARG_TIER = "tier"
        private const val ARG_IS_TRIAL = "is_trial"
        private const val ARG_TRIAL_DAYS = "trial_days"
    }
}
