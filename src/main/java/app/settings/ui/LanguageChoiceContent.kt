/*
 * Renders the body of the language dialog: a "coming soon" hint from string resources, a spacer,
 * then one full-width text button for each entry in LanguagePrefs.supportedLanguages. It keeps no
 * state and only reports the tapped language through onLanguageSelected, so the highlight moves
 * only when the caller passes the new choice back as currentLanguage.
 */
package app.settings.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.R
import app.i18n.LanguagePrefs
import app.theme.AppColors
import app.theme.AppDimens

/** Body of the language choice dialog: a hint followed by one button per supported language. */
@Composable
internal fun LanguageChoiceContent(
    currentLanguage: String,
    onLanguageSelected: (String) -> Unit
) {
    Column {
        Text(
            stringResource(R.string.language_coming_soon),
            color = AppColors.textPrimary,
            fontSize = 14.sp
        )
        Spacer(Modifier.height(AppDimens.spacingM))
        // Buttons follow the order of supportedLanguages, and an empty list leaves only the hint.
        LanguagePrefs.supportedLanguages.forEach { lang ->
            TextButton(
                onClick = { onLanguageSelected(lang) },
                modifier = Modifier.fillMaxWidth()
            ) {
                // Only the entry equal to currentLanguage is bold; if none matches, every entry
                // has normal weight.
                Text(
                    text = LanguagePrefs.languageDisplayName(lang),
                    fontWeight = if (lang == currentLanguage) FontWeight.Bold else FontWeight.Normal,
                    color = AppColors.textPrimary
                )
            }
        }
    }
}
