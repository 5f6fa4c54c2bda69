/*
 * Renders an optional label as small full-width text in an inset, rounded, tinted box. The class
 * implements the @Composable AnimatedVisibilityScope content function type, so an instance holding
 * the label can be passed wherever such animated content is expected.
 */
package app.journey.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * Animated content of a feature toggle row: shows the given label
 * (or an empty text) in a rounded, padded box.
 */
class FeatureLabelContent(
    private val label: String?
) : @Composable AnimatedVisibilityScope.() ->
Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // A null label still draws the box, with empty text.
        val text = label ?: ""
        // This 8f is used twice: as the argument to roundedClip and, as 8.dp, as the inner
        // padding.
        val cornerRadius = 8f
        // Modifier order matters: the 52dp/4dp padding comes before the clip and background, so
        // the tinted box is inset from the row, and the inner padding comes after the background,
        // so the text sits inside the tinted area.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 52.dp, vertical = 4.dp)
                .roundedClip(cornerRadius)
                .background(AppColors.backgroundColor)
                .padding(cornerRadius.dp),
            color = AppColors.textColor,
            fontSize = 11.sp,
        )
    }
}
