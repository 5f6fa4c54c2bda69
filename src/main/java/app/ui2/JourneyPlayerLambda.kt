/*
 * Draws a full-width column with 16 dp padding that holds a single text line: the catalog
 * translation of "Dalsatro", padded by another 8 dp.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

object JourneyPlayerLambda {

    /**
     * The invoke operator lets callers write JourneyPlayerLambda() as if it were a composable
     * function.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = CatalogLoader.translate("Dalsatro"),
                modifier = Modifier.fillMaxWidth().padding(8.dp)
            )
        }
    }
}
