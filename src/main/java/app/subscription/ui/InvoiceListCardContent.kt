/*
 * Renders a padded card with a title and one row per invoice, showing its date, its status with
 * the first letter capitalized, an optional pay label and the formatted amount. Each row picks one
 * link, the hosted invoice URL or else the PDF, and the same link decides both whether the row is
 * clickable and whether the pay label appears. An invoice counts as open when its status equals
 * "open" in any letter case, and then its status is drawn in the error color.
 */
package app.subscription.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.billing.CurrencyResolver
import app.billing2.InvoiceBrief
import formatting.StringUtils.formatDate
import com.dalsatro.app.R

@Composable
internal fun InvoiceListCardContent(
  invoices: List<InvoiceBrief>,
  onItemClick: (String) -> Unit,
  locale: String
) {
  Column(modifier = Modifier.padding(16.dp)) {
    Text(
      text = stringResource(R.string.invoice_title),
      style = MaterialTheme.typography.titleSmall,
      fontWeight = FontWeight.Bold
    )

    Spacer(modifier = Modifier.height(8.dp))

    invoices.forEach { invoice ->
      val isOpen = invoice.status.equals("open", ignoreCase = true)
      // Falls back to the PDF link when the hosted URL is blank. If both are blank, the row gets
      // no click handler and no pay label.
      val url = invoice.hostedInvoiceUrl.ifBlank { invoice.invoicePdf }

      // The clickable modifier comes before the padding, so the vertical padding is part of the
      // touch area.
      Row(
        modifier =
          Modifier
            .fillMaxWidth()
            .let { if (url.isNotBlank()) it.clickable { onItemClick(url) } else it }
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
      ) {
        // weight(1f) gives this column all the width the amount text leaves free, which keeps the
        // amount at the right edge.
        Column(
          modifier = Modifier.weight(1f),
          verticalArrangement = Arrangement.Top
        ) {
          Text(
            text = formatDate(invoice.createdAt),
            style = MaterialTheme.typography.bodyMedium
          )
          Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
          ) {
            // Only the first character is uppercased, so "open" shows as "Open" and "PAST_due" as
            // "PAST_due".
            Text(
              text = invoice.status.replaceFirstChar { it.uppercase() },
              style = MaterialTheme.typography.bodySmall,
              color = if (isOpen) {
                MaterialTheme.colorScheme.error
              } else {
                MaterialTheme.colorScheme.onSurfaceVariant
              }
            )

            // An open invoice with no link shows only its status, because there is nothing for the
            // pay action to open.
            if (isOpen && url.isNotBlank()) {
              Text(
                text = stringResource(R.string.invoice_action_pay),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Medium
              )
            }
          }
        }

        // The locale comes from the caller, so the same cents value and currency can format
        // differently on different screens.
        Text(
          text = CurrencyResolver.formatAmount(invoice.amountCents, invoice.currency, locale),
          style = MaterialTheme.typography.bodyMedium,
          fontWeight = FontWeight.Medium
        )
      }
    }
  }
}
