/*
 * Label for the consent dialog's opt-in button, built from CatalogLoader.t("Share Diagnostics")
 * with the same 15sp semibold style and 2dp padding as the Not Now label, so both buttons' text
 * matches.
 */
package app.telemetry

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader

@Composable
internal fun RowScope.ConsentShareDiagnosticsButtonContent() {
    Text(CatalogLoader.t("Share Diagnostics"), modifier = Modifier.padding(vertical = 2.dp), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
}
