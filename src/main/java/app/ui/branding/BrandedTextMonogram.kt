/*
 * Draws one fixed drawable recolored entirely by the caller's tint through a tint color filter. It
 * pads the image 2dp on each side and takes its accessibility text from CatalogLoader.tr for a
 * fixed key.
 */
package app.ui.branding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.i18n.CatalogLoader

@Composable
fun BrandedTextMonogram(
    tint: Color,
) {
    Image(
        painter = painterResource(R.drawable.ic_branded_text_monogram),
        contentDescription = CatalogLoader.tr("MW"),
        modifier = Modifier.padding(horizontal = 2.dp, vertical = 0.dp),
        colorFilter = ColorFilter.tint(tint),
    )
}
