package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

object ShareButtonLabel {

    /**
     * Bold row label whose text is looked up through CatalogLoader by the "Share" key.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            CatalogLoader.translate("Share"),
            fontWeight = FontWeight.Bold,
        )
    }
}
