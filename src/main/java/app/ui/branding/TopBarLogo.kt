package app.ui.branding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.R
import app.i18n.CatalogLoader
import app.theme.AppColors

/**
 * Content of the logo slot in the top bar: the tinted wordmark, drawn only
 * when [showLogo] is set.
 *
 * @param logoHeight Height of the wordmark.
 * @param showLogo Whether the wordmark is drawn at all.
 */
fun TopBarLogo(
    logoHeight: Dp,
    showLogo: Boolean,
): @Composable () -> Unit = {
    if (showLogo) {
        // TopBarLogo returns a lambda for a slot, and showLogo is checked when that lambda runs.
        // The tint recolors the raster drawable. The description comes from CatalogLoader.t by
        // key.
        Image(
            painter = painterResource(R.drawable.rasterized_logo_light),
            contentDescription = CatalogLoader.t("Dalsatro"),
            modifier = Modifier.height(logoHeight),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(AppColors.LogoTint),
        )
    }
}
