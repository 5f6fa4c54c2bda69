/*
 * Shows the Save button's row content in one of two forms, chosen only by state.isSaving: a small
 * spinner followed by a translated saving label, or a bold translated record label.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors

/**
 * Content of the Save button: spinner while saving, label otherwise.
 */
@Composable
private fun RowScope.SaveButtonContent(state: CreateAffirmationUiState) {
    if (state.isSaving) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = AppColors.onPrimary,
            strokeWidth = 2.dp,
        )
        // The 8 dp spacer keeps the 20 dp spinner from touching the label in the row.
        Spacer(Modifier.width(8.dp))
        Text(CatalogLoader.translate("Saving..."))
    } else {
        // The label passes through CatalogLoader.translate, so the text shown depends on the
        // loaded catalog.
        Text(CatalogLoader.translate("🎙️ Save & Record"), fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
