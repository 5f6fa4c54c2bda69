/*
 * Renders the translated "Got it" button label in white.
 */
package app.quickplay

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.i18n.CatalogLoader

/**
 * Label of the education sheet's "Got it" button.
 */
internal object GotItButtonLabel {

    /**
     * Needs a RowScope receiver, as found inside a Button's content lambda.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(CatalogLoader.translate("Got it"), color = Color.White)
    }
}
