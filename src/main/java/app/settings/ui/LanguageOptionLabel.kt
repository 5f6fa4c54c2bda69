/*
 * Renders one language choice as full-width text showing the display name LanguagePrefs gives for
 * languageTag. It is drawn in the primary colour and bold when languageTag matches selectedTag,
 * and in the secondary colour with normal weight otherwise.
 */
package app.settings.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.i18n.LanguagePrefs
import app.theme.AppColors

internal class LanguageOptionLabel(
    private val languageTag: String,
    private val selectedTag: String,
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = LanguagePrefs.languageDisplayName(languageTag),
            modifier = Modifier.fillMaxWidth(),
            color = if (languageTag == selectedTag) {
                AppColors.primary
            } else {
                AppColors.textSecondary
            },
            fontWeight = if (languageTag == selectedTag) {
                FontWeight.Bold
            } else {
                FontWeight.Normal
            },
        )
    }
}
