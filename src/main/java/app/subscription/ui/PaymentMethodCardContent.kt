/*
 * Lays out a 16dp-padded row with 12dp gaps, vertically centering a 24dp icon against a column of
 * two text lines taken from string resources.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R

/** Payment-method card content: credit-card icon next to a title and a description. */
@Composable
fun ColumnScope.PaymentMethodCardContent(){
  Row(Modifier.padding(16.dp), horizontalArrangement=Arrangement.spacedBy(12.dp), verticalAlignment=Alignment.CenterVertically){
    // A null content description marks the icon as decorative for accessibility services, so the
    // title beside it carries the meaning.
    Icon(Icons.Default.CreditCard, contentDescription=null, modifier=Modifier.size(24.dp), tint=MaterialTheme.colorScheme.onSurfaceVariant)
    // Arrangement.Top stacks the title and description with no extra spacing between them.
    Column(verticalArrangement=Arrangement.Top){
      Text(stringResource(R.string.sub_payment_method), style=MaterialTheme.typography.titleSmall, fontWeight=FontWeight.Bold)
      // The description shares the icon's onSurfaceVariant color, so both read as secondary to the
      // bold title.
      Text(stringResource(R.string.sub_pm_managed), style=MaterialTheme.typography.bodySmall, color=MaterialTheme.colorScheme.onSurfaceVariant)
    }
  }
}
