package app.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.education.EduCard
import app.education.ui.InfoPill
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.ui.branding.BrandLogo

/**
 * Onboarding step laid out top to bottom: logo, headline, description, four explainer rows, then a
 * heading over three info pills. All are centered horizontally.
 */
@Composable
fun ExperienceStep() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(AppDimens.spacingXl))

        // App logo
        BrandLogo(
            sizeDp = 96.dp,
            color = AppColors.primary,
        )

        Spacer(modifier = Modifier.height(AppDimens.paddingLarge))

        Text(
            text = CatalogLoader.translate("A journey built around you"),
            color = AppColors.primary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )

        Spacer(modifier = Modifier.height(AppDimens.spacingM))

        Text(
            text = "Real human voices move in 3D space around your head, layered consciously and quietly beneath calming soundscapes — and sequenced with a touch of sacred math.",
            modifier = Modifier.padding(horizontal = AppDimens.paddingLarge),
            color = AppColors.onSurface.copy(alpha = 0.85f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )

        Spacer(modifier = Modifier.height(AppDimens.spacingXl))

        // Four explainer points, each an icon and a short line.
        val points = listOf(
            R.drawable.ic_headphones to "Real human voices — no AI, no text-to-speech",
            R.drawable.ic_3dtour to "Placed in 3D space, drifting 360° around you",
            R.drawable.ic_layers to "Conscious + whisper layers under the music",
            R.drawable.ic_boltz to "Sequenced with sacred math (Tesla 3·6·9)",
        )
        // spacedBy adds spacingM only between rows, never before the first or after the last. The
        // outer gaps come from the Spacers around this Column.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingM)
        ) {
            // Each pair holds the icon first, but ExplainerPointRow takes the text first, so the
            // order flips here.
            for ((ico, line) in points) ExplainerPointRow(line, ico)
        }

        Spacer(modifier = Modifier.height(AppDimens.spacingXl))

        // Highlight section: a heading followed by info pills.
        Text(
            text = stringResource(R.string.onboarding_different_header),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = AppDimens.spacingS),
            color = AppColors.accent,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium
        )

        Spacer(modifier = Modifier.height(AppDimens.spacingM))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingM)
        ) {
            // The cards are built inside the composition because stringResource can only be read
            // there. The list is rebuilt on each recomposition, so a locale change shows up in new
            // text.
            val diffPoints = listOf(
                EduCard(
                    title = stringResource(R.string.onboarding_diff_1_title),
                    icon = R.drawable.ic_diff_1,
                    body = stringResource(R.string.onboarding_diff_1_body),
                    null
                ),
                EduCard(
                    title = stringResource(R.string.onboarding_diff_2_title),
                    icon = R.drawable.ic_diff_2,
                    body = stringResource(R.string.onboarding_diff_2_body),
                    null
                ),
                EduCard(
                    title = stringResource(R.string.onboarding_diff_3_title),
                    icon = R.drawable.ic_headphones,
                    body = stringResource(R.string.onboarding_diff_3_body),
                    null
                ),
            )
            // One pill per card, in list order.
            for (point in diffPoints) {
                // Title, body and icon come from the card. The remaining positional arguments are
                // the same for every pill.
                InfoPill(
                    title = point.title,
                    body = point.body,
                    null,
                    icon = point.icon,
                    0
                )
            }
        }
    }
}

/**
 * Renders one explainer point on a full-width surface card: an icon
 * followed by its line of text.
 */
@Composable
fun ExplainerPointRow(text: String, iconRes: Int) {
    // Filling the width gives every card the same width whatever the length of its text.
    Surface(
        modifier = Modifier
            .fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface
    ) {
        // Centering keeps the 20dp icon level with the middle of the text when the line wraps onto
        // several rows.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.paddingMedium, vertical = AppDimens.spacingM),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null description marks the icon as decorative, so screen readers announce only the
            // line of text beside it.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = text,
                color = AppColors.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
