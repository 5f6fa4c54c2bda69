/*
 * Draws the progress card for one content-preparation step from a fixed snapshot of its state: a
 * title row with a whole-number percentage, an optional status label, a remaining-time estimate
 * and a progress bar. Every field except countdown is a plain value, so changing any of them needs
 * a new instance. Countdown is a MutableIntState read during composition, so updating it redraws
 * the estimate without rebuilding the object. The bar is indeterminate while running with nothing
 * remaining, and otherwise follows progress.
 */
package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import com.dalsatro.app.R

/**
 * Instances hold no logic beyond invoke. Done and failed only decide whether the label shows and
 * which colour the percentage uses, while running decides whether the estimate shows and which bar
 * mode is used.
 */
class ContentPrepStepContent(
    val label: String?,
    val done: Boolean,
    val failed: Boolean,
    val running: Boolean,
    val remaining: Int,
    val progress: Float,
    val title: String,
    val countdown: MutableIntState,
) {
    @Composable
    operator fun invoke() {
        // The percentage truncates progress times 100, so 0.996 shows 99%, and only 1.0 or more
        // shows 100%.
        Column(
            modifier = Modifier.padding(AppDimens.paddingMedium),
            verticalArrangement = Arrangement.Top,
            content = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    content = {
                        Text(
                            text = title,
                            style = MaterialTheme.typography.bodySmall,
                            color = AppColors.textPrimary,
                            fontWeight = FontWeight.Medium,
                            modifier = Modifier.weight(1f),
                        )
                        Text(
                            text = "${(progress * 100f).toInt()}%",
                            style = MaterialTheme.typography.bodySmall,
                            color = if (done) AppColors.accent else AppColors.textPrimary,
                            fontWeight = FontWeight.SemiBold,
                        )
                    },
                )
                if (label != null && !done && !failed) {
                    // The label is hidden once the step is done or failed, even when one is
                    // supplied.
                    Spacer(Modifier.height(AppDimens.spacingXs))
                    Text(label, style = MaterialTheme.typography.bodySmall, color = AppColors.textPrimary)
                }
                if (running && countdown.intValue > 0) {
                    // The estimate shows only while running with a positive countdown. At 45 it
                    // uses the seconds string with 45, and at 125 it uses the minutes string with
                    // 2 and 5.
                    Spacer(Modifier.height(AppDimens.spacingXs))
                    Text(
                        text = if (countdown.intValue < 60)
                            stringResource(R.string.onboarding_eta_seconds, countdown.intValue)
                        else
                            stringResource(R.string.onboarding_eta_minutes, countdown.intValue / 60, countdown.intValue % 60),
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.textPrimary,
                    )
                }
                Spacer(Modifier.height(AppDimens.spacingS))
                val indicatorModifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .clip(AppShapes.extraSmall)
                // Indeterminate bar while running with nothing known to remain
                if (running && remaining <= 0) LinearProgressIndicator(indicatorModifier, color = AppColors.accent, trackColor = AppColors.track)
                else LinearProgressIndicator({ progress }, indicatorModifier, color = AppColors.accent, trackColor = AppColors.track)
            },
        )
    }
}
