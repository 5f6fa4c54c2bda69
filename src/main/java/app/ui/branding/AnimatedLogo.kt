package app.ui.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The brand logo animating in [mode], its motion following [amplitude] and tinted [tint]; without [autoPlay] it stands still. */
@Composable
fun animatedLogo(mode: AnimationMode, modifier: Modifier, amplitude: Float, autoPlay: Boolean, tint: Color) =
    LogoAnimatable(mode, modifier, amplitude = amplitude, staticMode = !autoPlay, color = tint)
