/*
 * Renders a full-width lazy-list item, padded 32dp on every side, that centers a large glyph above
 * a translated medium-weight message.
 */
package app.ui.collection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors

/** Shown when no affirmations are available. */
@JvmField
internal val EmptyStateItem: @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The escaped text is drawn at 32sp, twice the 16sp message below it, so it stands out
        // above the message.
        Text("\uD83D\uDCED", fontSize = 32.sp)
        // Keeps an 8dp gap between the glyph and the message.
        Spacer(Modifier.height(8.dp))
        // Translated with the English phrase as the lookup key; size and weight are set here
        // directly, not through a theme typography style as in the button labels.
        Text(
            CatalogLoader.translate("No affirmations available"),
            color = AppColors.i, fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
