/*
 * Draws the add-affirmation caption as semibold label text in the button-text colour.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.R
import app.theme.AppColors

@Composable
internal fun RowScope.TextButtonLabel() {
    Text(
        stringResource(R.string.affirmation_add),
        color = AppColors.ButtonText,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelMedium,
    )
}
