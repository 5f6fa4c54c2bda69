/*
 * Shows a recovery credential taken from the fragment arguments in a composed view. It picks title
 * and body strings by the credential's type and hands this fragment to RecoverySaveDialogContent.
 */
package com.dalsatro.app.subscription.ui

import app.subscription.ui.RecoverySaveDialogBase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import com.dalsatro.app.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.subscription.ui.CopyableValueModel
import app.subscription.ui.RecoveryCredentialType
import app.premium.PremiumManager
import app.subscription.ui.RecoverySaveDialogContent

/**
 * Dialog presenting the recovery credential, tagged STRIPE for `cus_` ids and GIFT_OR_SOCIAL
 * otherwise.
 */
@AndroidEntryPoint
class RecoverySaveDialogFragment : RecoverySaveDialogBase() {
    @Inject lateinit var premiumManager: PremiumManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Surrounding whitespace is removed, and a missing argument becomes an empty string that
        // is marked isUnavailable below.
        val credential = arguments?.getString(ARG_CREDENTIAL)?.trim().orEmpty()
        // The prefix test runs on the trimmed value, so "  cus_123 " becomes "cus_123" and is
        // STRIPE, while an empty credential fails the test and is GIFT_OR_SOCIAL.
        val credentialType =
            if (credential.startsWith("cus_")) RecoveryCredentialType.STRIPE
            else RecoveryCredentialType.GIFT_OR_SOCIAL

        // Label and value both carry the same trimmed credential string.
        val copyableCredential = CopyableValueModel(
            label = credential,
            value = credential,
            credentialType = credentialType,
            isUnavailable = credential.isEmpty(),
        )

        // An unavailable, empty credential is never STRIPE, so it always gets the backup title and
        // body.
        val titleRes = if (credentialType == RecoveryCredentialType.STRIPE)
            R.string.paywall_recovery_save_title_stripe
        else
            R.string.paywall_recovery_save_title_backup
        val bodyRes = if (credentialType == RecoveryCredentialType.STRIPE)
            R.string.paywall_recovery_save_body_stripe
        else
            R.string.paywall_recovery_save_body_backup

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, so it
            // does not outlive the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Mode 1: the recovery dialog in the light app theme; copy, share and dismiss act on
                // this fragment.
                RecoverySaveDialogContent(titleRes, bodyRes, copyableCredential, this@RecoverySaveDialogFragment, 1)
                    .invoke(currentComposer, 0)
            }
        }
    }

    companion object {
        const val TAG = "recovery_save_dialog"
        private const val ARG_CREDENTIAL = "credential"
    }
}
