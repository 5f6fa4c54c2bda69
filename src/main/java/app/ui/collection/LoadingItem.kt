/*
 * Renders a full-width lazy-list item, padded 32dp, with a progress spinner centered above a
 * translated status line; the layout matches the empty-state item, with a spinner in place of the
 * glyph.
 */
package app.ui.collection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors

/** Shown while affirmations finish loading. */
@JvmField
internal val LoadingItem: @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No progress value is passed, so the spinner is indeterminate; its own 8dp padding adds
        // to the column's 32dp.
        CircularProgressIndicator(
            modifier = Modifier.padding(8.dp),
            color = AppColors.m,
        )
        // Adds 8dp below the spinner's padding, the same gap the empty-state item uses.
        Spacer(Modifier.height(8.dp))
        // The lookup key ends in an escaped ellipsis character, so a translation must be stored
        // under that exact string, not three dots.
        Text(
            CatalogLoader.translate("Loading affirmations\u2026"),
            color = AppColors.k, fontSize = 14.sp,
        )
    }
}
