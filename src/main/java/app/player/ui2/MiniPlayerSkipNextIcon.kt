package app.player.ui2

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

/**
 * Mini Player Skip Next Icon.
 */
internal fun MiniPlayerSkipNextIcon(enabled: Boolean): @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.SkipNext,
        contentDescription = CatalogLoader.translate("Skip next"),
        modifier = Modifier.size(24.dp),
        tint = if (enabled) MaterialTheme.colorScheme.primary
        else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
    )
}
