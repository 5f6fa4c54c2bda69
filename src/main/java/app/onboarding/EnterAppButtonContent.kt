/*
 * Fills a button row with a small progress spinner while state.isSaving is true, and otherwise
 * with a bold "Enter the App" label.
 */
package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors

@Composable
fun RowScope.EnterAppButtonContent(state: OnboardingWizardState) {
    // The spinner takes the text's place, so the label disappears for the whole save.
    if (state.isSaving) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = AppColors.buttonContent,
            strokeWidth = 2.dp,
        )
    } else {
        // The English phrase is the key passed to CatalogLoader.translate.
        Text(text = CatalogLoader.translate("Enter the App"), fontWeight = FontWeight.Bold)
    }
}
