/*
 * Draws the storage screen header: a localized title, a line of usage text, and a coloured usage
 * bar. The bar appears only once measurement has finished and the app is using some space.
 */
package app.progress.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.flow.StorageScreenState
import app.i18n.CatalogLoader
import app.pipeline.SharedHelpers
import app.theme.AppColors
import app.theme.AppDimens
import app.util.MiscUtils

@Composable
private fun LazyItemScope.StorageHeaderItem(storageState: StorageScreenState) {
    Text(CatalogLoader.localize("Storage & history"), color = AppColors.textPrimary, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
    app.pipeline.SharedHelpers.spacer(4f, Modifier)
    // While loading, it shows a placeholder. After loading, it shows the app's size and the free
    // space, both formatted by MiscUtils.formatByteSize.
    Text(
        if (storageState.loading) "Measuring…" else "Tidepool is using ${app.util.MiscUtils.formatByteSize(storageState.appBytes)} · ${app.util.MiscUtils.formatByteSize(storageState.freeBytes)} free",
        color = AppColors.textSecondary,
        fontSize = 13.sp
    )
    // The bar is skipped while loading or when appBytes is 0 or less, so it never appears while
    // the figures are still unmeasured.
    if (!storageState.loading && storageState.appBytes > 0L) {
        Spacer(Modifier.height(AppDimens.spacingM))
        // There are four coloured segments, in this order: instant play, nugget cache, recordings,
        // then downloaded content. Each colour is paired with its byte count.
        UsageBar(
            listOf(
                AppColors.accentPrimary to storageState.instantPlayBytes,
                AppColors.accentSecondary to storageState.nuggetCacheBytes,
                AppColors.accentTertiary to storageState.recordingsBytes,
                AppColors.textSecondary to storageState.downloadedBytes
            )
        )
    }
}
