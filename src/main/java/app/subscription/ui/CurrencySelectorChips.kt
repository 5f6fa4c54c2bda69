/*
 * Renders the currency choice for checkout prices: a label, a wrapping row of filter chips built
 * from CurrencyResolver.currencyOptions, and a footer string. The caller holds the selection. The
 * chips only compare the passed selectedCurrency with each option code and report taps through
 * onSelectCurrency, so the caller must feed the new code back in for the highlight to move.
 * LockedBillingCurrencyLabel shows a single line of text in place of the chips.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.billing.CurrencyResolver
import app.i18n.CatalogLoader

/**
 * Composes the chips with their label and with the built-in footer left off, then draws the footer
 * text itself; the caller's modifier goes only to the chips.
 */
@Composable
fun CheckoutCurrencySection(selectedCurrency: String, onSelectCurrency: (String) -> Unit, modifier: Modifier = Modifier) {
        CurrencySelectorChips(
            selectedCurrency = selectedCurrency,
            onSelectCurrency = onSelectCurrency,
            modifier = modifier,
        )

        Text(
            text = stringResource(R.string.price_display_currency_footer),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.fillMaxWidth(),
        )
    }

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CurrencySelectorChips(selectedCurrency: String, onSelectCurrency: (String) -> Unit, modifier: Modifier = Modifier, showLabel: Boolean = true, showFooter: Boolean = false, contentColor: Color = MaterialTheme.colorScheme.onSurface) {
    if (showLabel) {
        Text(
            text = CatalogLoader.localize("Prices in"),
            style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = modifier.fillMaxWidth(),
        )
    }

    // The top padding is 6.dp only when the label is shown, so hiding the label leaves no gap
    // above the chips.
    FlowRow(
        modifier = modifier.fillMaxWidth().padding(top = if (showLabel) 6.dp else 0.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        CurrencyResolver.currencyOptions.forEach { option ->
            val isSelected = selectedCurrency.equals(option.code, ignoreCase = true)
            FilterChip(
                selected = isSelected,
                onClick = { onSelectCurrency(option.code) },
                label = {
                    CurrencyChipContent(option, isSelected, contentColor.value.toLong(), 0).invoke(currentComposer, 0)
                },
            )
        }
    }

    // Off by default. CheckoutCurrencySection already draws this footer, so turning it on there
    // would show the text twice.
    if (showFooter) {
        Text(
            text = stringResource(R.string.price_display_currency_footer),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = modifier.fillMaxWidth().padding(top = 8.dp),
        )
    }
}

/**
 * Shows the currency as a sentence from a string resource, with CurrencyResolver.displayLabel
 * supplying the formatted argument.
 */
@Composable
fun LockedBillingCurrencyLabel(selectedCurrency: String, modifier: Modifier = Modifier) {
        Text(
            text = stringResource(R.string.checkout_currency_locked_for_billing, CurrencyResolver.displayLabel(selectedCurrency)),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = modifier.fillMaxWidth(),
        )
    }
