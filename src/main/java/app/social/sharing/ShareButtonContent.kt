/*
 * Lays out a share button's contents in order: a 20 dp share icon, an 8 dp gap, then a semibold,
 * title-sized translated label.
 */
package app.social.sharing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.i18n.CatalogLoader

/**
 * Contents of the "More ways to share" button on the Share My Voice screen:
 * share icon, spacer and translated label.
 */
internal object ShareButtonContent {
    /**
     * Because invoke is an operator, call sites can write ShareButtonContent(scope) as if the
     * object were a function.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        // The icon's content description comes from Android string resources, while the label
        // below goes through CatalogLoader.translate, so the two are localized from different
        // sources.
        Icon(
            Icons.Default.Share,
            contentDescription = stringResource(R.string.nav_share_content_description),
            modifier = Modifier.size(20.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = CatalogLoader.translate("More ways to share…"),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold
        )
    }
}
