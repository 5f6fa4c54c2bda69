/*
 * Renders a collapsible section: a tappable header with an icon, the affirmation count and an
 * arrow, above an animated list of the affirmations. The header and the animation both read the
 * caller-owned expanded state, so one tap flips it and recomposition updates the arrow and the
 * list together. The caller can also open or close the section by writing that state.
 */
package app.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.icon.ProductIcon
import com.dalsatro.app.R

/**
 * Disclaimer step section with the starter affirmations; tapping the header row
 * shows or hides the list.
 */
class DisclaimerStepContent(
    private val affirmations: List<String>,
    private val expanded: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.Companion.fillMaxWidth()) {
            // Clickable comes before padding, so the padded area also takes taps; the remembered
            // toggle reads expanded.value at tap time and flips whatever value it holds then.
            Row(
                modifier = Modifier.Companion.fillMaxWidth()
                    .clickable(onClick = remember { { expanded.value = !expanded.value } })
                    .padding(AppDimens.paddingMedium),
                verticalAlignment = Alignment.Companion.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Weight 1 gives the icon and title the spare width, which leaves the arrow at the
                // end.
                Row(
                    modifier = Modifier.Companion.weight(1f),
                    verticalAlignment = Alignment.Companion.CenterVertically
                ) {
                    ProductIcon(
                        iconId = R.drawable.ic_notice_line,
                        iconSize = 20.dp,
                        iconColor = AppColors.iconTint
                    )
                    Spacer(modifier = Modifier.Companion.width(AppDimens.spacingM))
                    // The count is the list size, e.g. three affirmations give (3) and an empty
                    // list gives (0).
                    Text(
                        text = "Your starter affirmations (${affirmations.size})",
                        color = AppColors.bodyText,
                        fontWeight = FontWeight.Companion.SemiBold,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // The arrow glyph follows the same flag as the list's visibility.
                Text(
                    text = if (expanded.value) "\u25b2" else "▼",
                    color = AppColors.arrowText,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Size and fade animations run together in both directions; hidden content leaves
            // composition once the exit finishes.
            AnimatedVisibility(
                visible = expanded.value,
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut()
            ) {
                // The item list is built and invoked right away, with this AnimatedVisibilityScope
                // as its argument.
                DisclaimerItemsContent(
                    items = affirmations,
                )(this)
            }
        }
    }
}
