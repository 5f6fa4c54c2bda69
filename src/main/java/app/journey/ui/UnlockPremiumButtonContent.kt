/*
 * Draws the inside of an unlock-with-Premium button as a RowScope extension, so it can only be
 * placed in a Row-based content slot, such as a Button's. The icon's content description comes
 * from string resources, while the label is translated at runtime through CatalogLoader.
 */
package app.journey.ui

import app.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader

/**
 * Content of the "Unlock with Premium" button: a black lock icon followed
 * by a bold black label.
 */
@Composable
fun RowScope.UnlockPremiumButtonContent() {
    // Black is fixed for both icon and label, so they do not follow the theme's content colour.
    Icon(Icons.Default.Lock, stringResource(R.string.str_18683c8f), tint = Color.Black)
    Spacer(Modifier.width(8.dp))
    Text(
        CatalogLoader.translate("Unlock with Premium"),
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
}
