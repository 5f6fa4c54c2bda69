/*
 * Returns a composable lambda that takes the scaffold's inner padding and fills the screen with a
 * black box. Inside it, an optional animated background comes first, then one content composable
 * picked by the playback status ordinal, then the control panel, the conflict dialog and the
 * restart dialog. Box children drawn later sit above earlier ones, so the panel overlays the
 * content. Every part reads the same uiState snapshot and sends user input back through onAction.
 * The background color state is shared between the background draw and the player content's
 * callback.
 */
package app.journey.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.journey.ui2.ControlPanelState
import app.journey.ui2.FeatureConflictDialog
import app.journey.ui2.JourneyControlPanel
import app.pipeline.SessionSettings
import app.recording.ui.ActionMapper
import app.retention.support.showQuickRestartDialog
import app.theme.AppColors
import app.ui.components.createBackground
import app.ui.model.DynamicPlayerUiState
import app.ui.model.HomeAction
import app.ui.model.PlaybackStatus
import app.ui.wizard.SlugEventFactory

/**
 * Scaffold content of the dynamic player screen: picks the content for the current
 * playback status and layers the control panel and dialogs on top of it.
 */
fun DynamicPlayerScreenContent(
	applyStatusBarPadding: Boolean,
	uiState: DynamicPlayerUiState,
	playerController: ControlPanelState,
	onAction: (HomeAction) -> Unit,
	navigator: SessionSettings,
	backgroundColor: MutableState<Color>
): @Composable (PaddingValues) -> Unit = { innerPadding ->
	val rootModifier = Modifier
		.fillMaxSize()
		.then(if (applyStatusBarPadding) Modifier.statusBarsPadding() else Modifier)

	Box(
		modifier = rootModifier.background(color = AppColors.absoluteBlack)
	) {
		val currentState = uiState
		val ctrl = playerController
		val bgColor = backgroundColor
		// The background is drawn only when it is enabled and the status is PLAYING or PAUSED.
		// Because it is the first child of the Box, any content drawn after it covers it.
		if (currentState.backgroundEnabled && (currentState.status == PlaybackStatus.PLAYING || currentState.status == PlaybackStatus.PAUSED)) {
			// Reading bgColor.value during composition means that when a callback writes a new
			// color, this part of the screen recomposes with that color.
			createBackground(ctrl.phase, Modifier.fillMaxSize(), ctrl.progress.floatValue, bgColor.value, false)
		}

		// Branches on the status ordinal; every status not listed shows the player.
		when (currentState.status.ordinal) {
			// Ordinal 0 shows the player only while playerVisible is set. Otherwise it shows the
			// same profile content that ordinal 2 uses.
			0 -> {
				if (currentState.playerVisible) {
					// This remember has no key, so the callback is built once for this call site
					// and kept across recompositions. It keeps the bgColor it was first given,
					// even if a different state object is passed in later.
					val anonymousCallback = remember { ColorStateCallback(bgColor, 0) }
					PlayerContent(
						uiState = currentState,
						onAction = onAction,
						modifier = Modifier.padding(innerPadding),
						uiController = ctrl,
						backgroundColor = anonymousCallback,
						musicPlayerViewModel = null,
						navigator = navigator
					)
				} else {
					JourneyProfileContent(
						uiState = currentState,
						onAction = onAction,
						modifier = Modifier.padding(innerPadding)
					)
				}
			}

			1 -> {
				AssemblingContent(
					uiState = currentState,
					onAction = onAction,
					modifier = Modifier.padding(innerPadding)
				)
			}

			2 -> {
				JourneyProfileContent(
					uiState = currentState,
					onAction = onAction,
					modifier = Modifier.padding(innerPadding)
				)
			}

			3 -> {
				PreloadContent(
					uiState = currentState,
					onAction = onAction,
					modifier = Modifier.padding(innerPadding)
				)
			}

			// This is the only branch whose content is not given uiState, so it cannot react to
			// state fields.
			7 -> {
				FinishingContent(
					modifier = Modifier.padding(innerPadding),
					onAction = onAction
				)
			}

			9 -> {
				PreviewCutoffContent(
					uiState = currentState,
					onAction = onAction,
					modifier = Modifier.padding(innerPadding)
				)
			}

			10 -> {
				errorContent(
					uiState = currentState,
					onAction = onAction,
					modifier = Modifier.padding(innerPadding)
				)
			}

			else -> {
				// This call site has its own remembered callback, separate from the one in ordinal
				// 0. Ordinals 4, 5, 6, 8 and any above 10 all land here.
				val anonymousCallback = remember { ColorStateCallback(bgColor, 1) }
				PlayerContent(
					uiState = currentState,
					onAction = onAction,
					modifier = Modifier.padding(innerPadding),
					uiController = ctrl,
					backgroundColor = anonymousCallback,
					musicPlayerViewModel = null,
					navigator = navigator
				)
			}
		}

		if (currentState.controlPanelVisible) {
			val panelModifier = Modifier.align(Alignment.BottomCenter)
			// Each panel callback is keyed on onAction. A new onAction rebuilds the callback, so
			// the panel never calls a stale lambda.
			val anonymousCallback = remember(onAction) { SlugEventFactory(onAction, 3) }
			val anonymousCallback3 = remember(onAction) { ClickCallback(onAction, 13) }
			val anonymousCallback5 = remember(onAction) { ActionMapper(onAction, 7) }
			val anonymousCallback7 = remember(onAction) { ClickCallback(onAction, 14) }
			val anonymousCallback9 = remember(onAction) { ClickCallback(onAction, 15) }
			val anonymousCallback11 = remember(onAction) { ClickCallback(onAction, 16) }
			val anonymousCallback13 = remember(onAction) { ActionMapper(onAction, 8) }
			val anonymousCallback15 = remember(onAction) { ClickCallback(onAction, 17) }
			// The arguments are positional. Several neighbours share the same type, so swapping
			// two flags or two callbacks would still compile but wire the wrong behaviour.
			JourneyControlPanel(
				currentState.trainingEnabled,
				currentState.entrainmentVisible,
				currentState.binauralEnabled,
				currentState.ambientEnabled,
				anonymousCallback,
				anonymousCallback3,
				panelModifier,
				currentState.entrainment,
				currentState.playbackActive,
				anonymousCallback5,
				anonymousCallback7,
				anonymousCallback9,
				currentState.binauralAuthorized,
				currentState.ambientAuthorized,
				anonymousCallback11,
				currentState.controlPanelVisible,
				currentState.dimensions,
				anonymousCallback13,
				currentState.groundingPlaying,
				anonymousCallback15
			)
		}

		// Copying conflict into a local val lets it smart-cast to non-null inside the if.
		val conflict = currentState.conflict
		if (conflict != null) {
			val anonymousCallback17 = remember(onAction) { ClickCallback(onAction, 9) }
			val anonymousCallback19 = remember(onAction) { ClickCallback(onAction, 10) }
			// Passing null for modifier, the labels and the logger leaves their handling to
			// FeatureConflictDialog.
			FeatureConflictDialog(
				conflict = conflict,
				onKeepCurrent = anonymousCallback17,
				onSwitch = anonymousCallback19,
				modifier = null,
				reverseOrder = false,
				yesLabel = null,
				noLabel = null,
				logger = null
			)
		}

		// The restart dialog is composed last, after the panel and the conflict dialog. It can be
		// active at the same time as either of them.
		if (currentState.restartDialogVisible) {
			val anonymousCallback21 = remember(onAction) { ClickCallback(onAction, 11) }
			val anonymousCallback23 = remember(onAction) { ClickCallback(onAction, 12) }
			showQuickRestartDialog(
				selectedSlug = currentState.selectedSlug,
				elapsedTotal = currentState.elapsedTotal,
				isPlaying = currentState.isPlaying,
				onGoToSettings = anonymousCallback21,
				onDismiss = anonymousCallback23
			)
		}
	}
}
