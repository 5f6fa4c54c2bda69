package app.onboarding

import app.R
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.ui.icon.ProductIcon
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

internal object OnboardingSteps {

    /**
     * Order here defines each stage's index in the checklist, so earlier stages are marked DONE
     * and later ones PENDING. The stage list further down must use the same steps, because a step
     * missing from here gets index -1 and always sorts before the active stage.
     */
    private val downloadStages = listOf(
        PrepStep.DOWNLOAD_SEGMENTS,
        PrepStep.DOWNLOAD_MUSIC,
        PrepStep.INSTALLING,
        PrepStep.WARMING_AUDIO,
    )

    @Composable
    internal fun ContentPrepStep(
        progress: Float,
        prepStep: PrepStep,
        etaSeconds: Int?,
        segmentsDone: Int,
        segmentsTotal: Int,
        warmingKey: String?,
        gender: String?,
        isDone: Boolean,
        failed: Boolean,
        isCancelable: Boolean,
        onCancel: () -> Unit,
    ) {
        val phaseLabel = contentPrepPhaseLabel(prepStep, warmingKey, gender)
        val etaLabel = etaSeconds?.let { formatPrepEta(it) }
        // True only while warming audio and not yet finished or failed. It drives the dot
        // animation, the "Installing…" labels and the installing subtitle.
        val installing = prepStep == PrepStep.WARMING_AUDIO && !isDone && !failed
        val dotCount = remember { mutableIntStateOf(0) }
        // Keyed on installing, so the effect restarts whenever the flag flips and the dots reset
        // to 0. When the flag is false, the loop exits at once. The count cycles 0,1,2,3 every 500
        // ms, a full cycle every 2 s.
        LaunchedEffect(installing) {
            dotCount.intValue = 0
            while (installing) {
                delay(500)
                dotCount.intValue = (dotCount.intValue + 1) % 4
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(AppDimens.iconSize))
            ProductIcon(
                resourceId = when {
                    // Failure takes precedence over done in every when below, so a failed run
                    // never shows the success state.
                    failed -> R.drawable.ic_error
                    isDone -> R.drawable.ic_check
                    else -> R.drawable.ic_download
                },
                size = 64.dp,
                tint = when {
                    failed -> MaterialTheme.colorScheme.error
                    isDone -> AppColors.success
                    else -> AppColors.neutral
                },
            )
            Spacer(modifier = Modifier.height(AppDimens.spacingXl))
            Text(
                text = when {
                    failed -> "Something went wrong"
                    isDone -> stringResource(R.string.prep_ready_heading)
                    else -> "Getting things ready…"
                },
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = if (failed) MaterialTheme.colorScheme.error else AppColors.textPrimary,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            Text(
                text = when {
                    failed -> "There was a problem downloading or installing your audio library. Please check your connection and try again."
                    isDone -> "Your audio library is installed and ready to go."
                    installing -> stringResource(R.string.prep_subtitle_installing)
                    else -> "We're downloading and installing your personalised audio library. This only happens once."
                },
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = AppDimens.paddingLarge),
            )

            // The button appears on failure and also while the run is cancelable, and in both
            // cases it calls onCancel.
            if (failed || isCancelable) {
                Spacer(modifier = Modifier.height(AppDimens.paddingLarge))
                Button(
                    onClick = onCancel,
                    shape = AppShapes.medium,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.success,
                        contentColor = AppColors.onSuccess,
                    ),
                ) {
                    Text("Try again")
                }
            }

            Spacer(modifier = Modifier.height(AppDimens.iconSize))

            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = AppShapes.large,
                color = AppColors.surface,
            ) {
                // Dots are only appended while installing. Otherwise the plain phase label is
                // shown.
                val dots = if (installing) dotCount.intValue.coerceIn(0, 3) else 0
                val phaseWithDots = if (installing) phaseLabel + ".".repeat(dots) else phaseLabel

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppDimens.paddingLarge),
                    verticalArrangement = Arrangement.spacedBy(AppDimens.spacingS),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = if (failed) "Download failed" else if (isDone) "Library ready" else if (installing) "Installing…" else "Building your library…",
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.SemiBold,
                            color = if (failed) MaterialTheme.colorScheme.error else AppColors.textPrimary,
                        )
                        // Progress is expected in 0..1. For example, 0.346 rounds to "35%".
                        Text(
                            text = "${(progress * 100).roundToInt()}%",
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.SemiBold,
                            color = if (failed) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
                        )
                    }

                    LinearProgressIndicator(
                        progress = { progress },
                        modifier = Modifier.fillMaxWidth().height(8.dp),
                        color = if (failed) MaterialTheme.colorScheme.error else AppColors.primarySoft,
                        trackColor = AppColors.primary.copy(alpha = 0.30f),
                        strokeCap = StrokeCap.Round,
                    )

                    Text(
                        text = when {
                            failed -> "Fix the issue above and tap Try again."
                            isDone -> stringResource(R.string.prep_subtitle_tip)
                            etaLabel == null -> "Estimating time left…"
                            else -> etaLabel
                        },
                        style = MaterialTheme.typography.bodySmall,
                        color = if (failed) MaterialTheme.colorScheme.error else AppColors.textSecondary,
                    )

                    // The row is skipped only when there is no ETA and the phase label is blank.
                    if (etaLabel != null || phaseWithDots.isNotBlank()) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            if (etaLabel != null) {
                                Text(
                                    text = etaLabel,
                                    style = MaterialTheme.typography.bodySmall,
                                    color = if (failed) MaterialTheme.colorScheme.error else AppColors.textSecondary,
                                )
                            }
                            if (phaseWithDots.isNotBlank()) {
                                Text(
                                    text = phaseWithDots,
                                    style = MaterialTheme.typography.bodySmall,
                                    color = if (failed) MaterialTheme.colorScheme.error else AppColors.textSecondary,
                                    textAlign = TextAlign.End,
                                )
                            }
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(AppDimens.paddingLarge))

            val stages = listOf(
                PrepStep.DOWNLOAD_SEGMENTS to stringResource(R.string.prep_stage_segments),
                PrepStep.DOWNLOAD_MUSIC to stringResource(R.string.prep_stage_music),
                PrepStep.INSTALLING to stringResource(R.string.prep_stage_installing),
                PrepStep.WARMING_AUDIO to stringResource(R.string.prep_stage_warming),
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(AppDimens.spacingM),
            ) {
                stages.forEach { (stage, label) ->
                    val status = when {
                        // On failure the failing stage is inferred from how far progress got.
                        failed -> {
                            val failIdx = downloadStages.indexOf(
                                when {
                                    // Thresholds map progress to the stage blamed for the failure.
                                    // For example, progress 0.6 marks segments and music DONE,
                                    // installing FAILED and warming PENDING. Progress 0.346 shows
                                    // "35%" but still blames segments.
                                    progress < 0.35f -> PrepStep.DOWNLOAD_SEGMENTS
                                    progress < 0.5f -> PrepStep.DOWNLOAD_MUSIC
                                    progress < 0.75f -> PrepStep.INSTALLING
                                    else -> PrepStep.WARMING_AUDIO
                                },
                            )
                            val idx = downloadStages.indexOf(stage)
                            when {
                                idx < failIdx -> ChecklistStatus.DONE
                                idx == failIdx -> ChecklistStatus.FAILED
                                else -> ChecklistStatus.PENDING
                            }
                        }
                        isDone -> ChecklistStatus.DONE
                        else -> {
                            // READY before isDone is reported keeps the last stage ACTIVE instead
                            // of matching no stage.
                            val activeStage = if (prepStep == PrepStep.READY) {
                                PrepStep.WARMING_AUDIO
                            } else {
                                prepStep
                            }
                            // A step not in downloadStages gives -1, which is clamped so the first
                            // stage shows as ACTIVE.
                            val activeIdx = downloadStages.indexOf(activeStage).coerceAtLeast(0)
                            val idx = downloadStages.indexOf(stage)
                            when {
                                idx < activeIdx -> ChecklistStatus.DONE
                                idx == activeIdx -> ChecklistStatus.ACTIVE
                                else -> ChecklistStatus.PENDING
                            }
                        }
                    }
                    val detail = when {
                        // Checked before the count branch so that zero or negative segmentsDone
                        // shows the generating text rather than "0 of N".
                        stage == PrepStep.WARMING_AUDIO && status == ChecklistStatus.ACTIVE && segmentsDone <= 0 -> {
                            stringResource(R.string.prep_generating_tts)
                        }
                        stage == PrepStep.WARMING_AUDIO && status == ChecklistStatus.ACTIVE -> {
                            stringResource(R.string.prep_step_progress, segmentsDone, segmentsTotal)
                        }
                        stage == PrepStep.WARMING_AUDIO && status == ChecklistStatus.DONE -> {
                            // A finished warming stage always reports total of total, whatever
                            // segmentsDone holds.
                            stringResource(R.string.prep_step_progress, segmentsTotal, segmentsTotal)
                        }
                        else -> null
                    }
                    ContentPrepChecklistRow(label = label, status = status, detail = detail)
                }
            }

            // Shown only while setup is still running.
            if (!failed && !isDone) {
                Spacer(modifier = Modifier.height(AppDimens.paddingLarge))
                Text(
                    text = CatalogLoader.translate("Please keep the app open while we finish setup."),
                    style = MaterialTheme.typography.bodySmall,
                    color = AppColors.textSecondary,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = AppDimens.paddingLarge),
                )
            }
        }
    }

    // While warming audio, the label depends on the current warming key (and gender for "preferred_i").
    @Composable
    private fun contentPrepPhaseLabel(step: PrepStep, warmingKey: String?, gender: String?): String {
        // The key-specific label is used only during warming with a non-null key. An unrecognised
        // key falls back to a shared label. For "preferred_i", any gender other than exactly
        // "female", including null, takes the second string.
        if (step == PrepStep.WARMING_AUDIO && warmingKey != null) {
            return when (warmingKey) {
                "preferred_i" -> if (gender == "female") {
                    stringResource(2131951991)
                } else {
                    stringResource(2131951992)
                }
                "full_you" -> stringResource(2131951993)
                "you_fragments" -> stringResource(2131951994)
                "single_words" -> stringResource(2131951995)
                "opposite_i" -> stringResource(2131951996)
                else -> stringResource(2131951986)
            }
        }
        // Labels are keyed by the enum's declaration position, not by constant. Reordering
        // PrepStep changes which label each step gets, and a seventh constant throws
        // NoWhenBranchMatchedException.
        return when (step.ordinal) {
            0 -> stringResource(2131951979)
            1 -> stringResource(2131951978)
            2 -> stringResource(2131951983)
            3 -> stringResource(2131951986)
            4 -> stringResource(R.string.prep_ready_heading)
            5 -> stringResource(2131951982)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // A minute or more is shown in whole minutes, rounded up; shorter times in seconds, at least 1.
    @Composable
    private fun formatPrepEta(seconds: Int): String =
        if (seconds >= 60) {
            // Integer ceiling division: 60 s gives 1 minute, 61 s gives 2, 119 s gives 2.
            stringResource(2131951980, (seconds + 59) / 60)
        } else {
            // Zero or negative seconds are shown as 1, so the ETA never reads 0.
            stringResource(2131951981, if (seconds < 1) 1 else seconds)
        }

}
