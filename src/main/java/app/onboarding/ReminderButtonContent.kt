/*
 * Fills a button row with a small progress spinner while state.isSaving is true, and otherwise
 * with the shared bold save label from AppHelpers.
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
import app.theme.AppColors
import app.util3.AppHelpers

@Composable
fun RowScope.ReminderButtonContent(state: OnboardingWizardState) {
    if (state.isSaving) {
        // An 18 dp spinner with a 2 dp stroke stands in for the text.
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = AppColors.buttonContent,
            strokeWidth = 2.dp,
        )
    } else {
        Text(AppHelpers.saveButtonLabel, fontWeight = FontWeight.Bold)
    }
}
