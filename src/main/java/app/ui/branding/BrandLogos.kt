/*
 * Draws the brand marks: a logo that can slowly breathe in scale, and a tinted wordmark image. The
 * logo leaves all drawing to LogoAnimatable and only decides whether the whole layer also scales.
 */
package app.ui.branding

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.R
import app.i18n.CatalogLoader
import app.theme.LocalBrandPalette
import app.theme.packedColor

@Composable
fun DalsatroLogo(
    modifier: Modifier = Modifier,
    size: Dp,
    animated: Boolean = false,
    tint: Color = packedColor(LocalBrandPalette.current.primary)
) {
    // When animated, the breathing scale is applied to the layer through graphicsLayer, so size
    // and layout stay fixed while only the drawn pixels grow.
    if (animated) {
        val infiniteTransition = rememberInfiniteTransition(label = "logo-breathe")
        val breatheScale by infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = keyframes {
                    // Over a 12 s cycle the scale holds at 1.0 for 2 s, rises to 1.015 at 6 s,
                    // falls back to 1.0 at 10 s and holds until the loop restarts. initialValue
                    // and targetValue are both 1 because the keyframes set every value.
                    durationMillis = 12_000
                    1.00f at 0
                    1.00f at 2_000
                    1.015f at 6_000
                    1.00f at 10_000
                    1.00f at 12_000
                }
            ),
            label = "logo-breathe-scale"
        )
        LogoAnimatable(
            mode = AnimationMode.IDLE_BREATHE,
            modifier = modifier.size(size).graphicsLayer { scaleX = breatheScale; scaleY = breatheScale },
            color = tint
        )
    } else {
        // staticMode makes LogoAnimatable use a scale of 1 whatever the mode.
        LogoAnimatable(
            mode = AnimationMode.IDLE_BREATHE,
            modifier = modifier.size(size),
            staticMode = true,
            color = tint
        )
    }
}

@Composable
fun DalsatroWordmark(
    modifier: Modifier = Modifier,
    width: Dp,
    tint: Color
) {
    // ColorFilter.tint blends with SrcIn by default, so tint replaces the drawable's own colours
    // wherever it is opaque.
    Image(
        painter = painterResource(id = R.drawable.wordmark),
        contentDescription = CatalogLoader.tr("DalsaTro"),
        modifier = modifier.width(width),
        colorFilter = ColorFilter.tint(tint)
    )
}
