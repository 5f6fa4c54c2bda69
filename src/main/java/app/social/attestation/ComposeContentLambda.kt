package app.social.attestation

import androidx.compose.material3.BadgedBox
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.feedback.ui.BugCategory
import app.feedback.ui.FaqCategory
import app.i18n.FaqLoader
import app.i18n.CatalogLoader
import app.myprogram.options.AdvancedOption
import app.myprogram.ui.MyProgramActionLambda
import app.myprogram.ui.MyProgramComposables
import app.myprogram.ui.MyProgramScreenLambda
import app.myprogram.ui.StateContentLambda
import app.preferences.ui.FilterIconContent
import app.preferences.ui.RecordingLambdas
import app.progress.ui.CompletionFilter
import app.quickplay.FinishedState
import app.recording2.RecordingSheetAction
import app.retention.ui.RetentionNotificationSettingsContent
import app.retention.ui.RetentionSettingsUiState
import app.settings.actions.NewSettingsUiState
import app.subscription.ui.SubscriptionUiState
import app.theme.AppColors
import app.theme.DalsatroTheme
import app.ui.compose.PresetInfo
import app.ui.model.DynamicPlayerUiState
import app.util.MiscUtils
import app.flow.StorageScreenState
import app.player.ui.PlayerContentLambda
import com.dalsatro.app.myprogram.MyProgramActivity
import com.dalsatro.app.myprogram.MyProgramViewModel
import com.dalsatro.app.player.PlayerActivity
import com.dalsatro.app.preferences.RecordingSheetViewModel
import com.dalsatro.app.retention.ui.RetentionNotificationSettingsFragment
import com.dalsatro.app.social.ui.SocialAttestationViewModel
import com.stripe.android.uicore.navigation.a_2
import com.stripe.android.view.q_2

/** Composable content lambdas sharing one class; [index] selects the body, [captured] is its captured value. */
class ComposeContentLambda(
    val captured: Any?,
    val index: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Casts must match how the lambda is invoked: the first argument is always the Composer and
     * the second is the changed bitmask as a Number. The value in captured must be the type the
     * selected branch casts it to, or that cast throws ClassCastException.
     */
    override fun invoke(composerParam: Any?, changedParam: Any?): Any? {
        val composer = composerParam as Composer
        val changed = (changedParam as Number).toInt()
        // Each index is a separate body, and only the else branch takes indexes outside 0 to 17.
        // Any other number therefore renders the app version and needs a NewSettingsUiState in
        // captured.
        when (index) {
            0 -> {
                // The body is skipped only when both conditions hold. The low two bits of changed
                // must equal 2, and the composer must report it may skip. For example, changed = 6
                // gives 6 and 3 = 2 and can skip, while changed = 7 gives 3 and always runs the
                // body. Skipping calls skipToGroupEnd so the earlier output for this group is
                // kept.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Trace start and end are guarded by the same isTraceInProgress check, so the
                    // two calls stay paired within one composition pass.
                    if (isTraceInProgress()) {
                        traceEventStart(-415786536, changed, -1,
                            "com.dalsatro.app.social.ui.SocialAttestationScreen.<anonymous> (SocialAttestationScreen.kt:392)")
                    }
                    // The replace group brackets the remembered slot so the rememberedValue and
                    // updateRememberedValue calls read and write the same position.
                    // startReplaceGroup and endReplaceGroup must stay balanced on every path.
                    composer.startReplaceGroup(5004770)
                    val model = captured as SocialAttestationViewModel
                    val changedInstance = composer.changedInstance(model)
                    var remembered = composer.rememberedValue()
                    // The click callback is rebuilt only when the view model instance changes or
                    // the slot is still empty. Otherwise the same callback object is handed to the
                    // button on each recomposition.
                    if (changedInstance || remembered == Composer.Empty) {
                        remembered = ViewModelActionLambda(model, 5)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    OutlinedButton(onClick, null, false, null, null, null, null, null, null,
                        SocialAttestationComposables.BackButtonIcon, composer, 805306368, 510)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            1 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1195012427, changed, -1,
                            "com.dalsatro.app.myprogram.MyProgramActivity.onCreate.<anonymous> (MyProgramActivity.kt:59)")
                    }
                    val activity = captured as MyProgramActivity
                    // The collected State object is passed into the themed content lambda rather
                    // than its value. Reads of it then happen inside that lambda, so nav state
                    // changes recompose that content.
                    val uiState = collectAsState(activity.navViewModel.navState, null, composer, 0, 1)
                    DalsatroTheme(false,
                        rememberComposableLambda(-19301213, true, MyProgramScreenLambda(activity, uiState, 1), composer, 54),
                        composer, 48)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            2 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(2049075184, changed, -1,
                            "com.dalsatro.app.myprogram.ExpandableAdvancedSection.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MyProgramActivity.kt:846)")
                    }
                    // Only the first character is uppercased and underscores are kept. For
                    // example, a name LOW_LATENCY shows as "Low_latency". Branch 17 handles
                    // underscores differently.
                    val label = (captured as AdvancedOption).name.lowercase().replaceFirstChar { it.uppercase() }
                    Text(label, null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            3 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-96006558, changed, -1,
                            "com.dalsatro.app.myprogram.MyProgramScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MyProgramActivity.kt:224)")
                    }
                    composer.startReplaceGroup(5004770)
                    val model = captured as MyProgramViewModel
                    val changedInstance = composer.changedInstance(model)
                    var remembered = composer.rememberedValue()
                    if (changedInstance || remembered == Composer.Empty) {
                        remembered = MyProgramActionLambda(model, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    TextButton(onClick, null, false, null, null, null, null, null, null,
                        MyProgramComposables.textButtonContent, composer, 805306368, 510)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            4 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1760099724, changed, -1,
                            "com.dalsatro.app.subscription.ui.android.SubscriptionContent.<anonymous>.<anonymous> (SubscriptionScreen.kt:170)")
                    }
                    val state = captured as SubscriptionUiState
                    val promoCode = state.promoCode
                    // A blank promo code (empty or whitespace only) falls back to the tier's
                    // display name. For example, promoCode "" gives "Current: " followed by
                    // currentTier.displayName. A non-blank code is shown as is, in place of the
                    // tier.
                    val current = "Current: ${if (promoCode.isBlank()) state.currentTier.displayName else promoCode}"
                    Text(current, null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            5 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-703004462, changed, -1,
                            "com.dalsatro.app.ui.branding.DalsatroTopBar.<anonymous> (DalsatroTopBar.kt:68)")
                    }
                    // A null content lambda renders nothing inside this group. A non-null one is
                    // invoked with changed = 0, so it gets no information that its inputs are
                    // unchanged.
                    val content = captured as ((Any?, Any?) -> Any?)?
                    if (content != null) {
                        content.invoke(composer, 0)
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            6 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(566183653, changed, -1,
                            "com.dalsatro.app.player.PlayerActivity.setupContent.<anonymous> (PlayerActivity.kt:85)")
                    }
                    val activity = captured as PlayerActivity
                    val uiState = collectAsState(activity.navViewModel.navState, null, composer, 0, 1)
                    DalsatroTheme(false,
                        rememberComposableLambda(1410720397, true, PlayerContentLambda(activity, uiState, 1), composer, 54),
                        composer, 48)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            7 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1754098776, changed, -1,
                            "com.dalsatro.app.preferences.ui.MyContentScreen.<anonymous>.<anonymous>.<anonymous> (MyContentScreen.kt:550)")
                    }
                    val state = captured as State<*>
                    // In BadgedBox the first lambda is the badge and the second is the anchored
                    // content. Both are built from the same State, so one state change can update
                    // the badge and the icon together.
                    BadgedBox(rememberComposableLambda(-1202161632, true, StateContentLambda(state, 2), composer, 54), null,
                        rememberComposableLambda(962871202, true, FilterIconContent(state), composer, 54),
                        composer, 390, 2)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            8 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-85487753, changed, -1,
                            "com.dalsatro.app.preferences.ui.RecordingBottomSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RecordingBottomSheet.kt:579)")
                    }
                    composer.startReplaceGroup(5004770)
                    val model = captured as RecordingSheetViewModel
                    val changedInstance = composer.changedInstance(model)
                    var remembered = composer.rememberedValue()
                    if (changedInstance || remembered == Composer.Empty) {
                        remembered = RecordingSheetAction(model, 15)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    TextButton(onClick, null, false, null, null, null, null, null, null,
                        RecordingLambdas.textButtonContent, composer, 805306368, 510)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            9 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1479322696, changed, -1,
                            "com.dalsatro.app.progress.ui.FilterRow.<anonymous>.<anonymous>.<anonymous> (JourneyHistoryScreen.kt:307)")
                    }
                    // Renders the filter label at a fixed 12 sp.
                    Text((captured as CompletionFilter).label, null, 0L, 12.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            10 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1552049336, changed, -1,
                            "com.dalsatro.app.progress.ui.StorageAndHistoryScreen.<anonymous> (StorageAndHistoryScreen.kt:426)")
                    }
                    // The byte count comes from rebuiltAudioBytes at the time this body runs.
                    // MiscUtils.formatBytes turns it into the readable size placed inside the
                    // sentence.
                    val message = "This frees ${MiscUtils.formatBytes((captured as StorageScreenState).rebuiltAudioBytes)}" +
                        " of rebuilt audio. The next journey may take longer to start. Saved Instant Play journeys stay."
                    Text(message, null, AppColors.mutedText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            11 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1195590019, changed, -1,
                            "com.dalsatro.app.quickplay.QuickPlayScreen.<anonymous> (QuickPlayActivity.kt:2327)")
                    }
                    // The saved flag alone picks which of the two string resources is shown.
                    Text(stringResource(if ((captured as FinishedState).saved) 2131953188 else 2131953186,
                        composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            12 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1680530721, changed, -1,
                            "com.dalsatro.app.feedback.FaqScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FaqScreen.kt:176)")
                    }
                    val category = captured as FaqCategory
                    val emoji = category.emoji
                    val id = category.id
                    // Localized label if one exists, else the default label
                    val localizedLabel = FaqLoader.labels[id] ?: CatalogLoader.defaultLabel(id)
                    // The emoji and label are joined by a single space, so the emoji is still
                    // shown if the label falls back to the default.
                    Text("$emoji $localizedLabel", null, 0L, 11.sp, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 3072, 3072, 122870)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            13 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(634144338, changed, -1,
                            "com.dalsatro.app.feedback.BugReportForm.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HelpFeedbackScreen.kt:425)")
                    }
                    Text((captured as BugCategory).emoji, null, 0L, 12.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            14 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-919690241, changed, -1,
                            "com.dalsatro.app.fragments.PresetSelector.<anonymous>.<anonymous>.<anonymous> (MyJourneyFragment.kt:441)")
                    }
                    val preset = captured as PresetInfo
                    // Index and description are separated by two spaces, then " -- " and
                    // descriptionResId as it stands. For example, index 3 and description "Calm"
                    // give "3  Calm -- " followed by that value.
                    val presetText = "${preset.index}  ${preset.description} -- ${preset.descriptionResId}"
                    Text(presetText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            15 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-237435777, changed, -1,
                            "com.dalsatro.app.retention.ui.RetentionNotificationSettingsFragment.onCreateView.<anonymous>.<anonymous> (RetentionNotificationSettingsFragment.kt:47)")
                    }
                    val fragment = captured as RetentionNotificationSettingsFragment
                    val uiState = collectAsState(fragment.viewModel.uiState, null, composer, 0, 1)
                    // The value is read and cast on every run of this body, so the content always
                    // receives the latest collected settings state.
                    val value = uiState.value as RetentionSettingsUiState
                    composer.startReplaceGroup(-1633490746)
                    // The non-short-circuit "or" makes both changed calls run every time. A
                    // short-circuiting "||" would skip the second call when the first is true.
                    // That would shift the slots later calls read.
                    val inputsChanged = composer.changedInstance(fragment) or composer.changed(uiState)
                    var rememberedChange = composer.rememberedValue()
                    // The change callback depends on both the fragment and the State object, so it
                    // is rebuilt if either differs or the slot is empty.
                    if (inputsChanged || rememberedChange == Composer.Empty) {
                        rememberedChange = q_2(8, fragment, uiState)
                        composer.updateRememberedValue(rememberedChange)
                    }
                    val onChange = rememberedChange as (Any?) -> Any?
                    composer.endReplaceGroup()
                    // The back callback is remembered in its own group keyed only on the fragment,
                    // so a new uiState object does not rebuild it.
                    composer.startReplaceGroup(5004770)
                    val changedInstance = composer.changedInstance(fragment)
                    var rememberedBack = composer.rememberedValue()
                    if (changedInstance || rememberedBack == Composer.Empty) {
                        rememberedBack = a_2(fragment, 17)
                        composer.updateRememberedValue(rememberedBack)
                    }
                    val onBack = rememberedBack as () -> Unit
                    composer.endReplaceGroup()
                    RetentionNotificationSettingsContent(value, onChange, onBack, null, composer, 8)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            16 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(179561043, changed, -1,
                            "com.dalsatro.app.journey.ui.android.PlayerContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DynamicPlayerScreen.kt:1605)")
                    }
                    // Chooses the filled heart when the current item is favourited and the white
                    // heart otherwise. It is drawn at 20 sp.
                    val heart = if ((captured as DynamicPlayerUiState).isCurrentFavourited) "❤️" else "🤍"
                    Text(heart, null, 0L, 20.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            17 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1952182814, changed, -1,
                            "com.dalsatro.app.journey.ui.compose.DimensionRow.<anonymous>.<anonymous>.<anonymous> (JourneyDimensionsPanel.kt:152)")
                    }
                    // Underscores become spaces and the first character is title-cased. For
                    // example, a name SLEEP_QUALITY shows as "Sleep quality".
                    val dimensionLabel = (captured as Enum<*>).name.lowercase().replace('_', ' ').replaceFirstChar { it.titlecase() }
                    Text(dimensionLabel, null, 0L, 12.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1618128663, changed, -1,
                            "com.dalsatro.app.settings.ui.NewSettingsScreen.<anonymous> (NewSettingsScreen.kt:525)")
                    }
                    Text((captured as NewSettingsUiState).appVersion, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
        // Every branch returns Unit, so callers can discard the result.
        return Unit
    }
}
