/*
 * Lays out the language and content preference rows of the settings screen inside the caller's
 * column. The language row only calls onLanguageClick, which leaves any dialog to the caller. Its
 * subtitle comes from LanguagePrefs.currentLanguage rather than from settings. The other rows read
 * NewSettingsUiState and report changes as NewSettingsAction values through onSettingChange, so
 * what they show changes only after the caller passes updated settings back.
 */
package app.settings.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.education.ui.InfoPill
import app.i18n.CatalogLoader
import app.i18n.LanguagePrefs
import app.journey3.Worldview
import app.settings.actions.DismissAction
import app.settings.actions.NewSettingsUiState
import app.settings.actions.SetVoicePreference
import app.settings.actions.ToggleMusician
import app.settings.actions.ToggleStrong
import com.dalsatro.app.settings.NewSettingsAction
import app.theme.AppColors
import app.theme.AppDimens

@Composable
internal fun ColumnScope.SpiritualPreferencesCard(
    settings: NewSettingsUiState,
    onSettingChange: (NewSettingsAction) -> Unit,
    onLanguageClick: () -> Unit
) {
    settingsRow(
        title = stringResource(R.string.settings_language),
        subtitle = LanguagePrefs.languageDisplayName(LanguagePrefs.currentLanguage),
        showChevron = true,
        onClick = onLanguageClick
    )
    // This is the same "coming soon" resource the language dialog shows, here smaller and in
    // secondary colour, padded at the sides and bottom.
    Text(
        stringResource(R.string.language_coming_soon),
        color = AppColors.textSecondary,
        fontSize = 13.sp,
        modifier = Modifier.padding(
            start = AppDimens.paddingMedium,
            end = AppDimens.paddingMedium,
            bottom = AppDimens.paddingMedium
        )
    )
    HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
    // The subtitle maps the three listed Worldview values to labels, and any other value also
    // reads "Secular".
    settingsRow(
        title = CatalogLoader.translate("Spiritual Preferences"),
        subtitle = when (settings.worldview) {
            Worldview.SECULAR -> "Secular"
            Worldview.MONOTHEIST -> "Monotheist"
            Worldview.NATURE -> "Nature-based"
            else -> "Secular"
        },
        showChevron = false,
        onClick = { onSettingChange(DismissAction.INSTANCE) }
    )
    
    // This pill is fixed text; no filtering of the collection happens in this composable.
    InfoPill(
        label = CatalogLoader.translate("About Spiritual Preferences"),
        detail = "Choose how spiritual affirmations refer to the divine. " +
            "Secular avoids religious language. " +
            "Monotheist includes single-“God” affirmations. " +
            "Nature-based includes “the gods” (plural) affirmations. " +
            "Changing this re-filters your spiritual collection.",
        modifier = Modifier.padding(top = AppDimens.spacingM),
        iconResId = R.drawable.ic_info_nature_24,
    )
    HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
    
    // This row works as a two-way switch: with "ff" it shows Macha and a tap sends "mm". Any other
    // value, such as "mm" or an unexpected string, shows Ogma and a tap sends "ff".
    settingsRow(
        title = CatalogLoader.translate("Voice Preference"),
        subtitle = if (settings.voicePreference == "ff") "Macha (Female)" else "Ogma (Male)",
        showChevron = false,
        onClick = {
            onSettingChange(
                SetVoicePreference(if (settings.voicePreference == "ff") "mm" else "ff")
            )
        }
    )
    
    HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
    // Both toggles below pass the switch's new value straight into their action, and their checked
    // state comes from settings rather than local state.
    settingsToggleRow(
        title = CatalogLoader.translate("Strong Content"),
        description = CatalogLoader.translate("Allow explicit language and warrior-style content"),
        checked = settings.includeStrong,
        onCheckedChange = { onSettingChange(ToggleStrong(it)) }
    )
    HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
    settingsToggleRow(
        title = CatalogLoader.translate("I'm a Musician"),
        description = CatalogLoader.translate("Include music mastery & creative performance content"),
        checked = settings.isMusician,
        onCheckedChange = { onSettingChange(ToggleMusician(it)) }
    )
}
