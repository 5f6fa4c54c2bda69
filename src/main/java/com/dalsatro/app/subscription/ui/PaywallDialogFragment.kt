/*
 * Shows the hard paywall as a borderless full-screen dialog whose body is composed by
 * PaywallDialogContent, which receives this fragment. onCreate resolves the trigger from the
 * arguments. On a fresh start it also consumes one value from a private preferences counter and
 * logs an impression. The value is kept in lastViewIndex and carried through saved state, so a
 * recreated dialog neither reads the counter again nor logs twice. Every dismissal posts a
 * fragment result under REQUEST_KEY to the parent fragment manager.
 */
package com.dalsatro.app.subscription.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.billing.OfferCache
import app.billing.SubscriptionDetailsCache
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.subscription.ui.PaywallAngle
import app.subscription.ui.PaywallTrigger
import app.config.CurrencyRepository
import app.subscription.ui.PaywallDialogContent
import app.subscription.ui.PaywallDialogFragmentBase
import app.telemetry.Telemetry

@AndroidEntryPoint
class PaywallDialogFragment : PaywallDialogFragmentBase() {

    @Inject lateinit var attributedOfferStore: OfferCache
    @Inject lateinit var eventPoster: Telemetry
    @Inject lateinit var subscriptionDetailsCache: SubscriptionDetailsCache
    @Inject lateinit var userPreferencesRepository: CurrencyRepository

    /**
     * Defaults to GENERIC; onCreate replaces it only when the trigger argument is present.
     */
    var trigger: PaywallTrigger = PaywallTrigger.GENERIC
    var angle: PaywallAngle = PaywallAngle.CATEGORY_OF_ONE

    /**
     * Counter value read when this dialog was first shown, restored from STATE_VIEW_INDEX after
     * recreation.
     */
    private var lastViewIndex = 0

    // Returns the stored paywall view count and increments it for the next showing.
    private fun nextRotationIndex(): Int {
        val prefs = requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val count = prefs.getInt(KEY_VIEW_COUNT, 0)
        // apply() writes in the background, so the increment may not be on disk yet when this
        // returns; a stored count of 3 returns 3 and stores 4.
        prefs.edit().putInt(KEY_VIEW_COUNT, count + 1).apply()
        return count
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // A missing argument leaves trigger at GENERIC, and a name that matches no constant, such
        // as one stored before an enum rename, also falls back to GENERIC instead of throwing.
        arguments?.getString(ARG_TRIGGER)?.let { triggerStr ->
            trigger = try { PaywallTrigger.valueOf(triggerStr) } catch (e: IllegalArgumentException) { PaywallTrigger.GENERIC }
        }
        // Only a first creation advances the counter and logs paywall_impression; a recreation
        // after rotation or process death takes the else branch.
        if (savedInstanceState == null) {
            val idx = nextRotationIndex()

            angle = PaywallAngle.YOUR_VOICE
            lastViewIndex = idx
            // Values are lowercased enum names, so the trigger GENERIC is sent as generic.
            eventPoster.trackEvent(
                "paywall_impression",
                mapOf(
                    "type" to "hard",
                    "trigger" to trigger.name.lowercase(),
                    "angle" to angle.name.lowercase(),
                ),
            )
        } else {
            lastViewIndex = savedInstanceState.getInt(STATE_VIEW_INDEX, 0)

            angle = PaywallAngle.YOUR_VOICE
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back press can cancel the dialog, but taps outside it cannot.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            // Dimming is enabled with an amount of 0, so nothing behind is darkened; with the
            // transparent background and MATCH_PARENT layout the composed content fills the
            // screen.
            addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0f)
            setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            )
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle rather than when the
            // view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PaywallDialogContent(this@PaywallDialogFragment)
            }
        }

    /**
     * Cancelling by back press also ends here, so the parent receives dismissed=true for either
     * path.
     */
    override fun onDismiss(dialog: android.content.DialogInterface) {
        // Notify the parent that the paywall was dismissed.
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY,
            bundleOf(RESULT_DISMISSED to true),
        )
        super.onDismiss(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the index lets onCreate restore it without consuming another counter value.
        outState.putInt(STATE_VIEW_INDEX, lastViewIndex)
    }

    companion object {
        private const val ARG_TRIGGER = "paywall_trigger"
        private const val ARG_START_IN_REDEEM = "paywall_start_in_redeem"
        private const val STATE_VIEW_INDEX = "paywall_view_index"
        private const val PREFS_NAME = "paywall_rotation"
        private const val KEY_VIEW_COUNT = "view_count"

        /**
         * Public so the parent can register a result listener under this key and read
         * RESULT_DISMISSED as a Boolean.
         */
        const val REQUEST_KEY = "paywall_dialog_dismissed"
        const val RESULT_DISMISSED = "dismissed"

        /**
         * The trigger is stored as its enum name under [ARG_TRIGGER], so renaming a constant
         * changes the stored value.
         */
        @JvmStatic
        fun createWithTrigger(trigger: PaywallTrigger): PaywallDialogFragment =
            PaywallDialogFragment().apply { arguments = bundleOf(ARG_TRIGGER to trigger.name) }
    }
}
