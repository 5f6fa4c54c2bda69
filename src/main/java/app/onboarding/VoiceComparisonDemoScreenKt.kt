/*
 * Renders an onboarding demo where the user records a short voice sample and then hears it played
 * back one enhancement layer at a time. VoiceComparisonDemoScreen reads the phase from
 * VoiceDemoUiState and uses it to pick the subtitle, whether the stage bar shows, which single
 * card fills the middle and what sits at the right of the bottom row. The cards and the stage bar
 * are stateless helpers. They draw values handed to them, and any tap is passed back as a
 * VoiceDemoAction through the shared onAction callback. No demo state lives here besides animation
 * state, so every phase change must come from the caller updating uiState.
 */
@file:JvmName("VoiceComparisonDemoScreenKt")

package app.onboarding

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.affirmation.core.CommonUtils
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

/** "Recording progress: X.Xs / 5.0s" card. */
@Composable
fun RecordingActiveCard(
    uiState: VoiceDemoUiState,
) {
    // Fill fraction is recordingProgressMs over a fixed 5000 ms, passed through
    // CommonUtils.coerceFloat with bounds 0 and 1. For example, 2300 ms gives 0.46. The 100 ms
    // tween glides the bar between progress updates instead of jumping.
    val progressFraction by animateFloatAsState(
        targetValue = CommonUtils.coerceFloat(
            uiState.recordingProgressMs / 5000f,
            0f, 1f,
        ),
        animationSpec = tween(100),
        label = "recording_progress",
    )
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface,
    ) {
        Column(
            modifier = Modifier
                .padding(AppDimens.paddingMedium)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Milliseconds become seconds with one decimal, so 2300 ms reads "2.3s". The "5.0s"
            // here, the 5000f above and the "up to 5 seconds" prompt are separate literals, so a
            // new limit has to be changed in all three. String.format uses the default locale, so
            // some locales show a comma as the decimal mark.
            Text(
                text = "Recording… ${"%.1fs".format(uiState.recordingProgressMs / 1000f)} / 5.0s",
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(Modifier.height(AppDimens.spacingS))
            // Passing progress as a lambda means the animated value is read when the bar is drawn,
            // rather than being captured once per composition.
            LinearProgressIndicator(
                progress = { progressFraction },
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.alert,
            )
        }
    }
}

/** Idle/prompt card: phrase to read + Record button. */
@Composable
fun RecordingPromptCard(onAction: (VoiceDemoAction) -> Unit) {
    // Same Surface-plus-centred-Column frame as the other cards, so the cards keep one size and
    // look when AnimatedContent swaps them.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface,
    ) {
        Column(
            modifier = Modifier
                .padding(AppDimens.paddingMedium)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Speak the following phrase:",
                color = AppColors.textMuted,
                fontStyle = FontStyle.Italic,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(AppDimens.spacingS))
            // The card only shows the phrase. Actual recording starts elsewhere, once the caller
            // handles StartRecording.
            Text(
                text = "🗣️\"WOAH you're recording my voice\"",
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(AppDimens.spacingXs))
            Text(
                text = "Recording is up to 5 seconds",
                color = AppColors.textMuted,
                style = MaterialTheme.typography.labelSmall,
            )
            Spacer(Modifier.height(AppDimens.spacingM))

            // remember keyed on onAction keeps one click lambda across recompositions and rebuilds
            // it only when a new callback is passed in.
            Button(
                onClick = remember(onAction) { { onAction(VoiceDemoAction.StartRecording) } },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppDimens.buttonHeight),
                shape = AppShapes.large,
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.alert,
                    contentColor = AppColors.textPrimary,
                ),
            ) {
                Text(text = "Record")
            }
        }
    }
}

/** Recording finished: prompt to play the enhancement layers. */
@Composable
fun ReadyToPlayCard(onAction: (VoiceDemoAction) -> Unit) {
    // Shown for COMPLETE, READY_TO_PLAY, PLAYING and PLAYING_ORIGINAL alike, so the Play button
    // remains tappable during those playing phases.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface,
    ) {
        Column(
            modifier = Modifier
                .padding(AppDimens.paddingMedium)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Your recording is ready",
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(AppDimens.spacingM))
            // Sends PlayStages. The move into the stage phases, and so into StagePlaybackCard,
            // depends on the caller updating uiState.
            Button(
                onClick = remember(onAction) { { onAction(VoiceDemoAction.PlayStages) } },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppDimens.buttonHeight),
                shape = AppShapes.large,
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.accent,
                    contentColor = AppColors.onAccent,
                ),
            ) {
                Text(text = "Play")
            }
        }
    }
}

/** Playback of current (or just-completed) enhancement layer. */
@Composable
fun StagePlaybackCard(
    stage: VoiceDemoStage,
    isLoading: Boolean,
) {
    // The stage's label and description are always shown. Only the bottom line changes with
    // isLoading.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface,
    ) {
        Column(
            modifier = Modifier
                .padding(AppDimens.paddingMedium)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            /* Stage label */
            Text(
                text = stage.label,
                color = AppColors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(AppDimens.spacingS))
            Text(
                text = stage.description,
                color = AppColors.textMuted,
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(AppDimens.spacingM))

            // While loading, a spinner with "Enhancing voice…" takes the caption's place, so the
            // caption appears only once the layer is ready.
            if (isLoading) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The spinner is drawn 4 dp smaller than the standard icon size, with the
                    // border width as its stroke.
                    CircularProgressIndicator(
                        modifier = Modifier.size(AppDimens.iconSize - 4.dp),
                        strokeWidth = AppDimens.borderWidth,
                        color = AppColors.alert,
                    )
                    Spacer(Modifier.width(AppDimens.spacingS))
                    Text(
                        text = "Enhancing voice…",
                        color = AppColors.textSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            } else {
                Text(
                    text = stage.caption,
                    color = AppColors.success,
                    style = MaterialTheme.typography.labelSmall,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/** Completion card. */
@Composable
fun CompletionCard(onAction: (VoiceDemoAction) -> Unit) {
    // Final card for FULL_EXPERIENCE and SESSION_COMPLETE. Replay is its only action; moving on is
    // left to the Continue button in the screen's bottom row.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface,
    ) {
        Column(
            modifier = Modifier
                .padding(AppDimens.paddingMedium)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "You've heard every layer",
                color = AppColors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(AppDimens.spacingM))
            TextButton(
                onClick = remember(onAction) { { onAction(VoiceDemoAction.Replay) } },
            ) {
                Text(text = "Replay", color = AppColors.textSecondary)
            }
        }
    }
}

/** Stage progress bar (shown once recording is done). */
@Composable
fun StageProgressBar(stages: List<VoiceDemoStage>, done: Boolean, currentIndex: Int) {
    // Each stage gets one segment of equal weight, so the segments share the width evenly whatever
    // the stage count. With no stages the row is empty.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS),
    ) {
        // A stage counts as reached when its index is at or below currentIndex. With three stages
        // and currentIndex 1, segments 0 and 1 are accent and segment 2 is track. A negative index
        // marks none as reached, and one past the end marks all.
        stages
            .forEachIndexed { index, stage ->
                val stageReached = index <= currentIndex

                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    /* Bar segment */
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(4.dp)
                            .clip(AppShapes.extraSmall)
                            .background(
                                when {
                                    // done takes priority, so every segment turns success colour
                                    // at once. The label colours below still follow stageReached
                                    // only.
                                    done -> AppColors.success
                                    stageReached -> AppColors.accent
                                    else -> AppColors.track
                                },
                            ),
                    )
                    Spacer(Modifier.height(4.dp))
                    // The explicit 10 sp fontSize overrides the size from labelSmall. maxLines 1
                    // keeps long labels from making one column taller than the others.
                    Text(
                        text = stage.label,
                        color = if (stageReached
                        ) {
                            AppColors.textPrimary
                        } else {
                            AppColors.textMuted
                        },
                        fontSize = 10.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
    }
}

/** Main screen composable. */
@Composable
fun VoiceComparisonDemoScreen(
    uiState: VoiceDemoUiState,
    stages: List<VoiceDemoStage>,
    onAction: (VoiceDemoAction) -> Unit,
    modifier: Modifier,
) {
    // Phase is read once here, so the subtitle, stage bar and bottom row agree within one
    // composition. The animated card area uses its own animatedPhase instead.
    val phase = uiState.phase
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.background)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(horizontal = AppDimens.contentPadding),
        verticalArrangement = Arrangement.Top,
    ) {
        // Reuses buttonHeight as the top gap above the title.
        Spacer(Modifier.height(AppDimens.buttonHeight))

        // Only the title goes through CatalogLoader.localize. Every other string on this screen is
        // a literal.
        Text(
            text = CatalogLoader.localize("🎙️ Hear the Difference"),
            color = AppColors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineMedium,
        )
        Spacer(Modifier.height(AppDimens.spacingXs))

        /* Subtitle */
        val subtitle = when (phase) {
            // The when is exhaustive over TransitionPhase with no else branch, so a new phase
            // fails to compile until it gets a subtitle here and a branch in each of the two when
            // blocks further down. COMPLETE shares the "Great!" text with the ready and playing
            // phases.
            TransitionPhase.IDLE, TransitionPhase.RECORDING_PROMPT -> {
                "Record your voice and hear it transformed"
            }

            TransitionPhase.RECORDING, TransitionPhase.RECORDING_ACTIVE -> {
                "Speak the phrase below…"
            }

            TransitionPhase.COMPLETE, TransitionPhase.READY_TO_PLAY, TransitionPhase.PLAYING, TransitionPhase.PLAYING_ORIGINAL -> {
                "Great! Now hear how we enhance it"
            }

            TransitionPhase.CHAINING, TransitionPhase.STAGE_PLAYING, TransitionPhase.STAGE_TRANSITION -> {
                "Listen to each enhancement layer"
            }

            TransitionPhase.LOADING_STAGE -> {
                "Adding next layer…"
            }

            TransitionPhase.FULL_EXPERIENCE, TransitionPhase.SESSION_COMPLETE -> {
                "That's the full Lumora experience"
            }
        }
        Text(
            text = subtitle,
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(AppDimens.iconSize))

        /* Stage progress bar */
        if (phase != TransitionPhase.IDLE && phase != TransitionPhase.RECORDING &&
            phase != TransitionPhase.RECORDING_PROMPT && phase != TransitionPhase.RECORDING_ACTIVE
        ) {
            // Shown in every phase except IDLE, RECORDING, RECORDING_PROMPT and RECORDING_ACTIVE.
            // done is true only in COMPLETE, so in FULL_EXPERIENCE and SESSION_COMPLETE the
            // segments are still coloured by currentStageIndex.
            StageProgressBar(
                stages = stages,
                done = phase == TransitionPhase.COMPLETE,
                currentIndex = uiState.currentStageIndex,
            )
            Spacer(Modifier.height(AppDimens.iconSize))
        }

        // weight(1f) gives this column all leftover height. That pushes the bottom row to the
        // screen's bottom edge and centres the card vertically in the space between.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // Cross-fades whenever phase changes. During the fade, the outgoing card is composed
            // with its old animatedPhase but still reads the current uiState.
            AnimatedContent(
                targetState = phase,
                transitionSpec = {
                    fadeIn() togetherWith fadeOut()
                },
                label = "demo_phase",
            ) { animatedPhase ->
                when (animatedPhase) {
                    TransitionPhase.IDLE, TransitionPhase.RECORDING_PROMPT -> {
                        RecordingPromptCard(
                            onAction = onAction,
                        )
                    }

                    TransitionPhase.RECORDING, TransitionPhase.RECORDING_ACTIVE -> {
                        RecordingActiveCard(
                            uiState = uiState,
                        )
                    }

                    TransitionPhase.COMPLETE, TransitionPhase.READY_TO_PLAY, TransitionPhase.PLAYING, TransitionPhase.PLAYING_ORIGINAL -> {
                        ReadyToPlayCard(
                            onAction = onAction,
                        )
                    }

                    TransitionPhase.CHAINING, TransitionPhase.LOADING_STAGE, TransitionPhase.STAGE_PLAYING, TransitionPhase.STAGE_TRANSITION -> {
                        // Requires currentStage to be non-null in all four stage phases. This
                        // includes while a stage card is fading out, since it re-reads the live
                        // uiState. A null there throws a NullPointerException. isLoading is true
                        // only for LOADING_STAGE.
                        StagePlaybackCard(
                            stage = uiState.currentStage!!,
                            isLoading = animatedPhase == TransitionPhase.LOADING_STAGE,
                        )
                    }

                    TransitionPhase.FULL_EXPERIENCE, TransitionPhase.SESSION_COMPLETE -> {
                        CompletionCard(
                            onAction = onAction,
                        )
                    }
                }
            }

            /* Error banner */
            val error = uiState.errorMessage
            // The error line shows under whichever card is current, in any phase, for as long as
            // errorMessage is non-null.
            if (error != null) {
                Spacer(Modifier.height(AppDimens.spacingM))
                Text(
                    text = error,
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.alert,
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center,
                )
            }
        }

        Spacer(Modifier.height(AppDimens.paddingMedium))

        /* Bottom navigation buttons */
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Skip is present in every phase, including mid-recording and mid-playback. Deciding
            // whether a Skip at that point is honoured is up to the caller.
            TextButton(
                onClick = remember(onAction) { { onAction(VoiceDemoAction.Skip) } },
            ) {
                Text(text = "Skip", color = AppColors.textSecondary)
            }

            // The right slot follows the same phase groups as the subtitle. The first eight phases
            // get no forward action, the stage phases get Next layer, and the final two get
            // Continue.
            when (phase) {
                TransitionPhase.IDLE, TransitionPhase.RECORDING, TransitionPhase.COMPLETE, TransitionPhase.RECORDING_PROMPT,
                TransitionPhase.RECORDING_ACTIVE, TransitionPhase.READY_TO_PLAY, TransitionPhase.PLAYING, TransitionPhase.PLAYING_ORIGINAL -> {
                    // A 1 dp placeholder fills the right slot when no forward action applies, so
                    // the Row keeps two children.
                    Spacer(Modifier.width(1.dp))
                }

                TransitionPhase.CHAINING, TransitionPhase.LOADING_STAGE, TransitionPhase.STAGE_PLAYING, TransitionPhase.STAGE_TRANSITION -> {
                    // Also offered during LOADING_STAGE, so NextStage can arrive while a layer is
                    // still loading.
                    TextButton(
                        onClick = remember(onAction) { { onAction(VoiceDemoAction.NextStage) } },
                    ) {
                        Text(text = "Next layer")
                    }
                }

                TransitionPhase.FULL_EXPERIENCE, TransitionPhase.SESSION_COMPLETE -> {
                    // A filled accent button, unlike the text buttons, marks Continue as the main
                    // way forward once every layer has played.
                    Button(
                        onClick = remember(onAction) { { onAction(VoiceDemoAction.Continue) } },
                        shape = AppShapes.medium,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppColors.accent,
                            contentColor = AppColors.onAccent,
                        ),
                    ) {
                        Text(text = "Continue")
                    }
                }
            }
        }

        // The bottom gap below the navigation row reuses iconSize as its height.
        Spacer(Modifier.height(AppDimens.iconSize))
    }
}
