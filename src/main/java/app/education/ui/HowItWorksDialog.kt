/*
 * Shows a full-screen, scrollable explanation dialog with a title, intro text, a bulleted section
 * built from three string resources, one card for each entry of eduCardsHowItWorks, and a close
 * button. HowItWorksDialog builds the page from the helpers CardRow, SectionHeader and Bullet, and
 * none of them hold state. All content comes from resources, one literal intro string and the
 * eduCardsHowItWorks list. The dialog closes only through the onDismiss callback, which both a
 * back press and the close button trigger, while a tap outside is ignored.
 */
package app.education.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.R
import app.education.EduCard
import app.education.eduCardsHowItWorks
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.ui.icon.ProductIcon

// One education card: its emoji (or its icon when it has none), title and body.
@Composable
internal fun CardRow(item: EduCard) {
    // The bottom padding on each card spaces out consecutive cards, so the list needs no spacers
    // between them.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = AppDimens.spacingM),
        shape = AppShapes.large,
        color = AppColors.cardBackground,
    ) {
        Column(modifier = Modifier.padding(AppDimens.paddingMedium)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The emoji wins when both are set, because iconRes is read only when emoji is
                // null.
                if (item.emoji != null) {
                    Text(text = item.emoji, fontSize = 18.sp)
                } else {
                    ProductIcon(iconId = item.iconRes, iconSize = 20.dp, iconColor = AppColors.onSurface)
                }
                // Keeps the same gap between the title and the leading glyph, whether that glyph
                // is an emoji or an icon.
                Spacer(Modifier.width(AppDimens.spacingM))
                Text(
                    text = item.title,
                    style = MaterialTheme.typography.titleSmall,
                    color = AppColors.onSurface,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            Spacer(Modifier.height(4.dp))
            Text(
                text = item.body,
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.onSurfaceVariant,
            )
        }
    }
}

@Composable
fun HowItWorksDialog(onDismiss: () -> Unit) {
    // With dismissOnClickOutside off, only a back press or the close button ends the dialog. With
    // usePlatformDefaultWidth off, the Surface's fillMaxSize can cover the whole window instead of
    // the platform's narrower dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = AppColors.background,
        ) {
            // The padding comes after verticalScroll, so it belongs to the scrolled content and
            // scrolls along with it rather than staying fixed at the edges.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(
                        horizontal = AppDimens.spacingXL,
                        vertical   = AppDimens.spacingXXXL,
                    ),
            ) {
                Text(
                    text = stringResource(R.string.edu_hiw_title),
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.onSurface,
                )
                Spacer(Modifier.height(AppDimens.spacingM))
                Text(
                    text = "Hier erfährst du Schritt für Schritt, wie euer Wohnabo funktioniert — von der ersten Scheinrechnung bis zur Rückerstattung. Tippt euch durch die Tabs unten, um ein einzelnes Thema zu öffnen.",
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.onSurfaceVariant,
                )
                Spacer(Modifier.height(AppDimens.spacingXXL))

                SectionHeader(stringResource(R.string.edu_section_what_is))
                // The three bullets are resolved during composition and drawn in this fixed order,
                // one Bullet each.
                listOf(
                    stringResource(R.string.edu_hiw_what_b1),
                    stringResource(R.string.edu_hiw_what_b2),
                    stringResource(R.string.edu_hiw_what_b3),
                ).forEach { Bullet(it) }

                Spacer(Modifier.height(AppDimens.spacingXXL))
                SectionHeader(stringResource(R.string.edu_hiw_six_title))
                // Draws one CardRow for each entry, in list order, and an empty list leaves only
                // the section header.
                eduCardsHowItWorks.forEach { ItemData -> CardRow(ItemData) }

                Spacer(Modifier.height(AppDimens.spacingXXXL))

                // This uses the same onDismiss as a back press, so the caller handles both the
                // same way. The caller must also stop composing the dialog, or it stays on screen.
                Button(
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.accent,
                        contentColor   = Color.White,
                    ),
                ) { Text(stringResource(R.string.edu_close)) }

                // Adds space below the button on top of the column's own vertical padding, so the
                // end of the scroll is not flush with the button.
                Spacer(Modifier.height(AppDimens.spacingXXL))
            }
        }
    }
}

/**
 * Uses the accent colour and bold weight to set headers apart from body text, and its bottom
 * padding spaces the header from the content below.
 */
@Composable
internal fun SectionHeader(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold,
        color = AppColors.accent,
        modifier = Modifier.padding(bottom = AppDimens.spacingM),
    )
}

/**
 * The bullet mark and two spaces are part of the string itself, so wrapped lines start under the
 * bullet with no hanging indent.
 */
@Composable
internal fun Bullet(text: String) {
    Box(modifier = Modifier.padding(vertical = 4.dp)) {
        Text(
            text = "•  $text",
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.onSurface,
        )
    }
}
