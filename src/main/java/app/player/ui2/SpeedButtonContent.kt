/*
 * Draws the face of the speed button: a 20 dp speed icon stacked over a speed label, both centred
 * horizontally and vertically in a column.
 */
package app.player.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

internal class SpeedButtonContent(private val speed: Float) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(
        RowScope: RowScope,
    ): Unit {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = Icons.Default.Speed,
                contentDescription = CatalogLoader.translate("Playback speed"),
                modifier = Modifier.size(20.dp),
            )
            Text(
                text = buildString { append(speed); append("x") },
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
