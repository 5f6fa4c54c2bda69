package app.onboarding

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.education.ui.EduCardSurface
import i18n.AppStrings
import app.ui.icon.ProductIcon
import theme.AppColors
import theme.AppDimens

// Onboarding: the notification permission step and the onboarding title row.
@Composable
fun NotificationPermissionStep(
    hideGrantPermission: Boolean,
    onGrantPermission: () -> Unit,
    hideMaybeLater: Boolean,
    onMaybeLater: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        OnboardingTitleRow(title = AppStrings.translate("Stay on track"), iconRes = R.drawable.fa_bell)
        Spacer(modifier = Modifier.height(AppDimens.spacingXs))
        Text(
            text =
                AppStrings.translate(
                    "Daily reminders help you build a consistent practice — that's where the real shift happens.",
                ),
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.textSecondary,
        )
        // The intro text gets the larger gap before the cards, while the cards are separated only
        // by spacingM.
        Spacer(modifier = Modifier.height(AppDimens.paddingLarge))
        // The card bodies are passed as written; only the titles are translated here.
        EduCardSurface(
            iconRes = R.drawable.fa_fire,
            title = AppStrings.translate("Build momentum"),
            body = "Gentle nudges keep your habit alive, even on busy days.",
        )
        Spacer(modifier = Modifier.height(AppDimens.spacingM))
        EduCardSurface(
            iconRes = R.drawable.fa_slider_horizontal,
            title = AppStrings.translate("Fully customizable"),
            body = "Set your cadence, quiet hours, and reminder sounds anytime in Settings.",
        )
        Spacer(modifier = Modifier.height(AppDimens.spacingM))
        EduCardSurface(
            iconRes = R.drawable.fa_alarm,
            title = AppStrings.translate("Wake up with Dalsatro"),
            body =
                "Optional: let Dalsatro wake you with a personalised affirmation. " +
                    "Requires exact-alarms permission.",
        )
        // The larger gap above the grant button sits inside this branch, so hiding the button
        // removes the gap too.
        if (!hideGrantPermission) {
            Spacer(modifier = Modifier.height(AppDimens.paddingLarge))
            TextButton(onClick = onGrantPermission, modifier = Modifier.fillMaxWidth()) {
                Text(AppStrings.translate("Grant Permission"))
            }
        }
        // No spacer precedes this button. It sits directly under the grant button, or directly
        // under the last card when that button is hidden. If both flags are true, the column ends
        // at the last card.
        if (!hideMaybeLater) {
            TextButton(onClick = onMaybeLater, modifier = Modifier.fillMaxWidth()) {
                Text(AppStrings.translate("Maybe Later"))
            }
        }
    }
}

/**
 * The title is shown exactly as passed, with no translation here, so callers translate it first.
 */
@Composable
fun OnboardingTitleRow(
    title: String,
    @DrawableRes iconRes: Int,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The icon is fixed at 28.dp and tinted with the title's color, so the pair read as one
        // heading.
        ProductIcon(
            iconResId = iconRes,
            size = 28.dp,
            tint = AppColors.textPrimary,
        )
        Spacer(modifier = Modifier.width(AppDimens.spacingM))
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = AppColors.textPrimary,
        )
    }
}
