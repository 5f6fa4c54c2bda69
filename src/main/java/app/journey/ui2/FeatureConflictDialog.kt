/*
 * Shows the conflict content inside a Compose dialog, passing the explanation, enabled flag,
 * modifier and both choice callbacks to DialogContentLambda; closing the dialog without choosing
 * counts as keeping the current feature.
 */
package app.journey.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import app.journey3.FeatureToggle
import app.ui.model.ConflictExplanation

/**
 * Shown when a requested feature conflicts with the current one.
 * Offers: [Switch] or [Keep Current]
 */
@Composable
fun FeatureConflictDialog(
    explanation: ConflictExplanation,
    onSwitch: () -> Unit,
    onKeepCurrent: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    currentFeature: FeatureToggle? = null,
    requestedFeature: FeatureToggle? = null,
    onUpgrade: (() -> Unit)? = null
) {
    // The dialog's dismiss request, such as a back press or an outside tap, calls onKeepCurrent,
    // so closing it never switches.
    Dialog(onDismissRequest = onKeepCurrent) {
        DialogContentLambda(
            modifier = modifier,
            explanation, enabled, onSwitch,
            onKeepCurrent
        )
    }
}
