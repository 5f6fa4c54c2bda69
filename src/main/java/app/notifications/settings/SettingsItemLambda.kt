/*
 * Renders one of two fixed settings items, chosen by an integer id, and keeps one shared instance
 * for each in its companion object.
 */
package app.notifications.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppColors
import app.i18n.CatalogLoader

@Suppress("ObjectPropertyName")
internal class SettingsItemLambda(private val id: Int) {
    @Composable
    operator fun invoke(scope: Any) {
        // 0: label of the enable-notifications button; any other id: the frequency section header
        when (id) {
            0 -> Text(text = CatalogLoader.translate("Enable notifications"), color = AppColors.textPrimary)
            else -> SectionHeader(title = CatalogLoader.translate("Frequency"))
        }
    }

    companion object {
        /**
         * EnableInstance uses id 0 to show the enable label. FrequencyInstance uses 1, but any
         * non-zero id would show the same header.
         */
        val EnableInstance = SettingsItemLambda(id = 0)

        val FrequencyInstance = SettingsItemLambda(id = 1)
    }
}
