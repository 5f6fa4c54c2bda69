/*
 * Draws a fixed, localized section heading as a lazy-list item, using the app's secondary text
 * color and content padding.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource

/** Section label of the My Content list, drawn in the label-large style. */
object LabelLargeTextLambda {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: LazyItemScope) {
        // The scope parameter is unused. The text comes from a string resource resolved at
        // composition time.
        Text(
            text = stringResource(2131951812),
            modifier = androidx.compose.ui.Modifier.padding(horizontal = app.theme.AppDimens.contentPadding, vertical = app.theme.AppDimens.spacingS),
            color = app.theme.AppColors.textSecondary,
            style = androidx.compose.material3.MaterialTheme.typography.labelLarge
        )
    }
}
