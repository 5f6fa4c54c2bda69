package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.i18n.CatalogLoader

/** The stalled-activation screen's shared button label: its outlined button opens the support page. */
object StalledDialogSingletons {
    val secondaryButtonContent: @Composable RowScope.() -> Unit = { Text(CatalogLoader.t("Contact support")) }
}
