/*
 * Shows a note for users whose premium is already active: a bold small title, a 6dp gap, then a
 * smaller thank-you body text, with both strings translated when composed.
 */
package app.social.attestation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors

/**
 * Top arrangement stacks the texts from the column's top edge, inside the 16dp padding.
 */
internal val PremiumActiveNote: @Composable () -> Unit = {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
        Text(
            text = CatalogLoader.translate("✨ You already have premium"),
            color = AppColors.titleColor,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleSmall,
        )
        Spacer(modifier = Modifier.height(6.dp))
        // The body color and smaller style make this text read as secondary to the title above it.
        Text(
            text = CatalogLoader.translate("Keep sharing — every friend who joins helps Dalsatro grow. Thanks for supporting us!"),
            color = AppColors.bodyColor,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
