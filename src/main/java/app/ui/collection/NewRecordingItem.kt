/*
 * Draws the tile that starts a new recording, a fixed-width column with an add icon centred above
 * a label, and passes taps straight to the caller's onClick. The icon's accessibility text comes
 * from CatalogLoader, while the visible label is an Android string resource.
 */
package app.ui.collection

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors

/**
 * Tile at the end of the recordings row that starts a new recording. It is 140 dp wide,
 * shows an add icon over a label and has no thumbnail.
 */
@Composable
internal fun LazyItemScope.NewRecordingItem(onClick: () -> Unit) {
    // Order matters: the first 10 dp padding sits outside the background and the click area as a
    // margin, and the second sits inside as an inset. Both fit within the 140 dp width.
    Column(
        modifier = Modifier
            .width(140.dp)
            .padding(10.dp)
            .background(AppColors.primaryText.copy(alpha = 0.1f))
            .clickable(onClick = onClick)
            .padding(10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Screen readers read the translated description, since the icon has no visible text of
        // its own.
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = CatalogLoader.translate("Record new"),
            modifier = Modifier.size(24.dp),
            tint = AppColors.primaryText,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(2131952467),
            color = AppColors.primaryText,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
