/*
 * Supplies a lazy-list item as an invoke operator on LazyItemScope, so it is called inside a lazy
 * list's item block; it emits a small gap, then a translated section header.
 */
package app.notifications.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.i18n.CatalogLoader
import app.theme.AppDimens

object SoundsHeaderItem {
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(Modifier.height(AppDimens.spacingS))
        SectionHeader(CatalogLoader.translate("Notification Sounds"))
    }
}
