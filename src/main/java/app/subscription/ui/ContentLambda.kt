package app.subscription.ui

import alarm.ui.AlarmScreenUiState
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.material3.DividerKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.unit.dp
import app.alarm.ui.AlarmEditorSheetKt
import app.billing.PlanBadge
import app.feedback.ui.HelpFeedbackUiState
import app.flow.StorageScreenState
import app.i18n.CatalogLoader
import app.journey.ui.AssemblingContentKt
import app.journey.ui.EventActionLambda
import app.journey.ui.JourneyHomeScreenKt
import app.journey.ui.SessionSummaryScreenKt
import app.journey3.AffirmationWithOverride
import app.pipeline.ViewModelActionReference
import app.progress.JourneyHistoryItem
import app.progress.ui.ContentTagBadgeLambda
import app.progress.ui.JourneyHistoryScreenKt
import app.progress.ui.StorageAndHistoryComponents
import app.recording2.LibraryRecordingProgress
import app.retention.AllowanceUiModel
import app.settings.actions.NewSettingsUiState
import app.settings.ui.SettingsScreenKt
import app.social.sharing.ComposableScreenLambda
import app.telemetry.StateSetterAction
import app.theme.AppColors
import app.ui.wizard.ValueChangeLambda
import app.ui.collection.AffirmationComponents
import app.ui.collection.ComposeLambdaSet
import app.ui.collection.RecordingLibraryProgressCardKt
import kotlin.Function0
import kotlin.Function3
import app.ui.model.ChallengeHomeCardUiModel
import app.ui.model.CoverInfo
import app.ui.model.DefaultSuggestion
import app.ui.model.DynamicPlayerUiState
import app.ui.model.EducationTooltipUiModel
import app.ui.model.LoyaltyProgressUiModel
import app.ui.model.RecordingPromptDisplay
import app.ui.model.WeeklyChartData
import app.ui.model.WhatsNextSuggestion
import app.ui.soundscape.ActionDispatcher
import app.ui.state.MutableStateAction
import app.util.formatByteSize
import com.dalsatro.app.alarm.ui.android.AlarmComposeViewModel
import com.dalsatro.app.fragments.AlarmFragment
import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel

/**
 * Composable content for several screens, chosen by [id]; each branch receives
 * its scope, the composer and the change flags.
 */
class ContentLambda(
    val id: Int,
    val arg0: Any?,
    val arg1: Any?,
) : Function3<Any?, Any?, Any?> {
    /**
     * This constructor swaps the first and third values: its first argument becomes arg1 and the
     * state becomes arg0. So ContentLambda(x, state, 0) equals ContentLambda(0, state, x), which
     * is the layout id 0 expects: arg0 holds the State and arg1 the view model.
     */
    constructor(arg1: Any?, state: State<*>, id: Int) : this(id, state, arg1)

    override operator fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
    ) {
        // Any id outside 0 to 19 falls to the last branch. Each cast there throws
        // ClassCastException if the scope or arguments do not match.
        when (id) {
            0 -> {
                // Ids 0, 2, 8, 16, 17 and 18 run in an AnimatedVisibilityScope and never read p2.
                // They have no skip check, so their content is composed on every invocation.
                p0 as AnimatedVisibilityScope
                p1 as Composer
                val state = (arg0 as State<RestorePurchaseUiState>).value
                // With a null result nothing is composed and the replace group is never opened, so
                // no action is remembered. arg1 is cast to RestorePurchaseViewModel only on the
                // non-null path.
                state.result?.let { result ->
                    p1.startReplaceGroup(5004770)
                    val vm = arg1 as RestorePurchaseViewModel
                    // changedInstance compares by identity. Only a different view model object
                    // rebuilds the action; while the same object comes back, the cached
                    // RestoreAction is reused.
                    val vmChanged = p1.changedInstance(vm)
                    // The composer reads remembered values by position inside the replace group.
                    // The number and order of rememberedValue calls in every branch must therefore
                    // stay the same from one composition to the next. Inserting, removing or
                    // reordering one would hand a cached object to the wrong call.
                    var ref = p1.rememberedValue()
                    if (vmChanged || ref === Composer.Empty) {
                        ref = RestoreAction(vm, 2)
                        p1.updateRememberedValue(ref)
                    }
                    p1.endReplaceGroup()
                    RestorePurchaseComposables
                        .RestoreResultCard(result, ref as Function0<Any?>, p1, 0)
                }
            }
            1 -> {
                p0 as LazyItemScope
                p1 as Composer
                // p2 carries the change flags as a boxed number. Only the branches that can skip
                // read it.
                val flags = (p2 as Number).toInt()
                // nothing changed: keep the previous composition
                if ((flags and 0x11) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    val progress = (arg0 as State<LibraryRecordingProgress>).value
                    p1.startReplaceGroup(5004770)
                    val onViewSession = arg1 as (String) -> Unit
                    // changed compares with equals. A new lambda that equals the previous one
                    // keeps the cached ValueChangeLambda, and only an unequal one rebuilds it.
                    val sessionChanged = p1.changed(onViewSession)
                    var onViewSessionRef = p1.rememberedValue()
                    if (sessionChanged || onViewSessionRef === Composer.Empty) {
                        onViewSessionRef = ValueChangeLambda(onViewSession, 22)
                        p1.updateRememberedValue(onViewSessionRef)
                    }
                    p1.endReplaceGroup()
                    RecordingLibraryProgressCardKt.LibraryRecordingProgressCard(
                        progress,
                        onViewSessionRef as (String) -> Unit,
                        null,
                        null,
                        p1,
                        0,
                    )
                }
            }
            2 -> {
                p0 as AnimatedVisibilityScope
                p1 as Composer
                val affirmation = arg0 as AffirmationWithOverride
                val onEditGoal = arg1 as (String) -> Unit
                AffirmationComponents.statsCard(affirmation.stats, onEditGoal, p1, 0)
            }
            3 -> {
                p0 as ColumnScope
                p1 as Composer
                val flags = (p2 as Number).toInt()
                if ((flags and 0x11) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    val itemText = ComposeLambdaSet.menuItemText
                    p1.startReplaceGroup(-1633490746)
                    // No key is compared here, so the setter is built once with the two
                    // MutableState objects present on the first pass. It keeps them for as long as
                    // this group stays in the composition, and different state objects passed in
                    // later are not picked up.
                    var selectedChip = p1.rememberedValue()
                    if (selectedChip === Composer.Empty) {
                        selectedChip = SelectionStateSetter(
                            arg0 as MutableState<String?>,
                            arg1 as MutableState<String?>,
                            2,
                        )
                        p1.updateRememberedValue(selectedChip)
                    }
                    p1.endReplaceGroup()
                    AndroidMenu_androidKt.DropdownMenuItem(
                        itemText, selectedChip as Function0<Any?>, null, null, null, false, null, null, null,
                        p1, 54, 508,
                    )
                }
            }
            4 -> {
                p0 as RowScope
                p1 as Composer
                val flags = (p2 as Number).toInt()
                if ((flags and 0x11) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    p1.startReplaceGroup(-1633490746)
                    val viewModel = arg1 as (Any?) -> Unit
                    val viewModelChanged = p1.changed(viewModel)
                    val item = arg0 as JourneyHistoryItem
                    // `or` is used rather than `||` so that changed() runs for both keys on every
                    // pass. changed() also stores the new value in the slot table, so a
                    // short-circuit would leave the item's slot stale whenever the callback
                    // changed.
                    val keysChanged = viewModelChanged or p1.changed(item)
                    var dispatch = p1.rememberedValue()
                    if (keysChanged || dispatch === Composer.Empty) {
                        // The dispatcher captures both the callback and the item. A change to
                        // either replaces it, so a click always refers to the item currently
                        // shown.
                        dispatch = ActionDispatcher(6, viewModel, item)
                        p1.updateRememberedValue(dispatch)
                    }
                    p1.endReplaceGroup()
                    JourneyHistoryScreenKt
                        .JourneyHistoryCard(item, dispatch as Function0<Any?>, p1, 0)
                }
            }
            5 -> {
                p0 as LazyItemScope
                p1 as Composer
                val flags = (p2 as Number).toInt()
                if ((flags and 0x11) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    val state = arg0 as StorageScreenState
                    StorageAndHistoryComponents.SectionCard(
                        "My voice \u00B7 " + state.recordingsCount + " recordings \u00B7 " + formatByteSize(state.recordingsBytes),
                        rememberComposableLambda(
                            -828_373_312, true,
                            ComposableScreenLambda(18, arg1 as Function0<Any?>), p1, 54,
                        ),
                        p1, 48,
                    )
                }
            }
            6 -> {
                p0 as ColumnScope
                p1 as Composer
                val flags = (p2 as Number).toInt()
                if ((flags and 0x11) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    // The toggle shows includeDiagnostics from the state. The callback is passed
                    // straight through without remembering, so each new lambda instance reaches
                    // the row.
                    SettingsScreenKt.settingsToggleRow(
                        "Include Diagnostics",
                        "Attach crash data and device info to help us investigate",
                        (arg0 as HelpFeedbackUiState).includeDiagnostics,
                        arg1 as (Boolean) -> Unit,
                        null,
                        p1,
                        54,
                    )
                }
            }
            7 -> {
                p0 as ColumnScope
                p1 as Composer
                val flags = (p2 as Number).toInt()
                if ((flags and 0x11) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    // Every read of uiState.value inside composition is a snapshot read. Changes
                    // to that state therefore recompose this scope.
                    val uiState = arg0 as State<AlarmScreenUiState>
                    val editingAlarm = uiState.value.editingAlarm
                    val availableSounds = uiState.value.availableSounds
                    // getViewModel() runs on every composition, and the identity check below
                    // decides reuse. The same object returned again keeps the cached reference,
                    // while a new object replaces it.
                    val viewModel = (arg1 as AlarmFragment).getViewModel()
                    p1.startReplaceGroup(5004770)
                    val viewModelChanged = p1.changedInstance(viewModel)
                    var onActionRef = p1.rememberedValue()
                    if (viewModelChanged || onActionRef === Composer.Empty) {
                        // The name and JVM signature strings identify the bound
                        // AlarmComposeViewModel.onAction. If that method is renamed or its
                        // parameter type moves, these strings must change with it.
                        onActionRef = ViewModelActionReference(
                            1, viewModel, AlarmComposeViewModel::class.java, "onAction",
                            "onAction(Lcom/dalsatro/app/alarm/ui/model/AlarmScreenAction;)V", 0, 4,
                        )
                        p1.updateRememberedValue(onActionRef)
                    }
                    p1.endReplaceGroup()
                    AlarmEditorSheetKt.AlarmEditorSheet(
                        editingAlarm,
                        availableSounds,
                        onActionRef as (Any?) -> Unit,
                        uiState.value.preselectSoundKey,
                        p1,
                        8,
                    )
                }
            }
            8 -> {
                p0 as AnimatedVisibilityScope
                p1 as Composer
                val state = arg0 as DynamicPlayerUiState
                val onAction = arg1 as (Any?) -> Unit
                // State and callback are passed straight through with nothing remembered. The
                // player content follows whatever arg0 holds on this invocation.
                AssemblingContentKt
                    .mainPlayerContent(state, onAction, p1, 8)
            }
            9 -> {
                p0 as LazyItemScope
                p1 as Composer
                val flags = (p2 as Number).toInt()
                if ((flags and 0x11) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    p1.startReplaceGroup(5004770)
                    val onAction = arg1 as (Any?) -> Unit
                    val actionChanged = p1.changed(onAction)
                    var abc = p1.rememberedValue()
                    if (actionChanged || abc === Composer.Empty) {
                        abc = EventActionLambda(onAction, 0)
                        p1.updateRememberedValue(abc)
                    }
                    p1.endReplaceGroup()
                    SubscriptionBanners
                        .trialStatusBanner(arg0 as PlanBadge, abc as Function0<Any?>, null, p1, 48)
                }
            }
            10 -> {
                p0 as LazyItemScope
                p1 as Composer
                val flags = (p2 as Number).toInt()
                if ((flags and 0x11) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    p1.startReplaceGroup(5004770)
                    val onAction = arg1 as (Any?) -> Unit
                    val actionChanged = p1.changed(onAction)
                    var abc = p1.rememberedValue()
                    if (actionChanged || abc === Composer.Empty) {
                        abc = EventActionLambda(onAction, 1)
                        p1.updateRememberedValue(abc)
                    }
                    p1.endReplaceGroup()
                    JourneyHomeScreenKt
                        .allowanceCard(arg0 as AllowanceUiModel, abc as Function0<Any?>, p1, 0)
                }
            }
            11 -> {
                p0 as LazyItemScope
                p1 as Composer
                val flags = (p2 as Number).toInt()
                if ((flags and 0x11) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    p1.startReplaceGroup(-1633490746)
                    val onAction = arg1 as (Any?) -> Unit
                    val actionChanged = p1.changed(onAction)
                    val state = arg0 as ChallengeHomeCardUiModel
                    // Both keys are checked without short-circuit, as in id 4. This lets each
                    // changed() call record its current value in its slot on every pass.
                    val keysChanged = actionChanged or p1.changed(state)
                    var abc = p1.rememberedValue()
                    if (keysChanged || abc === Composer.Empty) {
                        abc = ContentTagBadgeLambda(24, onAction, state)
                        p1.updateRememberedValue(abc)
                    }
                    // abc2 occupies the slot right after abc in the same replace group. It is
                    // rebuilt only when secondChanged is true or on the first pass, and otherwise
                    // the cached EventActionLambda with code 2 is reused.
                    val secondChanged = androidx.compose.ui.text.font.a_2.z(onAction, p1, 5004770)
                    var abc2 = p1.rememberedValue()
                    if (secondChanged || abc2 === Composer.Empty) {
                        abc2 = EventActionLambda(onAction, 2)
                        p1.updateRememberedValue(abc2)
                    }
                    p1.endReplaceGroup()
                    JourneyHomeScreenKt
                        .challengeHomeCard(state, abc as Function0<Any?>, abc2 as Function0<Any?>, p1, 0)
                }
            }
            12 -> {
                p0 as LazyItemScope
                p1 as Composer
                val flags = (p2 as Number).toInt()
                if ((flags and 0x11) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    p1.startReplaceGroup(5004770)
                    val onAction = arg1 as (Any?) -> Unit
                    val actionChanged = p1.changed(onAction)
                    var abc = p1.rememberedValue()
                    if (actionChanged || abc === Composer.Empty) {
                        abc = EventActionLambda(onAction, 3)
                        p1.updateRememberedValue(abc)
                    }
                    p1.endReplaceGroup()
                    JourneyHomeScreenKt
                        .weeklyMiniChart(arg0 as WeeklyChartData, abc as Function0<Any?>, p1, 0)
                }
            }
            13 -> {
                p0 as LazyItemScope
                p1 as Composer
                val flags = (p2 as Number).toInt()
                if ((flags and 0x11) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    p1.startReplaceGroup(5004770)
                    val onAction = arg1 as (Any?) -> Unit
                    val actionChanged = p1.changed(onAction)
                    var abc = p1.rememberedValue()
                    if (actionChanged || abc === Composer.Empty) {
                        abc = EventActionLambda(onAction, 4)
                        p1.updateRememberedValue(abc)
                    }
                    p1.endReplaceGroup()
                    JourneyHomeScreenKt
                        .loyaltyProgressCard(arg0 as LoyaltyProgressUiModel, abc as Function0<Any?>, p1, 0)
                }
            }
            14 -> {
                p0 as LazyItemScope
                p1 as Composer
                val flags = (p2 as Number).toInt()
                if ((flags and 0x11) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    p1.startReplaceGroup(5004770)
                    val onAction = arg1 as (Any?) -> Unit
                    val actionChanged = p1.changed(onAction)
                    var abc = p1.rememberedValue()
                    if (actionChanged || abc === Composer.Empty) {
                        abc = EventActionLambda(onAction, 12)
                        p1.updateRememberedValue(abc)
                    }
                    // Same two-slot layout as id 11. Code 12 goes to the first callback and code
                    // 13 to the second, each cached separately.
                    val secondChanged = androidx.compose.ui.text.font.a_2.z(onAction, p1, 5004770)
                    var abc2 = p1.rememberedValue()
                    if (secondChanged || abc2 === Composer.Empty) {
                        abc2 = EventActionLambda(onAction, 13)
                        p1.updateRememberedValue(abc2)
                    }
                    p1.endReplaceGroup()
                    JourneyHomeScreenKt
                        .educationTooltipCard(
                            arg0 as EducationTooltipUiModel,
                            abc as Function0<Any?>,
                            abc2 as Function0<Any?>,
                            null,
                            p1,
                            0,
                        )
                }
            }
            15 -> {
                p0 as LazyItemScope
                p1 as Composer
                val flags = (p2 as Number).toInt()
                if ((flags and 0x11) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    // The local arg0 and arg1 shadow the properties for the rest of this branch.
                    val arg0 = arg0 as CoverInfo
                    val arg1 = arg1 as (Any?) -> Unit
                    SessionSummaryScreenKt
                        .coverCard(arg0, arg1, p1, 0)
                }
            }
            16 -> {
                p0 as AnimatedVisibilityScope
                p1 as Composer
                val arg0_ = arg0 as RecordingPromptDisplay
                val arg1 = arg1 as (Any?) -> Unit
                SessionSummaryScreenKt
                    .recordingPromptCard(arg0_, 0, arg1, p1, 0)
            }
            17 -> {
                p0 as AnimatedVisibilityScope
                p1 as Composer
                val arg0 = arg0 as WhatsNextSuggestion
                val arg1 = arg1 as (Any?) -> Unit
                SessionSummaryScreenKt
                    .whatsNextCard(arg0, arg1, p1, 0)
            }
            18 -> {
                p0 as AnimatedVisibilityScope
                p1 as Composer
                val arg0 = arg0 as DefaultSuggestion
                val arg1 = arg1 as (Any?) -> Unit
                SessionSummaryScreenKt
                    .defaultSuggestionCard(arg0, arg1, p1, 0)
            }
            19 -> {
                p0 as ColumnScope
                p1 as Composer
                val flags = (p2 as Number).toInt()
                if ((flags and 0x11) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    // Titles go through CatalogLoader.localize, while the subtitle literals in
                    // this branch are passed as they stand.
                    val subscriptionTitle = CatalogLoader.localize("Subscription")
                    val uiState = arg0 as NewSettingsUiState
                    val updateMessage = uiState.updateCheckMessage
                    // An update-check message takes the subtitle in place of the subscription
                    // label. Example: with updateCheckMessage non-null the row shows that message,
                    // its trailing color is textMuted, and it gets no badge.
                    val subtitle = updateMessage ?: uiState.subscriptionLabel
                    // Order matters: an update message wins first, then paid, then trialing. A
                    // state that is both paid and trialing gets paidAccent, and a state that is
                    // neither gets textMuted.
                    val trailingTextColor = if (updateMessage != null) AppColors.textMuted else if (uiState.subscriptionIsPaid) AppColors.paidAccent else if (uiState.isTrialing) AppColors.trialAccent else AppColors.textMuted
                    // The trust indicator appears only while no update message is shown.
                    val updateBadgeText = if (updateMessage != null) null else uiState.subscriptionTrustIndicator
                    p1.startReplaceGroup(5004770)
                    val onAction = arg1 as (Any) -> Unit
                    val subscriptionChanged = p1.changed(onAction)
                    var subscriptionClick = p1.rememberedValue()
                    if (subscriptionChanged || subscriptionClick === Composer.Empty) {
                        // Codes 15 to 18 select the action each row sends through onAction. Each
                        // row has its own remembered object in its own replace group, so each is
                        // rebuilt on its own pass when onAction changes.
                        subscriptionClick = StateSetterAction(onAction, 15)
                        p1.updateRememberedValue(subscriptionClick)
                    }
                    p1.endReplaceGroup()
                    SettingsScreenKt.settingsRow(
                        subscriptionTitle,
                        subtitle,
                        false,
                        trailingTextColor,
                        updateBadgeText,
                        subscriptionClick as Function0<Any?>,
                        null, p1, 0, 68,
                    )
                    // Four rows are separated by three 1.dp dividers in AppColors.divider. No
                    // divider follows the last row.
                    DividerKt.HorizontalDivider_9IZ8Weo(
                        null,
                        1.dp,
                        AppColors.divider, p1,
                        48, 1,
                    )
                    val rewardsTitle = CatalogLoader.localize("Rewards")
                    p1.startReplaceGroup(5004770)
                    val rewardsChanged = p1.changed(onAction)
                    var rewardsClick = p1.rememberedValue()
                    if (rewardsChanged || rewardsClick === Composer.Empty) {
                        rewardsClick = StateSetterAction(onAction, 16)
                        p1.updateRememberedValue(rewardsClick)
                    }
                    p1.endReplaceGroup()
                    SettingsScreenKt.settingsRow(
                        rewardsTitle,
                        "Invite friends & claim free days",
                        true,
                        0L, null,
                        rewardsClick as Function0<Any?>,
                        null, p1, 432, 88,
                    )
                    DividerKt.HorizontalDivider_9IZ8Weo(
                        null,
                        1.dp,
                        AppColors.divider, p1,
                        48, 1,
                    )
                    val shareTitle = CatalogLoader.localize("Share my voice")
                    p1.startReplaceGroup(5004770)
                    val shareChanged = p1.changed(onAction)
                    var shareClick = p1.rememberedValue()
                    if (shareChanged || shareClick === Composer.Empty) {
                        shareClick = StateSetterAction(onAction, 17)
                        p1.updateRememberedValue(shareClick)
                    }
                    p1.endReplaceGroup()
                    SettingsScreenKt.settingsRow(
                        shareTitle,
                        "Export your recordings to share",
                        true,
                        0L, null,
                        shareClick as Function0<Any?>,
                        null, p1, 432, 88,
                    )
                    DividerKt.HorizontalDivider_9IZ8Weo(
                        null,
                        1.dp,
                        AppColors.divider, p1,
                        48, 1,
                    )
                    val backupTitle = CatalogLoader.localize("Backup & Restore")
                    p1.startReplaceGroup(5004770)
                    val backupChanged = p1.changed(onAction)
                    var backupClick = p1.rememberedValue()
                    if (backupChanged || backupClick === Composer.Empty) {
                        backupClick = StateSetterAction(onAction, 18)
                        p1.updateRememberedValue(backupClick)
                    }
                    p1.endReplaceGroup()
                    SettingsScreenKt.settingsRow(
                        backupTitle,
                        uiState.lastBackupDisplay,
                        true,
                        0L, null,
                        backupClick as Function0<Any?>,
                        null, p1, 384, 88,
                    )
                }
            }
            else -> {
                // In this branch arg0 is the action callback and arg1 the MutableState<Boolean>.
                // That is the reverse of id 19, where arg0 is the settings state and arg1 the
                // callback.
                p0 as ColumnScope
                p1 as Composer
                val flags = (p2 as Number).toInt()
                if ((flags and 0x11) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    val howItWorksTitle = CatalogLoader.localize("How Lumora works")
                    p1.startReplaceGroup(5004770)
                    var howItWorksClick = p1.rememberedValue()
                    // Built only on the first pass with no key, so arg1 is cast and captured once.
                    // A different MutableState passed later keeps the old one in the remembered
                    // action.
                    if (howItWorksClick === Composer.Empty) {
                        val tipsExpanded = arg1 as MutableState<Boolean>
                        howItWorksClick = MutableStateAction(tipsExpanded, 6)
                        p1.updateRememberedValue(howItWorksClick)
                    }
                    p1.endReplaceGroup()
                    // Unlike the rows below, this one toggles local state through
                    // MutableStateAction instead of sending an action.
                    SettingsScreenKt.settingsRow(
                        howItWorksTitle, null, true,
                        0L, null,
                        howItWorksClick as Function0<Any?>,
                        null, p1, 196_992, 90,
                    )
                    DividerKt.HorizontalDivider_9IZ8Weo(
                        null,
                        1.dp,
                        AppColors.divider, p1,
                        48, 1,
                    )
                    val educationTitle = CatalogLoader.localize("Lumora Education")
                    p1.startReplaceGroup(5004770)
                    // Codes 23 to 26 route education, bug report, feedback and FAQs through the
                    // same onAction. Each row is rebuilt only when onAction changes.
                    val onAction = arg0 as (Any) -> Unit
                    val educationChanged = p1.changed(onAction)
                    var educationClick = p1.rememberedValue()
                    if (educationChanged || educationClick === Composer.Empty) {
                        educationClick = StateSetterAction(onAction, 23)
                        p1.updateRememberedValue(educationClick)
                    }
                    p1.endReplaceGroup()
                    SettingsScreenKt.settingsRow(
                        educationTitle, null, true,
                        0L, null,
                        educationClick as Function0<Any?>,
                        null, p1, 384, 90,
                    )
                    DividerKt.HorizontalDivider_9IZ8Weo(
                        null,
                        1.dp,
                        AppColors.divider, p1,
                        48, 1,
                    )
                    val reportBugTitle = CatalogLoader.localize("Report a Bug")
                    p1.startReplaceGroup(5004770)
                    val reportBugChanged = p1.changed(onAction)
                    var reportBugClick = p1.rememberedValue()
                    if (reportBugChanged || reportBugClick === Composer.Empty) {
                        reportBugClick = StateSetterAction(onAction, 24)
                        p1.updateRememberedValue(reportBugClick)
                    }
                    p1.endReplaceGroup()
                    SettingsScreenKt.settingsRow(
                        reportBugTitle, null, true, 0L, null,
                        reportBugClick as Function0<Any?>,
                        null, p1, 384, 90,
                    )
                    DividerKt.HorizontalDivider_9IZ8Weo(
                        null,
                        1.dp,
                        AppColors.divider, p1,
                        48, 1,
                    )
                    val feedbackTitle = CatalogLoader.localize("Send Feedback")
                    p1.startReplaceGroup(5004770)
                    val feedbackChanged = p1.changed(onAction)
                    var feedbackClick = p1.rememberedValue()
                    if (feedbackChanged || feedbackClick === Composer.Empty) {
                        feedbackClick = StateSetterAction(onAction, 25)
                        p1.updateRememberedValue(feedbackClick)
                    }
                    p1.endReplaceGroup()
                    SettingsScreenKt.settingsRow(
                        feedbackTitle, null, true,
                        0L, null,
                        feedbackClick as Function0<Any?>,
                        null, p1, 384, 90,
                    )
                    DividerKt.HorizontalDivider_9IZ8Weo(
                        null,
                        1.dp,
                        AppColors.divider, p1,
                        48, 1,
                    )
                    val faqTitle = CatalogLoader.localize("FAQs")
                    p1.startReplaceGroup(5004770)
                    val faqChanged = p1.changed(onAction)
                    var faqClick = p1.rememberedValue()
                    if (faqChanged || faqClick === Composer.Empty) {
                        faqClick = StateSetterAction(
                            onAction, 26,
                        )
                        p1.updateRememberedValue(faqClick)
                    }
                    p1.endReplaceGroup()
                    SettingsScreenKt.settingsRow(
                        faqTitle, null, true,
                        0L, null,
                        faqClick as Function0<Any?>,
                        null, p1, 384, 90,
                    )
                }
            }
        }
    }
}
