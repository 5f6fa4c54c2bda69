/*
 * Shows a list of currency labels built from CurrencyResolver.currencyOptions. Tapping one finds
 * the first PaywallDialogFragment among the parent fragment manager's fragments. In that
 * fragment's lifecycle scope, it then saves the tapped option's code as the preferred currency. If
 * no paywall is attached, the tap only closes the list.
 */
package app.subscription.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.billing.CurrencyResolver
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import kotlinx.coroutines.launch

/**
 * The paywall's currency picker: lists [CurrencyResolver.currencyOptions] and stores the chosen
 * code as the preferred currency through the open paywall's repository.
 */
class CurrencyDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val options = CurrencyResolver.currencyOptions
        return AlertDialog.Builder(requireContext())
            .setItems(options.map { CurrencyResolver.displayLabel(it.code) }.toTypedArray()) { _, which ->
                val paywall = parentFragmentManager.fragments.filterIsInstance<PaywallDialogFragment>().firstOrNull()
                // The save runs in the paywall's scope rather than this dialog's, because this
                // dialog closes once an item is tapped. The index which matches options because
                // the labels were built from that same list in order.
                paywall?.lifecycleScope?.launch { paywall.userPreferencesRepository.savePreferredCurrency(options[which].code) }
            }
            .create()
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // The tag is fixed, so a fragment manager can look up this dialog under that name.
            CurrencyDialog().show(fragmentManager, "currency_dialog")
        }
    }
}
