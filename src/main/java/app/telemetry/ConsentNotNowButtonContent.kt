/*
 * Label for the consent dialog's decline button: one semibold 15sp line from CatalogLoader.t("Not
 * Now") with 2dp vertical padding. The RowScope receiver limits calls to row content, such as a
 * button's content slot.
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
internal fun RowScope.ConsentNotNowButtonContent() {
    Text(CatalogLoader.t("Not Now"), modifier = Modifier.padding(vertical = 2.dp), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
}
