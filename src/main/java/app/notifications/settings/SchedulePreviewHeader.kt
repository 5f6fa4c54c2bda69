/*
 * Draws the Schedule Preview heading in a lazy list item, placing a small vertical spacer above a
 * SectionHeader whose title is translated through CatalogLoader.
 */
package app.notifications.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppDimens
import app.i18n.CatalogLoader

@Suppress("ObjectPropertyName", "RedundantNullableReturnType", "LocalVariableName", "ReplaceRangeStartEndInclusiveWithFirstLast", "RedundantVisibilityModifier", "UnusedVariable")
internal object SchedulePreviewHeader {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(AppDimens.spacingS))
        // The layout matches the quiet-hours heading; only the translated title differs.
        SectionHeader(title = CatalogLoader.translate("Schedule Preview"))
    }
}
