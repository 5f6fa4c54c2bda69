/*
 * Draws a full-width, large-rounded surface with bottom spacing that wraps WarningSurfaceBody on a
 * fixed background colour; as an AnimatedVisibilityScope extension it can only be called inside
 * AnimatedVisibility content.
 */
package app.onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppDimens
import app.theme.AppShapes

object AnimatedSurfaceContent {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Surface(
            modifier = Modifier.fillMaxWidth().padding(bottom = AppDimens.spacingM),
            shape = AppShapes.large,
            color = Color(0xFFFFF3CD),
        ) { WarningSurfaceBody() }
    }
}
