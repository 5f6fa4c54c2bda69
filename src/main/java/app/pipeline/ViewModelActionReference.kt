package app.pipeline

import alarm.ui.AlarmIntent
import app.affirmations.state.AffirmationPlayerAction
import app.affirmations.state.AffirmationsUiAction
import app.journey.ui.PlayerAction
import app.notify.settings.SettingsAction
import app.notify.settings.TimePickerRequest
import app.progress.JourneyHistoryItem
import app.progress.ui.CompletionFilter
import app.recording.ui.UpdateDraftAction
import reminder.ReminderAction
import app.settings.actions.SettingsScreenAction
import app.ui.model.AffirmationAction
import app.ui.model.HomeAction
import app.ui.model.JourneyLandingAction
import app.ui.model.TapEvent
import app.ui.model.VoiceAction
import app.ui.model.VolumeCommand
import com.dalsatro.app.affirmation.ui.android.AffirmationPlayerComposeViewModel
import com.dalsatro.app.affirmation.ui.android.AffirmationsListComposeViewModel
import com.dalsatro.app.alarm.ui.android.AlarmComposeViewModel
import com.dalsatro.app.fragments.NewSettingsFragment
import com.dalsatro.app.fragments.NotificationSettingsFragment
import com.dalsatro.app.journey.ui.android.CreateAffirmationViewModel
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import com.dalsatro.app.journey.ui.android.JourneyHomeViewModel
import com.dalsatro.app.journey.ui.android.JourneyLandingViewModel
import com.dalsatro.app.journey.ui.android.PresetSelectorViewModel
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel
import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel
import com.dalsatro.app.notifications.ui.android.NotificationSettingsComposeViewModel
import com.dalsatro.app.progress.ProgressViewModel
import com.dalsatro.app.progress.ui.JourneyHistoryViewModel
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel
import com.dalsatro.app.reminder.ui.android.ReminderComposeViewModel
import com.dalsatro.app.storage.StorageManagementViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * One function-reference class serves many targets. kind picks the receiver type and method called
 * in invoke.
 */
class ViewModelActionReference : FunctionReferenceImpl, (Any?) -> Any? {
    val kind: Int

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Binds the pipeline's encodePlaceholder as a one-argument function from float array to byte
     * array, with kind 0.
     */
    constructor(pipeline: StaggeredPipeline) : super(
        1, pipeline, StaggeredPipeline::class.java, "encodePlaceholder", "encodePlaceholder([F)[B", 0
    ) {
        this.kind = 0
    }

    /**
     * The receiver and argument are cast to the types this kind expects, and a mismatch throws
     * ClassCastException. Handlers that return nothing yield Unit, so every call produces a value.
     */
    override fun invoke(o: Any?): Any? {
        when (this.kind) {
            0 -> return (this.receiver as StaggeredPipeline).encodePlaceholder(o as FloatArray)
            1 -> return (this.receiver as StaggeredPipeline).encodePlaceholder(o as FloatArray)
            2 -> return (this.receiver as StaggeredPipeline).encodePlaceholder(o as FloatArray)
            3 -> {
                (this.receiver as AlarmComposeViewModel).onAction(o as AlarmIntent)
                return Unit
            }
            4 -> {
                (this.receiver as AlarmComposeViewModel).onAction(o as AlarmIntent)
                return Unit
            }
            5 -> { (this.receiver as JourneyHistoryViewModel).deleteSession(o as String); return Unit }
            // Any Number is accepted and narrowed to Long before deleteSlot.
            6 -> { (this.receiver as StorageManagementViewModel).deleteSlot((o as Number).toLong()); return Unit }
            7 -> { (this.receiver as JourneyHistoryViewModel).replayJourney(o as JourneyHistoryItem); return Unit }
            8 -> { (this.receiver as JourneyHistoryViewModel).setCompletionFilter(o as CompletionFilter); return Unit }
            // This cast allows a null filter.
            9 -> { (this.receiver as JourneyHistoryViewModel).setThemeFilter(o as String?); return Unit }
            10 -> { (this.receiver as AffirmationPlayerComposeViewModel).onAction(o as AffirmationPlayerAction); return Unit }
            11 -> { (this.receiver as NewSettingsFragment).handleAction(o as SettingsScreenAction); return Unit }
            12 -> { (this.receiver as NotificationSettingsComposeViewModel).onAction(o as SettingsAction); return Unit }
            13 -> { (this.receiver as NotificationSettingsFragment).handleTimePickerRequest(o as TimePickerRequest); return Unit }
            14 -> { (this.receiver as ProgressViewModel).replayJourney(o as JourneyHistoryItem); return Unit }
            15 -> { (this.receiver as ReminderComposeViewModel).onAction(o as ReminderAction); return Unit }
            16 -> { (this.receiver as SinewaveRecordingViewModel).onAction(o as UpdateDraftAction); return Unit }
            // A null Throwable is accepted here.
            17 -> { (this.receiver as k8.k0).j(o as Throwable?); return Unit }
            18 -> { (this.receiver as AffirmationsListComposeViewModel).onAction(o as AffirmationsUiAction); return Unit }
            19 -> { (this.receiver as CreateAffirmationViewModel).onAction(o as PlayerAction); return Unit }
            20 -> { (this.receiver as DynamicPlayerViewModel).onAction(o as HomeAction); return Unit }
            21 -> { (this.receiver as JourneyHomeViewModel).onAction(o as TapEvent); return Unit }
            22 -> { (this.receiver as JourneyLandingViewModel).onAction(o as JourneyLandingAction); return Unit }
            23 -> { (this.receiver as PresetSelectorViewModel).onAction(o as VoiceAction); return Unit }
            24 -> { (this.receiver as SessionSummaryViewModel).onAction(o as AffirmationAction); return Unit }
            25 -> { (this.receiver as StaticJourneyPlayerViewModel).onAction(o as VolumeCommand); return Unit }
            26 -> return (this.receiver as y8.s_2).b(o) as x8.a_2
            27 -> {
                val iv = this.receiver as y8.m
                val spec = iv.a
                // The element minus spec.b indexes iv.b. For example, element 5 with spec.b of 2
                // reads index 3.
                val element = (spec.a.b(o) as Number).toInt()
                val name = iv.b.getOrNull(element - spec.b) as String?
                if (name == null) {
                    return "The value $element of ${spec.d} does not have a corresponding string representation"
                }
                return name
            }
            28 -> return (this.receiver as y8.s_2).c.get(o)
            else -> return (this.receiver as y8.r_2).a(o)
        }
    }
}
