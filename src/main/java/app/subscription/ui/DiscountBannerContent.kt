/*
 * Renders a centered discount banner in three stacked parts. The first row holds a translated
 * heading next to a small accent-colored badge filled by DiscountSaveLabel for bannerIndex. The
 * second row shows the original price struck through, followed by the discounted price. The last
 * part is a one-line savings note. The three string values appear exactly as passed in, with no
 * formatting or currency handling done here.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppShapes

/**
 * Holds the banner's inputs: the three strings are shown verbatim, and bannerIndex is only handed
 * on to DiscountSaveLabel to build the badge.
 */
class DiscountBannerContent(
    val savingsAmount: String,
    val bannerIndex: Int,
    val originalPrice: String,
    val discountedPrice: String
) {

    /**
     * Declared as an operator so an instance can be called like a function, for example
     * banner(composer, 0).
     */
    @Composable
    operator fun invoke(resources: Composer, bitmap: Int) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The heading literal goes through CatalogLoader.translate at each composition, so
                // the shown text is whatever the catalog returns for it.
                Text(
                    text = CatalogLoader.translate("\ud83c\udf81 Your invite discount"),
                    color = AppColors.accentColor,
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The badge content builds a fresh DiscountSaveLabel on each composition and
                // invokes it with currentComposer and 0 instead of the composer passed into this
                // method.
                Surface(
                    shape = AppShapes.extraSmall,
                    color = AppColors.accentColor,
                    content = { DiscountSaveLabel(bannerIndex).invoke(currentComposer, 0) }
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            // The old price comes first, muted and struck through, so the larger bold discounted
            // price reads as the replacement.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = originalPrice,
                    color = AppColors.mutedColor,
                    style = MaterialTheme.typography.bodyMedium,
                    textDecoration = TextDecoration.LineThrough
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = discountedPrice,
                    color = AppColors.highlightColor,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
            }
            // savingsAmount is inserted into the template unchanged; for example, "4.99" gives
            // "Save 4.99 — applied automatically. Final price confirmed at checkout."
            Text(
                text = "Save $savingsAmount \u2014 applied automatically. Final price confirmed at checkout.",
                color = AppColors.mutedColor,
                style = MaterialTheme.typography.labelSmall,
                textAlign = TextAlign.Center
            )
        }
    }
}
