/*
 * Builds the privacy center's pieces as separate composables for the screen to stack: a header
 * card, a card of promises, three titled detail cards and a footer line. Detail titles and the
 * footer text pass through CatalogLoader.translate before display. Each detail note is a
 * composable lambda from PrivacyCenterLambda that runs inside DetailCard's column.
 */
package app.privacy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors

/** Tint of the privacy center's icons and check marks. */
val PrivacyAccent: Color
    get() = AppColors.accent

/** One promise: a check mark, then the text. */
@Composable
fun GlanceRow(text: String) {
    // Top alignment keeps the check mark level with the first line when the text wraps.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A null contentDescription makes screen readers skip the icon; the text beside it carries
        // the meaning.
        Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(18.dp), tint = PrivacyAccent)
        Text(text, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Top of the privacy center: the "Private by design" card. */
@Composable
fun PrivacyHeader() {
    // This composable sets only the full-width card; everything inside comes from
    // PrivateByDesignCard.
    Card(modifier = Modifier.fillMaxWidth()) { PrivateByDesignCard() }
}

/** The promises, one GlanceRow each. */
@Composable
fun PrivacyAtAGlance() {
    Card(modifier = Modifier.fillMaxWidth()) { DataPromisesCard() }
}

/** What stays on the device, what a subscription keeps, and what diagnostics send. */
@Composable
fun PrivacyDetails() {
    // The three cards sit 12dp apart, each pairing a translated title with its note from
    // PrivacyCenterLambda.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        DetailCard(CatalogLoader.translate("Stays on your device"), PrivacyCenterLambda.onDeviceNote)
        DetailCard(CatalogLoader.translate("If you subscribe"), PrivacyCenterLambda.subscriberDataNote)
        DetailCard(CatalogLoader.translate("Diagnostics"), PrivacyCenterLambda.diagnosticsNote)
    }
}

/**
 * The note runs in the Column's scope, so it can emit several children stacked 6dp apart under the
 * bold title.
 */
@Composable
private fun DetailCard(title: String, note: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
            note()
        }
    }
}

/** Closing line under the details. */
@Composable
fun PrivacyFooter() {
    // onSurfaceVariant and bodySmall keep this line quieter than the cards above it.
    Text(
        text = CatalogLoader.translate("Questions about your data? See the privacy policy in Settings."),
        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}
