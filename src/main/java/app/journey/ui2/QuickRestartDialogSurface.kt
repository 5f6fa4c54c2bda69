/*
 * Wraps the barrel wheel picker in a full-width surface that uses the app's large shape and
 * surface colour, and passes every argument through unchanged. The semantics description gives
 * accessibility services one label for the whole picker.
 */
package app.journey.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.theme.AppColors
import app.theme.AppShapes

@Composable
internal fun QuickRestartDialogSurface(
    query: List<GamificationVerb>,
    totalItems: String,
    indexInCollection: String,
    colorValue: () -> Unit,
    mode: () -> Unit,
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .semantics { contentDescription = "Quick restart mode picker" },
        shape = AppShapes.large,
        color = AppColors.surface,
    ) {
        BarrelWheelPickerSnapEffect(query, totalItems, indexInCollection, colorValue, mode)
    }
}
