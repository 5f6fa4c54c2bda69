package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.education.ui.EduCardSurface
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.icon.ProductIcon
import common.api.RandomFactory

/**
 * Holds the onboarding step composables and the order of the download stages.
 */
object OnboardingSteps {

    /** Download and setup stages, in order. */
    val downloadStages = listOf(
        PrepStep.DOWNLOAD_SEGMENTS,
        PrepStep.DOWNLOAD_MUSIC,
        PrepStep.INSTALLING,
        PrepStep.WARMING_AUDIO
    )

    /**
     * Step with a title, a subtitle and a column of fact cards, all top-aligned.
     */
    @Composable
    fun ControlStep() {
        Column(verticalArrangement = Arrangement.Top) {
            Text(
                RandomFactory.controlTitle(),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = AppColors.primaryText
            )
            Spacer(Modifier.height(AppDimens.spacingXs))
            Text(
                stringResource(R.string.onb_control_sub),
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.secondaryText
            )
            Spacer(Modifier.height(AppDimens.spacingXl))
            // spacedBy puts the gap only between cards, not before the first or after the last.
            Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spacingM)) {
                // controlFacts() runs again on every recomposition and gives one card per fact; an
                // empty list leaves only the title and subtitle.
                RandomFactory.controlFacts().forEach { fact ->
                    EduCardSurface(fact.iconRes, fact.title, fact.body, emoji = fact.emoji)
                }
            }
        }
    }

    /**
     * Onboarding step that explains the daily reminder and shows the default reminder time.
     */
    @Composable
    fun DailyReminderStep(timeLabel: String) {
        // fillMaxWidth is needed so CenterHorizontally centres children across the screen rather
        // than within the widest child.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(AppDimens.iconSize))
            ProductIcon(
                R.drawable.ic_menu_reminders,
                size = 64.dp,
                tint = AppColors.accent
            )
            Spacer(Modifier.height(AppDimens.spacingXl))
            Text(
                CatalogLoader.translate("Set a daily reminder"),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = AppColors.primaryText,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(AppDimens.spacingM))
            // timeLabel is shown exactly as passed, so the caller must format it.
            Text(
                "Default time: $timeLabel · change it when you tap Set reminder",
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.secondaryText,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = AppDimens.paddingLarge)
            )
            Spacer(Modifier.height(AppDimens.spacingXl))
            EduCardSurface(
                R.drawable.ic_menu_achievements,
                title = "Consistency compounds",
                body = "A daily minute beats an occasional hour."
            )
            Spacer(Modifier.height(AppDimens.spacingM))
            EduCardSurface(
                R.drawable.ic_menu_settings,
                title = "You're in control",
                body = "Change the time or turn it off anytime in Settings."
            )
        }
    }

}
