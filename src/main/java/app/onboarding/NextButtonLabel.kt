/*
 * Bold button label that reads "Try it" when the wizard's current step index is 4 and "Next" on
 * every other step.
 */
package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
private fun RowScope.NextButtonLabel(state: OnboardingWizardState) {
    val label = if (state.currentStep == 4) {
        "Try it"
    } else {
        "Next"
    }
    Text(
        text = label,
        fontWeight = FontWeight.Bold,
    )
}
