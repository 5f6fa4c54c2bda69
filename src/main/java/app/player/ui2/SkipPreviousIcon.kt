/*
 * Draws a 32 dp skip-previous icon, the counterpart of SkipNextIcon, as a singleton (Composer,
 * Int) function run on the caller's composer.
 */
package app.player.ui2

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

/**
 * It holds no state, so one shared instance serves every call site.
 */
internal object SkipPreviousIcon : Function2<Composer, Int, Unit> {
    /**
     * The icon is tinted onSurface at 0.3 alpha so it looks dimmed, with the same size as the
     * skip-next icon. Its description is looked up through CatalogLoader.t with the key
     * "Previous".
     */
    private val content: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.SkipPrevious,
            contentDescription = CatalogLoader.t("Previous"),
            modifier = Modifier.size(32.dp),
            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
        )
    }

    // A composable lambda is compiled to a (Composer, Int) function, so it runs on the caller's composer
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
