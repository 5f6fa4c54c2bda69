/*
 * Lays out the wizard's bottom bar as a column holding a theme-count label, shown or hidden by
 * visibilityState, above a full-width launch button. The caller supplies the label's count, text
 * and visibility. state.isCreating alone drives both whether the button is enabled and whether it
 * shows a spinner or text, so the two always change together.
 */
package app.ui.wizard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.ui.state.DpStateHolder

/**
 * Bottom-bar content for [JourneyCreationWizardScreen]: an animated
 * theme-count label plus the "Launch" button, which shows a progress
 * indicator while the journey is being created.
 */
@Composable
internal fun WizardBottomBarContent(
    state: JourneyCreationWizardState,
    haptic: HapticFeedback,
    onLaunch: (Any?) -> Unit,
    visibilityState: State<Boolean>,
    stepCount: Int,
    labelText: String,
) {
    // Keyed on haptic and onLaunch, so one click handler is reused across recompositions and
    // rebuilt only when either changes. Without the keys, a new onLaunch would never reach the
    // button.
    val onLaunchClick = remember(haptic, onLaunch) {
        LongPressHapticAction(haptic, onLaunch, 0)
    }

    // Navigation-bar insets are applied first, so the bar sits clear of the system navigation area
    // before the content padding is added.
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(bottom = DpStateHolder.zeroDpState.value)
            .padding(horizontal = AppDimens.contentPadding),
        verticalArrangement = Arrangement.Top,
    ) {
        // Animate the theme-count label with expand/collapse + fade.
        AnimatedVisibility(
            visible = visibilityState.value,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            // The count and text are passed through unchanged, and this bar does no clamping or
            // formatting.
            ThemeCountLabel(count = stepCount, themeName = labelText)
        }

        // Disabled while a journey is being created, so this button cannot start a second launch
        // during creation.
        Button(
            onClick = onLaunchClick,
            enabled = !state.isCreating,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppDimens.spacingM)
                .height(56.dp),
            shape = AppShapes.medium,
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.primary,
                contentColor = AppColors.onPrimary,
            ),
        ) {
            // While creating, the label is replaced by a 24 dp spinner tinted onPrimary, the same
            // colour as the text it replaces.
            if (state.isCreating) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = AppColors.onPrimary,
                    strokeWidth = 2.dp,
                )
            } else {
                // The label string goes through CatalogLoader.t before it is shown.
                Text(
                    CatalogLoader.t("\ud83c\udfb5  Launch"),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
