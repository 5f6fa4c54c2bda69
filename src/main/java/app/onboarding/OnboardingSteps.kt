/*
 * Builds the onboarding wizard in Jetpack Compose. OnboardingWizardScreen draws the header, the
 * step title, the segment indicator, the skip links and the bottom navigation row, and hands the
 * current step index to OnboardingStepContent inside an AnimatedContent. The OnboardingSteps
 * object and the top-level composables below it draw the bodies of the individual steps and the
 * rows they share. State flows in only through parameters such as uiState, progress values and
 * flags. User input flows out only through callbacks or OnboardingAction values passed to
 * onAction. Step numbers 0–9 key the title table, the segment indicator, the skip and Back
 * visibility and the forward-button table, so adding or reordering a step means editing each of
 * these together.
 */
package app.onboarding

import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.device.OemBrand
import app.education.EduCard
import app.education.ui.EduCardSurface
import app.education.ui.InfoPill
import app.i18n.CatalogLoader
import app.journey3.Worldview
import app.support.privacyCards
import app.support.privacyTitle
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.ui.branding.DalsatroLogo
import app.ui.branding.BrandedText
import app.ui.icon.ProductIcon
import app.ui.icon.StringIconText
import app.util.MiscUtils
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

/**
 * Groups the step composables and the lists they read. Its vals are read-only lists, so every step
 * redraws purely from its arguments plus the few remembered values inside individual composables.
 */
object OnboardingSteps {
    /**
     * The position of each stage in this list is what ContentPrepStep compares to mark checklist
     * rows as done, active, failed or pending. Any PrepStep missing from the list, such as READY,
     * gets index -1 from indexOf. The stages list built inside ContentPrepStep must keep this same
     * order for the comparisons to line up with the rows shown.
     */
    val downloadStages = listOf(
        PrepStep.DOWNLOAD_SEGMENTS,
        PrepStep.DOWNLOAD_MUSIC,
        PrepStep.INSTALLING,
        PrepStep.WARMING_AUDIO
    )

    /**
     * Five currency choices, each built from positional arguments in the order code, flag emoji,
     * display name and a symbol-and-region line, as the entries read.
     */
    val currencies = listOf(
        CurrencyOption("EUR", "🇪🇺", "Euro", "€ — Europe"),
        CurrencyOption("GBP", "🇬🇧", "British Pound", "£ — United Kingdom"),
        CurrencyOption("USD", "🇺🇸", "US Dollar", "$ — United States"),
        CurrencyOption("AUD", "🇦🇺", "Australian Dollar", "A$ — Australia"),
        CurrencyOption("CAD", "🇨🇦", "Canadian Dollar", "C$ — Canada")
    )

    /**
     * Wraps ChecklistRowContent in a full-width rounded surface card, so every checklist row gets
     * the same card look. A null subtitle is passed straight through as a null detail.
     */
    @Composable
    fun ContentPrepChecklistRow(
        title: String,
        status: ChecklistStatus,
        subtitle: String?
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = AppShapes.large,
            color = AppColors.surface
        ) {
            ChecklistRowContent(status = status, title = title, detail = subtitle)
        }
    }

    /**
     * Draws the content-preparation screen purely from values the caller supplies, with no
     * download logic of its own. In every when or if below, failed is checked before isDone, so a
     * failed run is shown as failed even if isDone is also true. The percentage text and the
     * progress bar treat progress as a 0..1 fraction.
     */
    @Composable
    fun ContentPrepStep(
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
        // Computed on every recomposition. During WARMING_AUDIO the label varies with warmingKey
        // and gender; otherwise it varies with the step.
        val phaseLabel = contentPrepPhaseLabel(prepStep, warmingKey, gender)
        // Stays null when the caller has no estimate yet, which the tip line below turns into the
        // estimating text and which hides the ETA text in the bottom row.
        val etaLabel = etaSeconds?.let { formatPrepEta(it) }
        // True only in the last stage while work is still running. It drives the animated dots,
        // the installing subtitle and the status text.
        val installing = prepStep == PrepStep.WARMING_AUDIO && !isDone && !failed
        // Remembered so the count survives recompositions. Because it is an int state, each change
        // to it recomposes the phase label with a new number of dots.
        val dotCount = remember { mutableIntStateOf(0) }
        // Keyed on installing, so the coroutine restarts whenever that flag flips. The old loop is
        // cancelled, and the new run resets the count to 0. When installing is false, the new run
        // leaves the loop at once, leaving zero dots. While installing, the count ticks 0, 1, 2,
        // 3, 0 every 500 ms.
        LaunchedEffect(installing) {
            dotCount.intValue = 0
            while (installing) {
                delay(500)
                // The modulo keeps the count within 0–3, so at most three dots are appended before
                // it wraps back to none.
                dotCount.intValue = (dotCount.intValue + 1) % 4
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(AppDimens.iconSize))
            // The icon follows the same priority as the text: error icon on failure, check mark
            // when done, download icon otherwise. The tint is chosen by the same order.
            ProductIcon(
                iconId = when {
                    failed -> R.drawable.ic_error
                    isDone -> R.drawable.ic_check
                    else -> R.drawable.ic_download
                },
                iconSize = 64.dp,
                iconColor = when {
                    failed -> MaterialTheme.colorScheme.error
                    isDone -> AppColors.success
                    else -> AppColors.neutral
                },
            )
            Spacer(modifier = Modifier.height(AppDimens.spacingXl))
            // The heading uses the error colour only on failure; the done heading comes from a
            // string resource and the other two headings are literals.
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
            // The installing branch is only reached when neither failed nor isDone holds, because
            // the when checks those first.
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

            // Shown on failure, or while the caller marks the work cancelable. In either case a
            // tap goes to onCancel.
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
                // The dot count is coerced into 0–3 as a guard, and it is forced to 0 when not
                // installing. For example, a label "Warming" with a count of 2 renders as
                // "Warming..".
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
                        // Status text priority runs failed, then done, then installing, then the
                        // generic building text.
                        Text(
                            text = if (failed) "Download failed" else if (isDone) "Library ready" else if (installing) "Installing…" else "Building your library…",
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.SemiBold,
                            color = if (failed) MaterialTheme.colorScheme.error else AppColors.textPrimary,
                        )
                        // The fraction is scaled and rounded to a whole percent, so a progress of
                        // 0.456 gives 45.6, which rounds to 46 and is shown as "46%".
                        Text(
                            text = "${(progress * 100).roundToInt()}%",
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.SemiBold,
                            color = if (failed) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
                        )
                    }

                    // The lambda form reads progress when the bar is drawn. The track is the
                    // primary colour at 30% alpha, and the bar turns to the error colour on
                    // failure.
                    LinearProgressIndicator(
                        progress = { progress },
                        modifier = Modifier.fillMaxWidth().height(8.dp),
                        color = if (failed) MaterialTheme.colorScheme.error else AppColors.primarySoft,
                        trackColor = AppColors.primary.copy(alpha = 0.30f),
                        strokeCap = StrokeCap.Round,
                    )

                    // The tip line shows the retry hint on failure and the ready tip when done.
                    // While running it shows the ETA label, or the estimating text while no ETA
                    // exists.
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

                    // The footer row appears only when there is an ETA or a non-blank phase label.
                    // With SpaceBetween, the ETA sits at the start and the phase label with dots
                    // sits at the end.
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

            // Pairs each stage with its label in the same order as downloadStages, so the
            // checklist lists the stages in pipeline order.
            val stages = listOf(
                PrepStep.DOWNLOAD_SEGMENTS to stringResource(R.string.prep_stage_segments),
                PrepStep.DOWNLOAD_MUSIC to stringResource(R.string.prep_stage_music),
                PrepStep.INSTALLING to stringResource(R.string.prep_stage_installing),
                PrepStep.WARMING_AUDIO to stringResource(R.string.prep_stage_warming),
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(AppDimens.spacingM),
            ) {
                // Each row's status is derived rather than passed in. On failure it comes from the
                // progress thresholds, once done every row is DONE, and otherwise it comes from
                // where prepStep sits in downloadStages.
                stages.forEach { (stage, label) ->
                    val status = when {
                        // On failure the failing stage is inferred from how far progress got.
                        failed -> {
                            // The failing stage is guessed from progress: below 0.35 it is index
                            // 0, below 0.5 index 1, below 0.75 index 2, and otherwise index 3. For
                            // example, failing at 0.6 gives failIdx 2, so the first two rows show
                            // DONE, the third FAILED and the last PENDING.
                            val failIdx = downloadStages.indexOf(
                                when {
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
                            // READY is not in downloadStages, so it is mapped to the last stage.
                            // Without this, indexOf would return -1 and the coercion below would
                            // mark the first stage as active.
                            val activeStage = if (prepStep == PrepStep.READY) {
                                PrepStep.WARMING_AUDIO
                            } else {
                                prepStep
                            }
                            // Any other prepStep missing from the list also yields -1, which is
                            // coerced to 0, so the first stage shows as active. For example, with
                            // prepStep INSTALLING, activeIdx is 2: two rows show DONE, INSTALLING
                            // is ACTIVE and the warming row is PENDING.
                            val activeIdx = downloadStages.indexOf(activeStage).coerceAtLeast(0)
                            val idx = downloadStages.indexOf(stage)
                            when {
                                idx < activeIdx -> ChecklistStatus.DONE
                                idx == activeIdx -> ChecklistStatus.ACTIVE
                                else -> ChecklistStatus.PENDING
                            }
                        }
                    }
                    // Only the warming row gets a detail line. While that row is active with
                    // segmentsDone at 0 or below, it shows the generating text. While active with
                    // some segments done, it formats done against total, so 3 and 10 are passed as
                    // the format arguments. Once that row is DONE, it passes total twice, for
                    // example 10 and 10. Every other row gets null.
                    val detail = when {
                        stage == PrepStep.WARMING_AUDIO && status == ChecklistStatus.ACTIVE && segmentsDone <= 0 -> {
                            stringResource(R.string.prep_generating_tts)
                        }
                        stage == PrepStep.WARMING_AUDIO && status == ChecklistStatus.ACTIVE -> {
                            stringResource(R.string.prep_step_progress, segmentsDone, segmentsTotal)
                        }
                        stage == PrepStep.WARMING_AUDIO && status == ChecklistStatus.DONE -> {
                            stringResource(R.string.prep_step_progress, segmentsTotal, segmentsTotal)
                        }
                        else -> null
                    }
                    ContentPrepChecklistRow(title = label, status = status, subtitle = detail)
                }
            }

            // The keep-the-app-open note appears only while work is still running, neither failed
            // nor done.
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
        // A null warmingKey during WARMING_AUDIO skips the key table and falls through to the
        // ordinal table below.
        if (step == PrepStep.WARMING_AUDIO && warmingKey != null) {
            // Any key not listed falls to the else branch, which uses the same resource id as the
            // ordinal 3 branch below.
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
        // The label is chosen by enum ordinal, not by constant, so reordering or inserting
        // PrepStep constants changes which label each step gets. Ordinal 4 reuses the ready
        // heading, and an ordinal beyond 5 throws.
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
            // Integer division after adding 59 rounds up to whole minutes: 60 s gives 119 / 60 =
            // 1, 61 s gives 120 / 60 = 2, and 150 s gives 209 / 60 = 3.
            stringResource(2131951980, (seconds + 59) / 60)
        } else {
            // For example, 45 is passed unchanged, while 0 or any negative value is passed as 1.
            stringResource(2131951981, if (seconds < 1) 1 else seconds)
        }

    /** Title of the control step. */
    private fun controlTitle(): String = CatalogLoader.translate("You're in control")

    /** The control step's cards: what the user can change, and where (the same copy the other steps use). */
    private fun controlFacts(): List<EduCard> = listOf(
        EduCard(CatalogLoader.translate("You control the balance"), R.drawable.ic_settings, CatalogLoader.translate("Adjust or reveal the whisper layer anytime.")),
        EduCard(CatalogLoader.translate("Fully customizable"), R.drawable.fa_slider_horizontal, CatalogLoader.translate("Set your cadence, quiet hours, and reminder sounds anytime in Settings.")),
        EduCard(CatalogLoader.translate("Private recording"), R.drawable.ic_lock_shield, CatalogLoader.translate("Your recordings stay on-device unless you explicitly share them.")),
    )

    /**
     * Draws the title, a subtitle from a string resource, then one EduCardSurface per entry from
     * controlFacts. controlFacts builds a new list, calling CatalogLoader.translate each time, on
     * every recomposition of this step.
     */
    @Composable
    fun ControlStep() {
        Column(verticalArrangement = Arrangement.Top) {
            Text(
                controlTitle(),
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
            Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spacingM)) {
                // Each card passes the EduCard's emoji field as the label argument, so the label
                // is whatever emoji the card carries.
                controlFacts().forEach { fact ->
                    EduCardSurface(fact.iconRes, fact.title, fact.body, label = fact.emoji)
                }
            }
        }
    }

    /**
     * Onboarding step that explains the daily reminder and shows the default reminder time.
     */
    @Composable
    fun DailyReminderStep(timeLabel: String) {
        // A centred column of icon, heading, a default-time line and two fixed explainer cards.
        // The step itself takes no input.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(AppDimens.iconSize))
            ProductIcon(
                R.drawable.ic_menu_reminders,
                iconSize = 64.dp,
                iconColor = AppColors.accent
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
            // timeLabel is inserted into a literal sentence as given. Unlike the heading above,
            // this line is not passed through CatalogLoader.translate.
            Text(
                "Default time: $timeLabel · change it when you tap Set reminder",
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.secondaryText,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = AppDimens.paddingLarge)
            )
            Spacer(Modifier.height(AppDimens.spacingXl))
            // Both cards use literal titles and bodies with no translation call.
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

    /**
     * Explains the layered audio with a logo, a title row, intro text and four icon rows. It then
     * previews the first-journey affirmations inside a card that can expand. The only state it
     * keeps itself is the remembered expanded flag, which is reset whenever this composable leaves
     * composition, for example when the wizard animates to another step.
     */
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

            // The Box fills the width and centres the logo within it.
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                DalsatroLogo(size = 96.dp, tint = AppColors.primary)
            }

            Spacer(Modifier.height(AppDimens.paddingLarge))

            // This is the same CatalogLoader object as the import, written with its full package
            // name.
            OnboardingTitleRow(app.i18n.CatalogLoader.translate("How It Works"), R.drawable.ic_lucide_info)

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

            // Each pair is an icon resource and a literal line, and they are drawn in this order
            // through ExplainerPointRow.
            val points = listOf(
                Pair(R.drawable.ic_lucide_music, "Music layer — relaxing, spatially-blended soundscapes"),
                Pair(R.drawable.ic_audio_layers, "Conscious layer — you'll hear these affirmations clearly"),
                Pair(R.drawable.ic_eye, "Whisper layer — the same affirmations, mixed softly beneath the music, always audible"),
                Pair(R.drawable.ic_settings, "You control the balance — adjust or reveal the whisper layer anytime"),
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(AppDimens.spacingM),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                points.forEach { (iconRes, text) ->
                    ExplainerPointRow(text = text, iconRes = iconRes)
                }
            }

            Spacer(Modifier.height(AppDimens.paddingLarge))

            // The preview card is drawn only when there is at least one affirmation. Its toggle
            // callback flips the remembered expanded flag, and the recomposition that follows
            // passes the new value back down to AffirmationPreview.
            if (affirmations.isNotEmpty()) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = AppShapes.large,
                    color = AppColors.surface,
                ) {
                    AffirmationPreview(
                        affirmations = affirmations,
                        expanded = expanded,
                        onToggleExpanded = { expanded = !expanded },
                    )
                }
            }

            Spacer(Modifier.height(AppDimens.paddingMedium))

            // The footer sentence is drawn whether or not the preview card above was shown.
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

    /**
     * Asks the user to wear headphones. On the platform detected by the isGrapheneOs check, it
     * adds an info card with confirm buttons driven by isDone. On other devices it may add a
     * manufacturer-specific hint text. Both device checks are remembered, so they run once while
     * this step stays in composition.
     */
    @Composable
    fun HeadphoneStep(isDone: Boolean, onPrimary: () -> Unit, onSecondary: () -> Unit) {
        val isGrapheneOs =
                remember {
                    MiscUtils.isGrapheneOs()
                }
        // OEM-specific audio hint, only shown outside GrapheneOS
        val oemBrand =
                remember {
                    // On that platform the hint is skipped entirely and oemBrand stays null.
                    if (isGrapheneOs) {
                        null
                    } else {
                        // Build.MANUFACTURER is lowercased before matching, so differences in
                        // letter case do not matter.
                        val manufacturer = Build.MANUFACTURER
                        if (!MiscUtils.isGrapheneOs()) {
                            val lowerManufacturer = manufacturer.lowercase()
                            // Matching uses contains, so a manufacturer string that only includes
                            // one of the listed substrings still counts. If a name held substrings
                            // from both branches, the first branch wins. Anything unmatched gives
                            // null, which hides the hint.
                            when {
                                lowerManufacturer.contains("samsung") -> OemBrand.SAMSUNG
                                lowerManufacturer.contains("xiaomi") ||
                                        lowerManufacturer.contains("redmi") ||
                                        lowerManufacturer.contains("poco") ->
                                        OemBrand.XIAOMI
                                else -> null
                            }
                        } else {
                            null
                        }
                    }
                }
        Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Headphone icon
            Spacer(modifier = Modifier.height(AppDimens.iconSize))
            ProductIcon(R.drawable.ic_headphones, iconSize = 64.dp, iconColor = AppColors.iconTint)
            Spacer(modifier = Modifier.height(AppDimens.spacingXl))

            Text(
                    CatalogLoader.translate("Put On Your Headphones"),
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.titleColor,
                    textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            Text(
                    CatalogLoader.translate(
                            "You're about to begin. Pop your headphones in — the 3D effect only works with them."
            ),
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.bodyColor,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = AppDimens.paddingLarge)
            )

            // Only on this platform does the step carry its own confirm buttons. isDone hides the
            // hint line and swaps the buttons for a done line.
            if (isGrapheneOs) {
                Spacer(modifier = Modifier.height(AppDimens.spacingXl))
                EduCardSurface(
                        iconRes = R.drawable.ic_info,
                        title = stringResource(R.string.onboarding_headphones_grapheneos_title),
                        body = stringResource(R.string.onboarding_headphones_grapheneos_body)
                )
                if (!isDone) {
                    Spacer(modifier = Modifier.height(AppDimens.spacingM))
                    Text(
                            text = stringResource(R.string.onboarding_headphones_grapheneos_hint),
                            style = MaterialTheme.typography.bodySmall,
                            color = AppColors.bodyColor,
                            modifier = Modifier.fillMaxWidth()
                    )
                }
                Spacer(modifier = Modifier.height(AppDimens.paddingMedium))
                // Once isDone is true, a done line drawn by StringIconText replaces both buttons,
                // so the user cannot trigger onPrimary or onSecondary again from here.
                if (isDone) {
                    StringIconText(
                            R.string.onboarding_headphones_grapheneos_done,
                            modifier = Modifier.fillMaxWidth(),
                            iconColor = AppColors.iconTint,
                            textColor = AppColors.bodyColor,
                            textStyle = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.SemiBold
                    )
                } else {
                    // onPrimary confirms that audio works, and the text button below routes to
                    // onSecondary. The step itself does not change isDone; the caller decides
                    // that.
                    Button(
                            onClick = onPrimary,
                            modifier = Modifier.fillMaxWidth(),
                            colors =
                                    ButtonDefaults.buttonColors(
                                            containerColor = AppColors.iconTint,
                                            contentColor = AppColors.buttonColor
                                    ),
                            shape = AppShapes.medium
                    ) { Text("Audio is working") }
                    TextButton(onClick = onSecondary, modifier = Modifier.fillMaxWidth()) {
                        Text("No indicator — do I need headphones?")
                    }
                }
            } else {
                // Off that platform the step shows no buttons, only this optional text, and moving
                // on relies on the wizard's navigation row.
                if (oemBrand != null) {
                    Spacer(modifier = Modifier.height(AppDimens.spacingXl))
                    val message =
                            when (oemBrand) {
                                OemBrand.SAMSUNG -> stringResource(R.string.onboarding_headphones_oem_samsung)
                                OemBrand.XIAOMI -> stringResource(R.string.onboarding_headphones_oem_xiaomi)
                            }
                    Text(
                            message,
                            style = MaterialTheme.typography.bodySmall,
                            color = AppColors.bodyColor,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.paddingLarge)
                    )
                }
            }
        }
    }

    /**
     * Explains microphone recording with three info cards. The first two take literal bodies with
     * translated titles, and the third takes both title and body from string resources. isDone
     * only hides the skip button; the cards stay visible.
     */
    @Composable
    fun MicPermissionStep(isDone: Boolean, onSkip: () -> Unit) {
        Column {
            OnboardingTitleRow(
                    CatalogLoader.translate("Record in your own voice"),
                    R.drawable.ic_mic
            )
            Spacer(modifier = Modifier.height(AppDimens.spacingXs))
            Text(
                    CatalogLoader.translate(
                            "Grant microphone access so you can record your own affirmations."
                    ),
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.bodyColor
            )
            Spacer(modifier = Modifier.height(AppDimens.paddingLarge))
            EduCardSurface(
                    iconRes = R.drawable.ic_lock_shield,
                    title = CatalogLoader.translate("Private recording"),
                    body = "Your recordings stay on-device unless you explicitly share them."
            )
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            EduCardSurface(
                    iconRes = R.drawable.ic_waveform,
                    title = CatalogLoader.translate("Personalized journeys"),
                    body = "Using your own voice can make sessions feel more familiar and grounded."
            )
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            EduCardSurface(
                    iconRes = R.drawable.ic_privacy_info,
                    title = stringResource(R.string.onboarding_recording_privacy_title),
                    body = stringResource(R.string.onboarding_recording_privacy_body)
            )
            // The skip option appears only until the step is done, and a tap goes to onSkip.
            if (!isDone) {
                Spacer(modifier = Modifier.height(AppDimens.paddingLarge))
                TextButton(onClick = onSkip, modifier = Modifier.fillMaxWidth()) {
                    Text(
                            CatalogLoader.translate("Skip — add one later"),
                            style = MaterialTheme.typography.bodySmall,
                            color = AppColors.bodyColor
                    )
                }
            }
        }
    }

    /**
     * Draws the privacyTitle text and subtitle, then one EduCardSurface per privacyCards entry,
     * with each card's emoji passed as its label, in the same way as ControlStep. A full-width
     * Continue text button calls onContinue.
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
                privacyCards().forEach {
                    EduCardSurface(it.iconRes, it.title, it.body, label = it.emoji)
                }
            }
            Spacer(Modifier.height(AppDimens.paddingLarge))
            TextButton(
                onClick = onContinue,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(CatalogLoader.translate("Continue")) }
        }
    }

    /**
     * Lets the user pick a voice from two selectable rows and play a preview of each through two
     * chips. The selected voice and the currently playing preview both come from the caller.
     * Selecting sends "male" or "female" to onVoiceChange, while the chips send "ogma" or "macha"
     * to onVoicePreviewToggle. These are two separate key sets, so the preview state never matches
     * the voice value.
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
                CatalogLoader.translate("Choose Your Voice"),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = AppColors.textPrimary,
            )
            Spacer(Modifier.height(AppDimens.spacingXs))
            Text(
                CatalogLoader.translate("Choose the voice that speaks your affirmations"),
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.textSecondary,
            )
            Spacer(Modifier.height(AppDimens.spacingXl))

            // A row is selected only when voice equals its value exactly, so any other voice
            // string leaves both rows unselected.
            listOf(
                "male" to "Ogma (Male Voice)",
                "female" to "Macha (Female Voice)",
            ).forEach { (value, label) ->
                SelectableRow(
                    icon = R.drawable.ic_waveform,
                    label = label,
                    selected = voice == value,
                    onClick = { onVoiceChange(value) },
                )
                Spacer(Modifier.height(AppDimens.spacingS))
            }

            // Voice preview chips; the one currently playing shows ⏸ instead of ▶.
            Spacer(Modifier.height(AppDimens.paddingLarge))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    8.dp,
                    Alignment.CenterHorizontally,
                ),
            ) {
                // A chip shows the pause glyph and its tinted background only while
                // voicePreviewSpeaking equals its key. A null value shows both chips idle with the
                // play glyph.
                VoicePreviewChip(
                    label = if (voicePreviewSpeaking == "ogma") "Ogma ⏸" else "Ogma ▶",
                    color = Color(0xFF5A9FE8),
                    isSelected = voicePreviewSpeaking == "ogma",
                    onClick = { onVoicePreviewToggle("ogma") },
                )
                VoicePreviewChip(
                    label = if (voicePreviewSpeaking == "macha") "Macha ⏸" else "Macha ▶",
                    color = Color(0xFF8E44AD),
                    isSelected = voicePreviewSpeaking == "macha",
                    onClick = { onVoicePreviewToggle("macha") },
                )
            }
        }
    }
}

/**
 * A top-level intro step: a logo, heading and intro text, then four icon rows and a header above
 * three info pills built from string resources. It takes no parameters and keeps no state.
 */
@Composable
fun ExperienceStep() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(AppDimens.spacingXl))

        // App logo
        DalsatroLogo(
            size = 96.dp,
            tint = AppColors.primary,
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
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingM)
        ) {
            // The arguments are positional: the line goes to text and the icon goes to iconRes,
            // matching ExplainerPointRow's parameter order.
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
            // The cards are built with named arguments and a null emoji. Only their title, body
            // and iconRes are read when rendering each InfoPill below.
            val diffPoints = listOf(
                EduCard(
                    title = stringResource(R.string.onboarding_diff_1_title),
                    iconRes = R.drawable.ic_diff_1,
                    body = stringResource(R.string.onboarding_diff_1_body),
                    emoji = null
                ),
                EduCard(
                    title = stringResource(R.string.onboarding_diff_2_title),
                    iconRes = R.drawable.ic_diff_2,
                    body = stringResource(R.string.onboarding_diff_2_body),
                    emoji = null
                ),
                EduCard(
                    title = stringResource(R.string.onboarding_diff_3_title),
                    iconRes = R.drawable.ic_headphones,
                    body = stringResource(R.string.onboarding_diff_3_body),
                    emoji = null
                ),
            )
            for (point in diffPoints) {
                InfoPill(
                    label = point.title,
                    detail = point.body,
                    iconResId = point.iconRes,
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
    // The card is a full-width rounded surface, with the icon and text laid out in a row inside
    // it.
    Surface(
        modifier = Modifier
            .fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.paddingMedium, vertical = AppDimens.spacingM),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has a null contentDescription, so it is treated as decorative and
            // accessibility services read only the text beside it.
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

// Onboarding: the notification permission step and the onboarding title row.
@Composable
fun NotificationPermissionStep(
    hideGrantPermission: Boolean,
    onGrantPermission: () -> Unit,
    hideMaybeLater: Boolean,
    onMaybeLater: () -> Unit,
) {
    // The column stacks the title row, intro text and three cards, then the permission buttons the
    // caller allows.
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        OnboardingTitleRow(title = CatalogLoader.translate("Stay on track"), iconRes = R.drawable.fa_bell)
        Spacer(modifier = Modifier.height(AppDimens.spacingXs))
        Text(
            text =
                CatalogLoader.translate(
                    "Daily reminders help you build a consistent practice — that's where the real shift happens.",
                ),
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.textSecondary,
        )
        Spacer(modifier = Modifier.height(AppDimens.paddingLarge))
        // The card bodies are passed as written; only the titles are translated here.
        EduCardSurface(
            iconRes = R.drawable.fa_fire,
            title = CatalogLoader.translate("Build momentum"),
            body = "Gentle nudges keep your habit alive, even on busy days.",
        )
        Spacer(modifier = Modifier.height(AppDimens.spacingM))
        EduCardSurface(
            iconRes = R.drawable.fa_slider_horizontal,
            title = CatalogLoader.translate("Fully customizable"),
            body = "Set your cadence, quiet hours, and reminder sounds anytime in Settings.",
        )
        Spacer(modifier = Modifier.height(AppDimens.spacingM))
        EduCardSurface(
            iconRes = R.drawable.fa_alarm,
            title = CatalogLoader.translate("Wake up with Dalsatro"),
            body =
                "Optional: let Dalsatro wake you with a personalised affirmation. " +
                    "Requires exact-alarms permission.",
        )
        // The grant and maybe-later buttons are hidden independently. With both hide flags true,
        // the step shows no action of its own and relies on the wizard's navigation row.
        if (!hideGrantPermission) {
            Spacer(modifier = Modifier.height(AppDimens.paddingLarge))
            TextButton(onClick = onGrantPermission, modifier = Modifier.fillMaxWidth()) {
                Text(CatalogLoader.translate("Grant Permission"))
            }
        }
        // When the grant button is hidden, this button still appears, but without the large spacer
        // that the grant branch adds before it.
        if (!hideMaybeLater) {
            TextButton(onClick = onMaybeLater, modifier = Modifier.fillMaxWidth()) {
                Text(CatalogLoader.translate("Maybe Later"))
            }
        }
    }
}

/**
 * A title row shared by several steps: a 28 dp icon tinted with the primary text colour, a spacer,
 * then the title in the bold large-title style.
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
        ProductIcon(
            iconId = iconRes,
            iconSize = 28.dp,
            iconColor = AppColors.textPrimary,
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

/**
 * Main onboarding wizard screen: draws the step title, the animated step content
 * and the navigation buttons.
 */
@Composable
fun OnboardingWizardScreen(
    uiState: OnboardingWizardState,
    onAction: (OnboardingAction) -> Unit,
    localization: String,
) {
    // The background is applied before the inset paddings, so it fills behind the status and
    // navigation bars. The status bar, navigation bar and IME paddings then keep the content clear
    // of those areas, and the horizontal content padding is applied last.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .padding(horizontal = AppDimens.contentPadding),
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(Modifier.height(AppDimens.paddingLarge))

        // App name header
        BrandedText(
            text = stringResource(R.string.app_name),
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
            color = AppColors.textPrimary,
        )

        Spacer(Modifier.height(AppDimens.spacingXs))

        // Step title
        val stepTitle = when {
            // Content-only mode replaces every per-step title. A step outside 0–9 gives an empty
            // title, which is still passed to CatalogLoader.translate.
            uiState.contentInstallOnly -> "Finishing your audio setup"
            else -> when (uiState.currentStep) {
                0 -> "Before we begin, here's what happens"
                1 -> "What makes Lumora work"
                2 -> "Private by design"
                3 -> "Let's personalise your experience"
                4 -> "You're in control"
                5 -> "Use your own voice"
                6 -> "Build a consistent practice"
                7 -> "Set a daily reminder"
                8 -> "One more thing…"
                9 -> "Setting up your app"
                else -> ""
            }
        }
        Text(
            text = CatalogLoader.translate(stepTitle),
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.textSecondary,
        )

        Spacer(Modifier.height(AppDimens.paddingLarge))

        // Step indicator (hidden in content-only mode)
        if (!uiState.contentInstallOnly) {
            // The indicator's default of 10 segments matches steps 0–9. For example, step 3 fills
            // the first four segments.
            StepProgressIndicator(uiState.currentStep)
        }

        // Analytics consent dialog
        if (uiState.showAnalyticsConsent) {
            // The consent dialog is drawn whenever the flag is set. Each choice is only sent as an
            // action, so whether the dialog closes is up to the state that sets
            // showAnalyticsConsent.
            app.analytics.AnalyticsConsentDialog(
                onAccept = { onAction(OnboardingAction.AcceptDiagnostics) },
                onReject = { onAction(OnboardingAction.ChooseEssentialOnly) },
                onLearnMore = { onAction(OnboardingAction.OpenPrivacyPolicy) },
            )
        }

        // AnimatedContent below takes the remaining height through weight(1f), which pushes the
        // skip links and navigation row to the bottom of the column.
        Spacer(Modifier.height(AppDimens.iconSize))

        // Content
        AnimatedContent(
            targetState = uiState.currentStep,
            modifier = Modifier.weight(1f),
            transitionSpec = {
                fadeIn() togetherWith fadeOut()
            },
            label = "onboarding_step",
        ) {
            // The step comes from the AnimatedContent lambda argument, not from
            // uiState.currentStep. This lets the outgoing content keep drawing its own step while
            // it fades out. Reading uiState.currentStep here would make both halves of the fade
            // show the new step.
            OnboardingStepContent(
                step = it,
                state = uiState,
                onAction = onAction,
                label = localization,
            )
        }

        // Skip buttons: skip-all is available on steps 0–2, skip-configuration on the first step only.
        // Both are hidden during content-only mode.
        if (!uiState.contentInstallOnly && uiState.currentStep <= 2) {
            // Negative step values also satisfy the test below, so they would show this link too.
            TextButton(
                onClick = { onAction(OnboardingAction.ShowSkipAllDialog) },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text(
                    text = CatalogLoader.translate("Skip and close the app"),
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        if (!uiState.contentInstallOnly && uiState.currentStep == 0) {
            TextButton(
                onClick = { onAction(OnboardingAction.ShowSkipDialog) },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text(
                    text = CatalogLoader.translate("Skip configuration"),
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        Spacer(Modifier.height(AppDimens.paddingMedium))

        // Navigation buttons: Back stays isolated at the left, the forward/primary action sits
        // grouped (with the secondary skip option, where one exists) at the right
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Back button (far left; steps 1–8) — isolated from the forward group
            if (uiState.currentStep in 1..8) {
                // Back is offered only for steps 1–8, so neither the first step nor the final
                // setup step can go back from this row.
                TextButton(onClick = { onAction(OnboardingAction.BackStep) }) {
                    Text(
                        text = CatalogLoader.translate("Back"),
                        color = AppColors.textSecondary,
                    )
                }
            } else {
                // Without this placeholder, the forward group would be the Row's only child, and
                // SpaceBetween would place it at the start instead of the right.
                Spacer(Modifier.width(1.dp)) // placeholder
            }

            // Forward / primary group (right)
            when (uiState.currentStep) {
                // On step 1 the primary button sends CompleteOnboarding rather than NextStep. Like
                // every forward button here, it is disabled while uiState.isSaving is true.
                1 -> {
                    Button(
                        onClick = { onAction(OnboardingAction.CompleteOnboarding) },
                        enabled = !uiState.isSaving,
                        shape = AppShapes.medium,
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
                    ) { Text(CatalogLoader.translate("Start using the app")) }
                }

                // Steps 2, 3 and 4 share the same pair: Skip sends SkipStep and Next sends
                // NextStep.
                2,
                3,
                4,
                    -> {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Optional pages keep Skip available, grouped with Next at the right.
                        TextButton(onClick = { onAction(OnboardingAction.SkipStep) }) {
                            Text(
                                text = CatalogLoader.translate("Skip"),
                                color = AppColors.textSecondary,
                            )
                        }
                        Spacer(Modifier.width(AppDimens.spacingS))
                        Button(
                            onClick = { onAction(OnboardingAction.NextStep) },
                            enabled = !uiState.isSaving,
                            shape = AppShapes.medium,
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
                        ) {
                            Text(
                                text = CatalogLoader.translate("Next"),
                            )
                        }
                    }
                }

                // Step 5 pairs a decline option, SkipVoiceStep, with a save option,
                // CompleteVoiceStep.
                5 -> {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        TextButton(onClick = { onAction(OnboardingAction.SkipVoiceStep) }) {
                            Text(CatalogLoader.translate("No thanks"), color = AppColors.textSecondary)
                        }
                        Spacer(Modifier.width(AppDimens.spacingS))
                        Button(
                            onClick = { onAction(OnboardingAction.CompleteVoiceStep) },
                            enabled = !uiState.isSaving,
                            shape = AppShapes.medium,
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
                        ) { Text(CatalogLoader.translate("Save and continue"), fontWeight = FontWeight.Medium) }
                    }
                }

                // Step 6 sends SkipFrequencyStep for Later and CompleteFrequencyStep for save.
                6 -> {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        TextButton(onClick = { onAction(OnboardingAction.SkipFrequencyStep) }) {
                            Text(CatalogLoader.translate("Later"), color = AppColors.textSecondary)
                        }
                        Spacer(Modifier.width(AppDimens.spacingS))
                        Button(
                            onClick = { onAction(OnboardingAction.CompleteFrequencyStep) },
                            enabled = !uiState.isSaving,
                            shape = AppShapes.medium,
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
                        ) { Text(CatalogLoader.translate("Save and continue"), fontWeight = FontWeight.Medium) }
                    }
                }

                // Step 7 sends SkipReminderStep for decline and SetupReminderStep for save.
                7 -> {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        TextButton(onClick = { onAction(OnboardingAction.SkipReminderStep) }) {
                            Text(CatalogLoader.translate("No thanks"), color = AppColors.textSecondary)
                        }
                        Spacer(Modifier.width(AppDimens.spacingS))
                        Button(
                            onClick = { onAction(OnboardingAction.SetupReminderStep) },
                            enabled = !uiState.isSaving,
                            shape = AppShapes.medium,
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
                        ) { Text(CatalogLoader.translate("Save and continue"), fontWeight = FontWeight.Medium) }
                    }
                }

                // Steps 8 and 9 both send CompleteLaunchStep; only step 9 also waits for
                // contentPrepComplete.
                8 -> {
                    Button(
                        onClick = { onAction(OnboardingAction.CompleteLaunchStep) },
                        enabled = !uiState.isSaving,
                        shape = AppShapes.medium,
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
                    ) { Text(CatalogLoader.translate("Open the app")) }
                }

                9 -> {
                    Button(
                        onClick = { onAction(OnboardingAction.CompleteLaunchStep) },
                        // Disabled until the content-preparation phase finishes
                        enabled = !uiState.isSaving && uiState.contentPrepComplete,
                        shape = AppShapes.medium,
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
                    ) { Text(CatalogLoader.translate("Finish setup")) }
                }

                else -> {
                    // Step 0, and any step number not listed above, gets a single Continue button
                    // that sends NextStep.
                    Button(
                        onClick = { onAction(OnboardingAction.NextStep) },
                        enabled = !uiState.isSaving,
                        shape = AppShapes.medium,
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
                    ) { Text(CatalogLoader.translate("Continue")) }
                }
            }
        }

        Spacer(Modifier.height(AppDimens.spacingM))
    }
}

// Onboarding step helpers: the selectable row, the step progress indicator
// and the voice preview chip, each drawn with Compose.
@Composable
fun SelectableRow(
    icon: Int,
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The modifier order matters. Clipping comes before the background, so the fill follows the
    // rounded shape. The border is added only when selected. clickable comes after the clip, so
    // the ripple stays inside the shape. Padding comes after clickable, so the whole padded area
    // responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppShapes.small)
            .background(if (selected) AppColors.bgSelected else AppColors.bgUnselected)
            .then(
                if (selected) Modifier.border(1.dp, AppColors.accent, AppShapes.small)
                else Modifier
            )
            .clickable { onClick() }
            .padding(AppDimens.paddingMedium, AppDimens.spacingM)
            .semantics {
                // Accessibility services get the label as the state description and the selected
                // flag as the selection state.
                stateDescription = label
                this.selected = selected
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        ProductIcon(
            iconId = icon,
            iconSize = 20.dp,
            iconColor = if (selected) AppColors.accent else AppColors.muted
        )
        Spacer(Modifier.width(AppDimens.spacingM))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = label,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
                color = if (selected) AppColors.accent else AppColors.textSecondary
            )
        }
        // The radio button calls the same onClick, so tapping it directly acts the same as tapping
        // the row.
        RadioButton(
            selected = selected,
            onClick = { onClick() },
            colors = RadioButtonDefaults.colors(
                selectedColor = AppColors.accent,
                unselectedColor = AppColors.border
            )
        )
    }
}

/**
 * Progress indicator showing one segment per onboarding step.
 * Segments up to and including the current step use the accent color,
 * the remaining ones the track color.
 */
@Composable
fun StepProgressIndicator(
    currentStep: Int,
    totalSegments: Int = 10
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS)
    ) {
        // A segment uses the accent colour when its index is at or below currentStep. With 10
        // segments, step 3 colours 4 of them, any negative step colours none, and step 9 or higher
        // colours all 10.
        repeat(totalSegments) { index ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(4.dp)
                    .clip(AppShapes.extraSmall)
                    .background(
                        if (index <= currentStep) AppColors.accent else AppColors.track
                    )
            )
        }
    }
}

/**
 * A clickable text chip. When selected, its background is the given colour at 25% alpha and its
 * text is the full colour. When not selected, it uses the surface colour and the tertiary text
 * colour.
 */
@Composable
fun VoicePreviewChip(
    label: String,
    color: Color,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    val shape = AppShapes.small
    // The clip comes before clickable, so the tap ripple is bounded by the same small shape the
    // surface draws.
    Surface(
        modifier = Modifier.clip(shape).clickable { onClick() },
        shape = shape,
        color = if (isSelected) color.copy(alpha = 0.25f) else AppColors.surface
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(
                horizontal = AppDimens.paddingMedium,
                vertical = AppDimens.paddingSmall
            ),
            style = MaterialTheme.typography.labelSmall,
            color = if (isSelected) color else AppColors.textTertiary
        )
    }
}
