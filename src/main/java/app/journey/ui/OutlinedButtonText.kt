/*
 * Shows the AppHelpers.customiseLabel text in semibold with four dp of vertical padding, as the
 * content of a row such as a button.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.util4.AppHelpers

internal object OutlinedButtonText {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Horizontal padding is zero, so any side spacing must come from the enclosing row or
        // button.
        Text(
            text = AppHelpers.customiseLabel,
            modifier = Modifier.padding(vertical = 4.dp, horizontal = 0.dp),
            fontWeight = FontWeight.SemiBold,
        )
    }
}
