/*
 * Groups many unrelated one-argument callbacks into one Function1 class, and picks the body to run
 * from the integer kind fixed at construction. The three captured values state, onAction and extra
 * change type and role with each kind, and each body casts them to what it expects. Most kinds
 * build LazyColumn content from a LazyListScope. Other kinds handle permission and toggle results,
 * load CSV rows into a shared map, run a diagnostics action against an audio engine, update a
 * scheduled event row in SQLite, or forward the argument to a library factory and return its
 * result.
 */
package app.social.sharing

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.sqlite.SQLiteConnection
import app.affirmations.AffirmationTextNormalizer
import app.journey3.PlaybackControl
import app.journey3.AudioEngine
import app.journey3.CrrfCycle
import app.journey3.GenerationMode
import app.audio.SubscriptionAction
import app.billing.EffectiveCurrency
import app.clips.ClipSelection
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.ActivityResultLauncher
import app.instantplay.InstantPlaySectionItem
import app.journey.ui.CustomConfigHeaderItem
import app.journey.ui.CustomConfigItemLabel
import app.journey.ui.CustomConfigNotesItem
import app.journey.ui.CustomConfigSpacerItem
import app.journey.ui.JourneyComposableSingletons
import app.journey.ui.JourneyHomeItem
import app.journey.ui.JourneyHomeLambdas
import app.ui2.MultiLambda
import androidx.lifecycle.viewmodel.CreationExtras
import content.metadata.CsvMetadataLoader
import app.content2.ContentMetadata
import app.myprogram.ui.ComposableContentLambda
import app.notifications.settings.NotificationSettingsItemLambda
import app.notifications.settings.NotificationSettingsItems
import app.notifications.settings.NotificationSettingsSectionLambda
import app.notifications.settings.NotificationSettingsSingletons
import app.notifications.settings.NotificationSettingsSpacedLambda
import app.notifications.settings.ScreenSlotLambda
import app.notify.settings.NotificationSettingsUiState
import app.pipeline.AffirmationSelector
import app.preferences.ui.UiCallbackDispatch
import app.recording.createDirectRecordIntent
import app.recording2.PendingDirectRecord
import app.recording.ui.AffirmationListItem
import app.recording.ui.SelectingItem
import app.recording.ui.SinewaveRecordingUiState
import app.retention.BonusType
import app.retention.CooldownStatus
import app.scheduling.model.ScheduleStatus
import app.session.SetIdentityLambda
import app.sound.SharingTabIntent
import app.subscription.ui.ContentLambda
import app.subscription.ui.SubmitCodeContinuation
import app.subscription.ui.SummaryLambda
import app.audio4.TextBuilders
import app.transition.ScreenTransitionLambda
import app.ui.collection.LazyItemsContent
import app.ui.collection.NewRecordingItem
import app.ui.lists.ListKeyLambda
import app.ui.soundscape.MoodStateSetter
import app.ui.soundscape.SwitchLambda
import app.ui.model.AudioCommand
import app.ui.model.BinaryCircuitSelection
import alarm.ui.ClearAction
import app.ui.model.DiagnosticsAction
import app.ui.model.DiagnosticsState
import app.ui.model.JourneyHomeUiState
import app.ui.model.LayerCategory
import app.ui.model.MuteAllAction
import app.ui.model.MuteLayer
import app.ui.model.NoOpAction
import app.ui.model.ObjectSelection
import app.ui.model.OverrideCircuit
import app.ui.model.PlaybackEventX
import app.ui.model.PresetSelectorUiState
import app.ui.model.RemoveLayerAction
import app.ui.model.ResetAction
import app.ui.model.SetCrossfadeDuration
import app.ui.model.SetDistanceScale
import app.ui.model.SetFadeAction
import app.ui.model.SetLayerAction
import app.ui.model.SetLayerGainAction
import app.ui.model.SetLayerPanAction
import app.ui.model.SetMasterVolumeAction
import app.ui.model.SetModeAction
import app.ui.model.SetPositionLock
import app.ui.model.SetRateAction
import app.ui.model.SoloLayer
import app.ui.model.StateUpdateAction
import app.ui.model.SwitchTab
import app.ui.model.ToggleRepeatAction
import app.ui.model.UnmuteAllAction
import app.ui.wizard.WizardSlotContent
import com.dalsatro.app.player.PlayerViewModel
import com.dalsatro.app.preferences.RecordingSheetViewModel
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import com.stripe.android.core.Logger
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.injection.GooglePayLauncherModule
import com.stripe.android.link.injection.NativeLinkComponent
import com.stripe.android.link.model.LinkAccount
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodViewModel
import com.stripe.android.link.ui.signup.SignUpViewModel
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentelement.confirmation.intent.IntentConfirmationModule
import com.stripe.android.payments.core.analytics.ErrorReporter
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountEmittersKt
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.ui.DefaultAddPaymentMethodInteractor
import com.stripe.android.paymentsheet.verticalmode.BankFormInteractor
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.ui.core.elements.menu.MenuKt
import javax.inject.Provider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared one-argument lambda; [kind] selects which body [invoke] runs.
 */
class ScreenLambda(
    private val state: Any?,
    private val onAction: Any?,
    private val extra: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Takes the same four values with onAction and extra in swapped positions, then passes them on
     * to the primary constructor in its own order, so the caller's argument order does not change
     * which field each value fills.
     */
    constructor(state: Any?, extra: Any?, onAction: Function1<*, *>, kind: Int) :
        this(state, onAction, extra, kind)

    /**
     * Fixes kind at 22, the search-text handler, where state is the suppression flag, onAction
     * receives the SharingTabIntent and extra stores the latest text.
     */
    constructor(onAction: Function1<*, *>, state: MutableState<*>, extra: MutableState<*>) :
        this(state, onAction, extra, 22)

    /**
     * Each branch casts the captured values to the types it expects, so a mismatched kind or
     * argument fails with ClassCastException on the first cast. UI and side-effect kinds return
     * Unit, and kinds 9 to 16 return whatever their call returns. Each kind from 0 to 22 has its
     * own branch, and any other value runs the `!in 19..22` branch.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Kind 0 emits one lazy item per available affirmation of the layer model. With a null
            // key, Compose keys items by position, so inserting or removing an affirmation moves
            // remembered item state onto its neighbours.
            0 -> {
                val inner = p1 as LazyListScope
                val layerMap = state as LayerUiModel
                val availableAffirmations = layerMap.availableAffirmations
                val onSelect = onAction as Function1<*, *>
                val onLongSelect = extra as Function1<*, *>
                inner.items(
                    count = availableAffirmations.size,
                    key = null,
                    contentType = ListIndexLambda(availableAffirmations, 0),
                ) { index ->
                    FullPlayerContent(availableAffirmations, layerMap, onSelect, onLongSelect)(this, index, currentComposer, 0)
                }
                Unit
            }
            // Kind 1 emits one row per clip. Every row gets the same ClipSelection and click
            // callback, so which row is selected is worked out inside the row content, not here.
            1 -> {
                val inner = p1 as LazyListScope
                val clipItems = state as List<*>
                val clipSelection = extra as ClipSelection
                val onClipClick = onAction as Function1<*, *>
                inner.items(
                    count = clipItems.size,
                    key = null,
                    contentType = ListIndexLambda(clipItems, 1),
                ) { index ->
                    SwitchLambda(0, clipSelection, onClipClick, clipItems)(this, index, currentComposer, 0)
                }
                Unit
            }
            // Kind 2 handles a submitted code. It launches the submission only while the pricing
            // state is not locked; when it is locked, the code is dropped and no feedback is
            // given.
            2 -> {
                val code = p1 as String
                val pricingState = state as EffectiveCurrency
                if (!pricingState.locked) {
                    val paywallActivity = extra as PaywallDialogFragment
                    (onAction as CoroutineScope).launch(
                        block = SubmitCodeContinuation(paywallActivity, code, null),
                    )
                }
                Unit
            }
            // Kind 3 is called once per CSV line, in file order. The line counter lives in the
            // shared IntRef and persists across calls, so one instance must be fed the lines of a
            // single file starting from its first line.
            3 -> {
                val metadataLoader = onAction as CsvMetadataLoader
                val contentCache = extra as LinkedHashMap<String, ContentMetadata>
                val line = p1 as String
                val lineCount = state as Ref.IntRef
                // Counting before the check numbers lines from 1. For example, the third call sees
                // element 3, and that same number appears in any warning for that line.
                lineCount.element++
                // Line 1 is the CSV header; blank lines and lines starting with '#' are skipped.
                if (lineCount.element != 1) {
                    val trimmed = line.trim()
                    if (trimmed.length != 0 && !line.startsWith("#")) {
                        try {
                            val metadata = metadataLoader.parseRow(line)
                            // A later row with the same contentId replaces the stored metadata.
                            // The LinkedHashMap keeps the key at the position where it was first
                            // inserted.
                            contentCache[metadata.contentId] = metadata
                        } catch (e: Exception) {
                            // A row that fails to parse is only logged and skipped. Loading
                            // carries on with the next line.
                            Log.w("MetadataPreConfig", "Failed to parse CSV line " + lineCount.element + ": " + line, e)
                        }
                    }
                }
                Unit
            }
            // Kind 4 builds the notification settings list. The first settings group is always
            // shown, and the items that follow keep a fixed order set by this sequence of calls.
            4 -> {
                val inner = p1 as LazyListScope
                val settings = state as NotificationSettingsUiState
                val onAction = onAction as Function1<*, *>
                val onValidateDnd = extra as Function1<*, *>
                inner.item { NotificationSettingsItems(settings, onAction, 0)(this, currentComposer, 0) }
                // The action slot is hidden while a save is in progress.
                if (!settings.saving) {
                    inner.item { ScreenSlotLambda(onAction, 0)(this, currentComposer, 0) }
                }
                // All remaining sections, with their separating breaks, appear only when
                // notifications are enabled. When they are disabled, the list holds only the first
                // group and possibly the action slot.
                if (settings.enabled) {
                    inner.item(content = NotificationSettingsSingletons.firstSectionBreak)
                    inner.item { NotificationSettingsItems(settings, onAction, 1)(this, currentComposer, 0) }
                    inner.item { NotificationSettingsItemLambda(settings, onAction, onValidateDnd, 0)(this, currentComposer, 0) }
                    inner.item(content = NotificationSettingsSingletons.secondSectionBreak)
                    inner.item { NotificationSettingsItemLambda(settings, onAction, onValidateDnd, 1)(this, currentComposer, 0) }
                    inner.item(content = NotificationSettingsSingletons.thirdSectionBreak)
                    inner.item { NotificationSettingsItems(settings, onAction, 2)(this, currentComposer, 0) }
                    inner.item(content = NotificationSettingsSingletons.fourthSectionBreak)
                    inner.item { NotificationSettingsSectionLambda(settings, 0)(this, currentComposer, 0) }
                    // The validation section is added when there is at least one error or at least
                    // one warning. The summary item after it is always added while notifications
                    // are enabled.
                    if (settings.validationErrors.isNotEmpty() || settings.validationWarnings.isNotEmpty()) {
                        inner.item { NotificationSettingsSectionLambda(settings, 1)(this, currentComposer, 0) }
                    }
                    inner.item { NotificationSettingsSpacedLambda(settings, onAction)(this, currentComposer, 0) }
                }
                Unit
            }
            // Kind 5 reads the session list from the State at the moment the list is built. Keys
            // come from ListKeyLambda, so items keep their identity when sessions are reordered,
            // as long as those keys are unique.
            5 -> {
                val inner = p1 as LazyListScope
                val sessions = (state as State<*>).value as List<*>
                val onBackClick = onAction as PlayerViewModel
                val onContinueClick = extra as State<*>
                inner.items(
                    count = sessions.size,
                    key = ListKeyLambda(6, SetIdentityLambda(21), sessions),
                    contentType = ListIndexLambda(sessions, 6),
                ) { index ->
                    ScreenTransitionLambda(sessions, onBackClick, onContinueClick, 2)(this, index, currentComposer, 0)
                }
                Unit
            }
            // Kind 6 handles the microphone permission result for a pending direct recording.
            6 -> {
                val granted = p1 as Boolean
                val pendingDirectRecord = extra as MutableState<Any?>
                val pending = pendingDirectRecord.value as PendingDirectRecord?
                pendingDirectRecord.value = null
                val context = onAction as Context
                // When permission is granted but nothing is pending, nothing happens and no
                // message is shown.
                if (granted && pending != null) {
                    val intent = createDirectRecordIntent(context, pending)
                    (state as ActivityResultLauncher).launch(intent, null)
                } else if (!granted) {
                    // A duration of 1 is Toast.LENGTH_LONG.
                    Toast.makeText(context, "Microphone permission is required to record affirmations", 1).show()
                }
                Unit
            }
            // Kind 7 handles a recording toggle.
            7 -> {
                p1 as Boolean
                val activityRecording = p1
                (onAction as MutableState<Any?>).value = p1
                if (activityRecording) {
                    (state as RecordingSheetViewModel).startRecording()
                } else {
                    (extra as MutableState<Any?>).value = true
                }
                Unit
            }
            // Kind 8 shows recent recordings followed by a call-to-action row.
            8 -> {
                val inner = p1 as LazyListScope
                // Only the first ten entries are shown. For example, 14 recordings show items 0 to
                // 9, and 3 recordings show all 3.
                val recordings = (state as List<*>).take(10)
                val isEmpty = UiCallbackDispatch(18)
                val onBackClick = onAction as Function1<*, *>
                inner.items(
                    count = recordings.size,
                    key = ListKeyLambda(10, isEmpty, recordings),
                    contentType = ListIndexLambda(recordings, 10),
                ) { index ->
                    LazyItemsContent(onBackClick, recordings, 0)(this, index, currentComposer, 0)
                }
                val onRecordNew = extra as Function0<*>
                // The record-new row is always added after the recordings, even when the list is
                // empty. Compose rejects duplicate keys in one list, so no recording key may equal
                // "record_new_cta".
                inner.item(key = "record_new_cta") {
                    NewRecordingItem(onRecordNew)(this, currentComposer, 0)
                }
                Unit
            }
            // Kinds 9 to 15 pass the argument and the captured values to library calls, and return
            // the call's result as invoke's result.
            9 -> {
                val environment = p1 as GooglePayEnvironment
                GooglePayLauncherModule.a(state as Context, onAction as ErrorReporter, extra as Logger, environment)
            }
            // Kind 10: state is the component, extra the account, onAction the callback and the
            // argument the CreationExtras. Kind 11 below takes the same shape, but with onAction
            // and a no-argument extra.
            10 -> {
                val creationExtras = p1 as CreationExtras
                PaymentMethodViewModel.Companion.a(
                    state as NativeLinkComponent,
                    extra as LinkAccount,
                    onAction as Function1<Any?, Unit>,
                    creationExtras,
                )
            }
            11 -> {
                val creationExtras = p1 as CreationExtras
                SignUpViewModel.Companion.a(
                    state as NativeLinkComponent,
                    onAction as Function1<Any?, Unit>,
                    extra as Function0<Unit>,
                    creationExtras,
                )
            }
            12 -> {
                val creationExtras = p1 as ActivityResultLauncher
                IntentConfirmationModule.Companion.a(
                    state as StripePaymentLauncherAssistedFactory,
                    onAction as Int?,
                    extra as Provider<*>,
                    creationExtras,
                )
            }
            // Kind 14 comes before kind 13 in the when. Because each branch tests a distinct
            // constant, their order here has no effect.
            14 -> {
                val onContinue = extra as BankFormInteractor
                val screenState = p1 as String
                DefaultAddPaymentMethodInteractor.Companion.a(
                    state as BaseSheetViewModel,
                    onAction as PaymentMethodMetadata,
                    onContinue,
                    screenState,
                )
            }
            13 -> {
                USBankAccountEmittersKt.b(
                    state as USBankAccountFormViewModel,
                    onAction as ActivityResultRegistryOwner,
                    extra as USBankAccountFormArguments,
                    p1 as DisposableEffectScope,
                )
            }
            15 -> {
                MenuKt.b(state as MutableState<*>, onAction as State<*>, extra as State<*>, p1 as GraphicsLayerScope)
            }
            // Kind 16 reads both Ref elements when it is called, not when it is constructed, so it
            // sees whatever values were last assigned to them. It returns what canPlay returns.
            16 -> {
                val templateId = p1 as String
                val period = (extra as Ref.ObjectRef<*>).element as CrrfCycle
                val progress = (onAction as Ref.ObjectRef<*>).element as SubscriptionAction
                (state as AffirmationSelector).canPlay(templateId, progress, period.cycleIndex)
            }
            // Kind 17 handles a diagnostics action. onAction holds the DiagnosticsState snapshot
            // and the updateState setter writes the copied state back.
            17 -> {
                val criteria = p1 as DiagnosticsAction
                val uiState = extra as MutableState<*>
                val updateState = MoodStateSetter(uiState, 6)
                // Every copy starts from the snapshot given at construction. Edits from an earlier
                // call carry forward only if a new instance is built with the updated state.
                val diagnostics = onAction as DiagnosticsState
                // Applies the action to the audio engine and mirrors it into the diagnostics state.
                when (criteria) {
                    is SetLayerAction -> {
                        // Layer volume and master volume update only the diagnostics state. The
                        // engine is not called for them here.
                        updateState.invoke(diagnostics.copy(volumeDb = criteria.volumeDb))
                    }
                    is SetLayerPanAction -> {
                        val layer = criteria.layer
                        val value = criteria.value
                        (state as AudioEngine).setLayerPan(layer, value)
                        // The layer and its value are paired and added to the snapshot's
                        // collection, then stored through the copy.
                        val entry = Pair(layer, value)
                        updateState.invoke(diagnostics.copy(layerPans = diagnostics.layerPans + entry))
                    }
                    is SetLayerGainAction -> {
                        val layer = criteria.layer
                        val value = criteria.value
                        (state as AudioEngine).setLayerGain(layer, value)
                        val entry = Pair(layer, value)
                        updateState.invoke(diagnostics.copy(layerGains = diagnostics.layerGains + entry))
                    }
                    is SetMasterVolumeAction -> {
                        updateState.invoke(diagnostics.copy(masterVolume = criteria.value))
                    }
                    is MuteAllAction, is UnmuteAllAction -> Unit
                    is SetRateAction -> {
                        (state as AudioEngine).setRate(criteria.value)
                        updateState.invoke(diagnostics.copy(rate = criteria.value))
                    }
                    is ResetAction -> {
                        // The flag is worked out from the snapshot before the engine toggles. For
                        // example, resetEnabled false stores true. The same pattern is used for
                        // repeat, solo, tab switching and playback event X.
                        val flag = !diagnostics.resetEnabled
                        (state as AudioEngine).toggleReset()
                        updateState.invoke(diagnostics.copy(resetEnabled = flag))
                    }
                    is RemoveLayerAction -> {
                        (state as AudioEngine).removeLayer(criteria.value)
                    }
                    is MuteLayer -> {
                        (state as AudioEngine).muteLayer(criteria.layer, criteria.value)
                    }
                    is NoOpAction -> {
                        (state as AudioEngine).handleNoOp()
                    }
                    is ClearAction -> {
                        (state as AudioEngine).clear()
                    }
                    is SetFadeAction -> {
                        (state as AudioEngine).fade(20.0f, criteria.value)
                    }
                    is SetModeAction -> {
                        // The mapping depends on the declaration order of the mode's enum. For
                        // example, ordinal 2 gives VIKING_ONLY. Reordering that enum changes the
                        // mapping, and a fifth constant makes this throw
                        // NoWhenBranchMatchedException.
                        val generationMode = when (criteria.mode.ordinal) {
                            0 -> GenerationMode.AUTO
                            1 -> GenerationMode.FORMULA_ONLY
                            2 -> GenerationMode.VIKING_ONLY
                            3 -> GenerationMode.AB_TEST
                            else -> throw NoWhenBranchMatchedException()
                        }
                        (state as AudioEngine).setGenerationMode(generationMode)
                        // The state stores the original mode value, not the GenerationMode that
                        // was sent to the engine.
                        updateState.invoke(diagnostics.copy(mode = criteria.mode))
                    }
                    is OverrideCircuit -> {
                        (state as AudioEngine).overrideCircuit()
                        updateState.invoke(diagnostics.copy(circuitOverride = criteria.value))
                    }
                    is BinaryCircuitSelection -> {
                        (state as AudioEngine).selectBinaryCircuit()
                        updateState.invoke(diagnostics.copy(motionPatternOverride = criteria.value))
                    }
                    is ObjectSelection -> {
                        (state as AudioEngine).selectObject()
                        updateState.invoke(diagnostics.copy(curveTypeOverride = criteria.value))
                    }
                    is SetPositionLock -> {
                        (state as AudioEngine).lockPosition()
                        updateState.invoke(diagnostics.copy(lockedPosition = criteria.value))
                    }
                    is ToggleRepeatAction -> {
                        val flag = !diagnostics.prtfEnabled
                        (state as AudioEngine).toggleRepeat()
                        updateState.invoke(diagnostics.copy(prtfEnabled = flag))
                    }
                    is SetDistanceScale -> {
                        (state as AudioEngine).setDistanceScale(criteria.value)
                        updateState.invoke(diagnostics.copy(distanceScale = criteria.value))
                    }
                    is SetCrossfadeDuration -> {
                        (state as AudioEngine).setCrossfadeDuration()
                        updateState.invoke(diagnostics.copy(bufferUnderruns = criteria.value))
                    }
                    is SoloLayer -> {
                        val flag = !diagnostics.murmurationEnabled
                        (state as AudioEngine).toggleSolo()
                        updateState.invoke(diagnostics.copy(murmurationEnabled = flag))
                    }
                    is SwitchTab -> {
                        val flag = !diagnostics.carryingWaveEnabled
                        (state as AudioEngine).switchTab()
                        updateState.invoke(diagnostics.copy(carryingWaveEnabled = flag))
                    }
                    is PlaybackEventX -> {
                        val flag = !diagnostics.dancingNineEnabled
                        (state as AudioEngine).handlePlaybackEventX()
                        updateState.invoke(diagnostics.copy(dancingNineEnabled = flag))
                    }
                    is AudioCommand -> {
                        (state as AudioEngine).runCommand()
                    }
                    is StateUpdateAction -> {
                        // Zeroes the four meter readings in the state without calling the engine.
                        updateState.invoke(
                            diagnostics.copy(
                                peakLevel = 0.0f,
                                averageLevel = 0.0f,
                                dropoutCount = 0,
                                cpuLoad = 0.0f,
                            )
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            // Kind 18 builds a collapsible list with one header per category, in the
            // LinkedHashMap's insertion order.
            18 -> {
                val inner = p1 as LazyListScope
                val grouped = state as LinkedHashMap<String, List<*>>
                for ((key, affirmationItems) in grouped.entries) {
                    val affItems = affirmationItems as List<*>
                    // first() throws NoSuchElementException on an empty group, so every group must
                    // hold at least one item.
                    val first = affItems.first() as AffirmationListItem
                    val uiState = extra as SinewaveRecordingUiState
                    val isExpanded = uiState.expandedCategories.contains(key)
                    // The header key is the prefix joined to the category name. For example,
                    // "Morning" gives "cat_Morning", so category names must differ for the keys to
                    // stay unique.
                    val categoryId = TextBuilders.concat("cat_", key)
                    val isEmpty = onAction as Function1<*, *>
                    inner.item(key = categoryId) {
                        SelectingItem(isEmpty, key, isExpanded, first, affItems)(this, currentComposer, 0)
                    }
                    // Item rows are emitted only for categories listed as expanded in the UI
                    // state, and they are keyed by position.
                    if (isExpanded) {
                        inner.items(
                            count = affItems.size,
                            key = null,
                            contentType = ListIndexLambda(affItems, 13),
                        ) { index ->
                            SwitchLambda(4, uiState, isEmpty, affItems)(this, index, currentComposer, 0)
                        }
                    }
                }
                Unit
            }
            // Kinds 0 to 18 are matched earlier, so this branch runs for any kind below 0 or above
            // 22, for example 23 or -1. It lists the normalizer's fixed options together with the
            // access tier and playback control.
            !in 19..22 -> {
                val items = AffirmationTextNormalizer.options
                val count = items.size
                val isPlaying = extra as PlaybackControl
                val onBackClick = onAction as Function1<*, *>
                p1 as LazyListScope
                val accessTier = state as String
                p1.items(
                    count = count,
                    key = null,
                    contentType = ListIndexLambda(items, 20),
                ) { index ->
                    FullPlayerContent(items, accessTier, isPlaying, onBackClick)(this, index, currentComposer, 0)
                }
                Unit
            }
            // Kind 21 writes a schedule status for one event inside the SQLite connection it is
            // given.
            21 -> {
                val connection = p1 as SQLiteConnection
                val status = onAction as ScheduleStatus
                val eventId = extra as String
                val boundCursor = connection.prepare("UPDATE scheduled_events SET status = ? WHERE id = ?")
                try {
                    // Bind indexes are 1-based and follow the placeholder order. The status is
                    // stored by its enum name, so renaming a constant changes the stored text.
                    boundCursor.bindText(1, status.name)
                    boundCursor.bindText(2, eventId)
                    // If no row has the given id, the update changes nothing and raises no error.
                    boundCursor.step()
                } finally {
                    // The statement is closed even if binding or stepping throws, and the
                    // exception still propagates.
                    boundCursor.close()
                }
                Unit
            }
            // Kind 19 builds the custom configuration list. It starts with a header, then one
            // labelled group per layer category, and ends with the summary items.
            19 -> {
                val inner = p1 as LazyListScope
                val layer = onAction as Function1<*, *>
                inner.item { CustomConfigHeaderItem(layer)(this, currentComposer, 0) }
                for (layerType in LayerCategory.entries) {
                    // Categories are visited in LayerCategory declaration order. A category with
                    // no entry in the map is skipped, label included.
                    val layers = (extra as Map<*, *>)[layerType] as List<*>? ?: continue
                    // Label keys are formed as "header_" plus the category name, so they stay
                    // unique across categories.
                    inner.item(key = TextBuilders.concat("header_", layerType.name)) {
                        CustomConfigItemLabel(layerType)(this, currentComposer, 0)
                    }
                    val affirmationText = MultiLambda(8)
                    inner.items(
                        count = layers.size,
                        key = ListKeyLambda(15, affirmationText, layers),
                        contentType = ListIndexLambda(layers, 15),
                    ) { index ->
                        LazyItemsContent(layer, layers, 2)(this, index, currentComposer, 0)
                    }
                }
                val layerMap = state as PresetSelectorUiState
                // The notes item appears only when there are validation messages. The layer-count
                // item after it is always added.
                if (layerMap.validationMessages.isNotEmpty()) {
                    inner.item(key = "validation_messages") { CustomConfigNotesItem(layerMap)(this, currentComposer, 0) }
                }
                inner.item(key = "layer_count") { CustomConfigSpacerItem(layerMap)(this, currentComposer, 0) }
                Unit
            }
            // Kind 22 stores new search text. If the suppression flag is set, it first sends
            // SetConnectedSuppressed once and clears the flag, so later text changes do not send
            // it again.
            22 -> {
                val normalized = p1 as String
                val friendIdState = state as MutableState<Boolean>
                if (friendIdState.value) {
                    (onAction as Function1<SharingTabIntent.SetConnectedSuppressed, Unit>)(SharingTabIntent.SetConnectedSuppressed)
                    friendIdState.value = false
                }
                (extra as MutableState<Any?>).value = normalized
                Unit
            }
            // Kind 20 builds the journey home feed. Items appear in this call order, and each uses
            // a fixed key that Compose requires to be unique within the list.
            20 -> {
                val inner = p1 as LazyListScope
                val ui = state as JourneyHomeUiState
                val isDialogOpen = ui.educationTooltipBanner
                val onAction = onAction as Function1<*, *>
                if (isDialogOpen != null) {
                    inner.item(key = "trial_status_banner") { ContentLambda(9, isDialogOpen, onAction)(this, currentComposer, 0) }
                }
                val showDeleteConfirmation = ui.phoneAdEligible
                val educationTooltip = ui.educationTooltip
                // The phone ad is shown only when the user is eligible and no education tooltip is
                // present, so the tooltip takes that place.
                if (showDeleteConfirmation && educationTooltip == null) {
                    inner.item(key = "phone_ad") { ScreenSlotLambda(onAction, 4)(this, currentComposer, 0) }
                }
                if (ui.showInviteCodePrompt) {
                    inner.item(key = "invite_code_prompt") { ScreenSlotLambda(onAction, 5)(this, currentComposer, 0) }
                }
                val uiState = extra as MutableState<*>
                inner.item(key = "edu_legacy_promo") { WizardSlotContent(uiState, 4)(this, currentComposer, 0) }
                if (ui.showDalsatroInfoCard) {
                    inner.item(key = "dalsatro_info") { ScreenSlotLambda(onAction, 6)(this, currentComposer, 0) }
                }
                if (educationTooltip != null) {
                    inner.item(key = "education_tooltip") { ContentLambda(14, educationTooltip, onAction)(this, currentComposer, 0) }
                }
                val allowance = ui.listeningAllowance
                // True while listening is blocked by a cooldown or a hard abort gate.
                val isEmpty = if (allowance != null) {
                    allowance.cooldownStatus == CooldownStatus.COOLDOWN_LOCKED ||
                        allowance.cooldownStatus == CooldownStatus.ABORT_HARD_GATED
                } else {
                    false
                }
                val uiState2 = ui.jumpBackInSession
                // The instant-play section needs a session that is enabled. The hint appears only
                // when there is no session at all, so a disabled session shows neither.
                if (uiState2 != null && uiState2.isEnabled) {
                    inner.item(key = "instant_play_section") {
                        InstantPlaySectionItem(uiState2, ui, isEmpty, onAction, 1)(this, currentComposer, 0)
                    }
                } else if (uiState2 == null && ui.showInstantPlayHint) {
                    inner.item(key = "instant_play_hint", content = JourneyComposableSingletons.instantPlayHintItem)
                }

                val reason = ui.greetingState
                if (reason != null) {
                    inner.item(key = "greeting") { SummaryLambda(reason, 9)(this, currentComposer, 0) }
                }

                if (ui.statPills.isNotEmpty()) {
                    inner.item(key = "stat_pills") { SummaryLambda(ui, 10)(this, currentComposer, 0) }
                }

                if (ui.contextProfiles.isNotEmpty()) {
                    inner.item(key = "context_profiles") { JourneyHomeLambdas(ui, onAction, 1)(this, currentComposer, 0) }
                }

                // At most one allowance item is added, checked in this order. For example,
                // COOLDOWN_LOCKED with 0 remaining millis and an inactivity bonus shows the bonus
                // chip, and ABORT_RETRY_AVAILABLE needs retryInfo before its chip is shown.
                allowance?.let { state ->
                    if (state.cooldownStatus == CooldownStatus.COOLDOWN_LOCKED && state.remainingMillis > 0L) {
                        inner.item(key = "listening_allowance") { ContentLambda(10, state, onAction)(this, currentComposer, 0) }
                    } else if (state.bonusType == BonusType.INACTIVITY_BONUS) {
                        inner.item(key = "inactivity_bonus_chip") { JourneyHomeItem(state, 0)(this, currentComposer, 0) }
                    } else if (state.cooldownStatus == CooldownStatus.ABORT_RETRY_AVAILABLE && state.retryInfo != null) {
                        inner.item(key = "abort_retry_chip") { JourneyHomeItem(state, 1)(this, currentComposer, 0) }
                    }
                }

                // The hero item is always present. It receives the allowance, which may be null.
                inner.item(key = "hero") { ComposableContentLambda(ui, allowance, onAction, 6)(this, currentComposer, 0) }

                ui.challengeHomeCard?.let { challenge ->
                    inner.item(key = "challenge_home") { ContentLambda(11, challenge, onAction)(this, currentComposer, 0) }
                }

                ui.weeklyChartData?.let { chartData ->
                    inner.item(key = "weekly_chart") { ContentLambda(12, chartData, onAction)(this, currentComposer, 0) }
                }

                ui.loyaltyProgress?.let { loyaltyProgress ->
                    inner.item(key = "loyalty_progress") { ContentLambda(13, loyaltyProgress, onAction)(this, currentComposer, 0) }
                }
                if (ui.showGiftOffer) {
                    inner.item(key = "gift_offer") { ScreenSlotLambda(onAction, 2)(this, currentComposer, 0) }
                }
                if (ui.showImtOffer) {
                    inner.item(key = "imt_offer") { ScreenSlotLambda(onAction, 3)(this, currentComposer, 0) }
                }
                // The spacer is always added last, after any offers.
                inner.item(key = "spacer", content = JourneyComposableSingletons.spacerItem)
                Unit
            }
            else -> throw NoWhenBranchMatchedException()
        }
}
