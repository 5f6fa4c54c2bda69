/*
 * Lays out the consent education text as one top-aligned column: a divider, three headed sections
 * and a centred footer pointing to Settings. Headings and the footer go through CatalogLoader.t,
 * while the bullet lists are fixed string literals joined with newlines. Colours come from
 * AppColors and the larger gaps from AppDimens.spacingM, with a fixed 4dp between each heading and
 * its list.
 */
package app.telemetry

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Spacer
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Body of the consent education dialog: what is always shared, what is
 * shared only on opt-in, and what is never shared.
 */
@Composable
internal fun AnimatedVisibilityScope.ConsentEducationBodyContent() {
    // Arrangement.Top adds no gaps of its own, so all spacing between items comes from the
    // explicit Spacers and the divider padding.
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        HorizontalDivider(
            modifier = Modifier.padding(vertical = AppDimens.spacingM),
            color = AppColors.dividerColor,
        )

        // Section headings are all bold 12sp and differ only in colour: bodyColor here,
        // accentColor for opt-in, warningColor for never shared.
        Text(CatalogLoader.t("Always (to run the app):"), color = AppColors.bodyColor, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(4.dp))
        // Each list is one Text with embedded newlines; lineHeight 18sp on 12sp type gives 1.5x
        // line spacing, and this list ends with an unbulleted sentence.
        Text(
            text = "• Anonymous counts: app opened, session started/finished (and how long), a paywall was shown\n" +
                "• Subscription changes (start, switch, cancel)\n" +
                "• Android (OS) version\n" +
                "Each is tied only to your anonymous device token.",
            color = AppColors.bodyColor,
            fontSize = 12.sp,
            lineHeight = 18.sp,
        )

        Spacer(modifier = Modifier.height(AppDimens.spacingM))

        Text(CatalogLoader.t("✅ Also shared if you opt in:"), color = AppColors.accentColor, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = "• Crash reports (stack traces)\n" +
                "• Additional diagnostic app events",
            color = AppColors.bodyColor,
            fontSize = 12.sp,
            lineHeight = 18.sp,
        )

        Spacer(modifier = Modifier.height(AppDimens.spacingM))

        Text(CatalogLoader.t("❌ What is NEVER shared:"), color = AppColors.warningColor, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = "• What you listen to — your affirmation content, words, or categories\n" +
                "• Your recordings, journals, or favourites\n" +
                "• Personal information, contacts, or location\n" +
                "• Browsing history or any per-user usage profile",
            color = AppColors.bodyColor,
            fontSize = 12.sp,
            lineHeight = 18.sp,
        )

        Spacer(modifier = Modifier.height(AppDimens.spacingM))

        // Without fillMaxWidth a one-line Text is only as wide as its words, so TextAlign.Center
        // would have no visible effect.
        Text(CatalogLoader.t("You can change this anytime in Settings → Privacy & Data."), modifier = Modifier.fillMaxWidth(), color = AppColors.footerColor, fontSize = 11.sp, textAlign = TextAlign.Center)
    }
}
