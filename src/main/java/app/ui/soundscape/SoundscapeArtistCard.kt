/*
 * Lays out an artist's name, an optional bio, and a row of link chips built from whichever of four
 * optional fields are set. The chips come in a fixed order: website, YouTube, Spotify, Instagram.
 * The Context is not used here directly; it is only passed on to each artistLinkChip call.
 */
package app.ui.soundscape

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.backgroundmusic.SoundscapeArtist
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens

/** Artist info card with the artist's name, bio and link chips. */
@Composable
fun SoundscapeArtistCard(artist: SoundscapeArtist, context: Context) {
    // The children are spaced by spacingS. The 4dp spacer before the chips adds to that gap.
    Column(
        modifier = Modifier.fillMaxWidth().padding(AppDimens.paddingMedium),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingS),
    ) {
        Text(artist.name, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
        // isBlank skips both empty and whitespace-only bios, so neither leaves an empty text line.
        if (!artist.bio.isBlank()) {
            Text(artist.bio, style = MaterialTheme.typography.bodySmall, color = AppColors.textSecondary)
        }
        val links = listOf(artist.websiteUrl, artist.youtubeUrl, artist.spotifyUrl, artist.instagramHandle)
        // This check only tests for null. A non-null empty string still counts as a link and
        // brings in the spacer and the row.
        if (links.any { it != null }) {
            Spacer(Modifier.height(4.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingM)) {
                // Each ?.let adds a chip only for a non-null field, so missing links leave no gaps
                // in the row.
                artist.websiteUrl?.let { artistLinkChip(CatalogLoader.translate("Website"), it, context) }
                artist.youtubeUrl?.let { artistLinkChip(CatalogLoader.translate("YouTube"), it, context) }
                artist.spotifyUrl?.let { artistLinkChip(CatalogLoader.translate("Spotify"), it, context) }
                // The handle is used twice: with "@" in front as the label, which is not
                // translated, and appended to the Instagram profile address as the target. For
                // example, the handle "studio" gives the label "@studio".
                artist.instagramHandle?.let { artistLinkChip("@$it", "https://instagram.com/$it", context) }
            }
        }
    }
}
