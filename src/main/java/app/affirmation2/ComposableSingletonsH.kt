package app.affirmation2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

/**
 * Created once when the object is first used and shared by every caller of lambda_1.
 */
object ComposableSingletonsH {
    // Content of the "Hear Them in a Journey" button on the blitz recording screen
    val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = CatalogLoader.translate("\ud83c\udfa7 Hear Them in a Journey"),
            fontWeight = FontWeight.Bold
        )
    }
}
