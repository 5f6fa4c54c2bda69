/*
 * Defines bold row content that shows the start-now label, for use as a button's content lambda.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.util4.AppHelpers

internal val BoldLabelContent: @Composable RowScope.() -> Unit = {
    Text(AppHelpers.startNowLabel, fontWeight = FontWeight.Bold)
}
