/*
 * Lays out one referral count as a centred column of three texts: the icon, the bold value and the
 * translated label.
 */
package app.social.attestation

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader
import app.theme.AppColors

/** One count of ReferralStatsRow: its icon, the value, and the label under it. */
@Composable
fun ReferralStatTile(icon: String, value: String, label: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = icon, style = MaterialTheme.typography.titleMedium)
        Text(text = value, color = AppColors.titleColor, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        // Only the label goes through translation; icon and value show as given, so callers pass
        // the label's untranslated text.
        Text(text = CatalogLoader.translate(label), color = AppColors.bodyColor, style = MaterialTheme.typography.bodySmall)
    }
}
