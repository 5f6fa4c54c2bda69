package app.affirmation2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.i18n.CatalogLoader

/**
 * Labels of the blitz recording screen's close buttons, and the skip button's content.
 */
object RecordingButtonLabels {
    val HEADER_CLOSE: String get() = CatalogLoader.translate("Close")
    val COMPLETION_CLOSE: String get() = CatalogLoader.translate("Done")
    val ERROR_CLOSE: String get() = CatalogLoader.translate("Close")

    // Content of the skip button (ComposableSlotLambda's text-button kind)
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(CatalogLoader.translate("Skip"))
    }
}
