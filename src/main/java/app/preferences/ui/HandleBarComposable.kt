/*
 * Draws a small rounded bar, used as a sheet's drag handle, and exposes it as a plain field for
 * Java callers.
 */
package app.preferences.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import app.theme.AppColors

@Composable
fun HandleBarComposable() {
    // The corner radius of 2 dp is half the 4 dp height, so both ends are fully round; the 8 dp
    // padding adds space above and below.
    Box(
        modifier = Modifier
            .padding(vertical = Dp(8f))
            .size(width = Dp(40f), height = Dp(4f))
            .clip(RoundedCornerShape(Dp(2f)))
            .background(AppColors.sheetHandle)
    )
}

/** The handle as a value, for the Java lambda holder (RecordingLambdas' sheet drag handle). */
@JvmField
val handleBarContent: @Composable () -> Unit = { HandleBarComposable() }
