package app.onboarding

import app.R
import app.education.ui.EduCardSurface
import app.i18n.Catalog
import app.journey3.Worldview
import app.support.privacyCards
import app.support.privacyTitle
import app.theme.AppColors
import app.theme.AppDimens
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object OnboardingSteps {

    /**
     * The prep steps that run during setup.
     */
    val downloadStages = listOf(
        PrepStep.DOWNLOAD_SEGMENTS,
        PrepStep.DOWNLOAD_MUSIC,
        PrepStep.INSTALLING,
        PrepStep.WARMING_AUDIO,
    )

    /**
     * The step is left only through onContinue.
     */
    @Composable
    fun PrivacyStep(onContinue: () -> Unit) {
        Column {
            Text(
                privacyTitle(),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = AppColors.textPrimary,
            )
            Spacer(Modifier.height(AppDimens.spacingXs))
            Text(
                stringResource(R.string.education_privacy_subtitle),
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.textSecondary,
            )
            Spacer(Modifier.height(AppDimens.spacingXl))

            // Privacy education cards.
            Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spacingM)) {
                // One card per entry from privacyCards(). An empty list leaves only the title,
                // subtitle and Continue button.
                privacyCards().forEach {
                    EduCardSurface(it.iconRes, it.title, it.body, emoji = it.emoji)
                }
            }
            Spacer(Modifier.height(AppDimens.paddingLarge))
            TextButton(
                onClick = onContinue,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(Catalog.translate("Continue")) }
        }
    }

    /**
     * Stateless: the highlighted row and the playing chip come only from the arguments, so a tap
     * shows no change until the caller passes the new value back.
     */
    @Composable
    fun ProfileStep(
        voice: String,
        ritualTone: Worldview,
        onVoiceChange: (String) -> Unit,
        onToneChange: (Worldview) -> Unit,
        voicePreviewSpeaking: String?,
        onVoicePreviewToggle: (String) -> Unit,
    ) {
        Column {
            Text(
                Catalog.translate("Choose Your Voice"),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = AppColors.textPrimary,
            )
            Spacer(Modifier.height(AppDimens.spacingXs))
            Text(
                Catalog.translate("Choose the voice that speaks your affirmations"),
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.textSecondary,
            )
            Spacer(Modifier.height(AppDimens.spacingXl))

            // Stored voice values are "male" and "female", while preview ids are "ogma" and
            // "macha". Choosing a voice never starts a preview, and previewing never changes the
            // choice.
            listOf(
                "male" to "Ogma (Male Voice)",
                "female" to "Macha (Female Voice)",
            ).forEach { (value, label) ->
                SelectableRow(
                    label = label,
                    selected = voice == value,
                    onSelect = { onVoiceChange(value) },
                )
                Spacer(Modifier.height(AppDimens.spacingS))
            }

            // Voice preview chips; the one currently playing shows ⏸ instead of ▶.
            Spacer(Modifier.height(AppDimens.paddingLarge))
            // Chips keep an 8dp gap and are centred as a group across the full width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    8.dp,
                    Alignment.CenterHorizontally,
                ),
            ) {
                // Label and active state both come from voicePreviewSpeaking. With null, both
                // chips show ▶. Tapping sends the same id whether it is playing or not, so the
                // caller decides between starting and stopping.
                VoicePreviewChip(
                    label = if (voicePreviewSpeaking == "ogma") "Ogma ⏸" else "Ogma ▶",
                    color = Color(0xFF5A9FE8),
                    active = voicePreviewSpeaking == "ogma",
                    onClick = { onVoicePreviewToggle("ogma") },
                )
                VoicePreviewChip(
                    label = if (voicePreviewSpeaking == "macha") "Macha ⏸" else "Macha ▶",
                    color = Color(0xFF8E44AD),
                    active = voicePreviewSpeaking == "macha",
                    onClick = { onVoicePreviewToggle("macha") },
                )
            }
        }
    }
}
