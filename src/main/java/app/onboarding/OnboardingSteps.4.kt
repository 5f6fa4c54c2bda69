package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.ui.branding.BrandLogos

object OnboardingSteps {

    @Composable
    fun DisclaimerStep(
        affirmations: List<String>,
    ) {
        // Whether the affirmation preview is expanded
        var expanded by remember { mutableStateOf(false) }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(AppDimens.spacingXl))

            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                BrandLogos.FoliageLogo(size = 96.dp, color = AppColors.primary)
            }

            Spacer(Modifier.height(AppDimens.paddingLarge))

            // The English title is the argument passed to CatalogLoader.translate, so editing this
            // literal changes what is looked up.
            onboardingTitleRow(app.i18n.CatalogLoader.translate("How It Works"), R.drawable.ic_lucide_info)

            Spacer(Modifier.height(AppDimens.spacingXs))
            Text(
                "Your journeys use multi-layer audio — a conscious voice you hear clearly, plus a whisper layer mixed beneath the music.",
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.textPrimary,
            )
            Spacer(Modifier.height(AppDimens.spacingS))
            Text(
                stringResource(R.string.familiar_with_layer_audio),
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.SemiBold,
                color = AppColors.textSecondary,
            )
            Spacer(Modifier.height(AppDimens.spacingXl))

            // Rows appear in list order; each Pair is a drawable resource id followed by the text
            // shown beside it.
            val points = listOf(
                Pair(R.drawable.ic_lucide_music, "Music layer — relaxing, spatially-blended soundscapes"),
                Pair(R.drawable.ic_audio_layers, "Conscious layer — you'll hear these affirmations clearly"),
                Pair(R.drawable.ic_eye, "Whisper layer — the same affirmations, mixed softly beneath the music, always audible"),
                Pair(R.drawable.ic_settings, "You control the balance — adjust or reveal the whisper layer anytime"),
            )

            // spacedBy adds the gap only between rows, not before the first or after the last, so
            // the explicit spacers above and below set the outer spacing.
            Column(
                verticalArrangement = Arrangement.spacedBy(AppDimens.spacingM),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Destructures each Pair into its icon id and its text.
                points.forEach { (iconRes, text) ->
                    ExplainerPointRow(text = text, iconRes = iconRes)
                }
            }

            Spacer(Modifier.height(AppDimens.paddingLarge))

            // An empty list hides the whole preview card, while the spacer after it and the
            // caption below still render.
            if (affirmations.isNotEmpty()) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = AppShapes.large,
                    color = AppColors.surface,
                ) {
                    // Expansion state is held in this step and passed down; taps flip it through
                    // onToggleExpanded. Plain remember resets it to collapsed whenever this step
                    // leaves composition.
                    AffirmationPreview(
                        affirmations = affirmations,
                        expanded = expanded,
                        onToggleExpanded = { expanded = !expanded },
                    )
                }
            }

            Spacer(Modifier.height(AppDimens.paddingMedium))

            Text(
                app.i18n.CatalogLoader.translate("These are the affirmations you'll hear in your first journey."),
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )

        }
    }


}
