package app.player.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

// Preview content of the full-screen player: a themed background with a padded label.
object PlayerPreviewContent {
    @Composable
    @Suppress("ModifierNotFirst", "ModifierOrder")
    operator fun invoke() {
        // fillMaxSize comes before background, so the colour covers all the space the parent
        // gives.
        Box(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        ) {
            // The literal text is the key passed to CatalogLoader.t. The text is drawn in
            // onBackground so it contrasts with the fill, and it sits 16dp in from the box's
            // top-start corner.
            Text(
                text = CatalogLoader.t("FullScreenPlayer Preview"),
                modifier = Modifier.padding(16.dp),
                color = MaterialTheme.colorScheme.onBackground,
            )
        }
    }
}
