/*
 * Renders a full-width outlined button with the shared medium shape that calls onClick and shows a
 * label built from the given BlitzUiState; invoke only runs inside an AnimatedVisibilityScope.
 */
package app.affirmation2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppShapes

@Suppress("FunctionName")
class AnimatedHearThemButton(private val onClick: () -> Unit, private val state: BlitzUiState) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {

        run {
            OutlinedButton(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                shape = AppShapes.medium,
            ) {run {
                // The label's invoke extends RowScope, so with() enters it inside the button's
                // content row.
                with(OutlinedButtonLabel(state)) { invoke() }
            }}
        }
    }
}
