package app.ui.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/** The brand play button at [buttonSize] with a ring [borderWidth] wide; clicks reach [onClick] only while [isEnabledExternal]. */
@Composable
fun PlayButton(isPlaying: Boolean, onClick: () -> Unit, buttonSize: Dp, isEnabledExternal: Boolean, borderWidth: Dp) =
    PlayButton(isPlaying = isPlaying, onClick = { if (isEnabledExternal) onClick() }, size = buttonSize, haloWidth = borderWidth)
