/*
 * Hosts ConfirmingContent in a ComposeView inside a frameless full-screen dialog. Style and
 * cancelability are set in onCreate, before the dialog is built, and the composition is disposed
 * when the view tree's lifecycle is destroyed. newInstance sets no arguments, so the dialog keeps
 * no state of its own across recreation.
 */
package com.dalsatro.app.subscription.ui

import app.subscription.ui.PaymentConfirmingDialogBase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.subscription.ui.ConfirmingContent
import app.theme.AppTheme

/** Full-screen, non-cancelable dialog shown while a payment is being confirmed. */
@AndroidEntryPoint
class PaymentConfirmingDialog : PaymentConfirmingDialogBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // Back presses and outside touches cannot close it, so whoever shows it must dismiss it in
        // code once confirmation ends.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // In the light app theme, like the other purchase dialogs.
            setContent { AppTheme(false) { ConfirmingContent() } }
        }
    }

    companion object {
        const val TAG = "payment_confirming_dialog"

        /**
         * The instance carries no arguments, so the content depends on nothing passed in.
         */
        fun newInstance() = PaymentConfirmingDialog()
    }
}
