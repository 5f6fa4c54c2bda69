/*
 * A single one-argument callable that stands in for references to action handlers on many view
 * models and two fragments. The kind fixed at construction chooses which receiver type and method
 * invoke calls. The other constructor arguments go to FunctionReferenceImpl, which keeps the
 * receiver and the reference's owner, name and signature. invoke casts both the receiver and the
 * argument to the types the chosen kind expects and returns Unit. If kind and receiver or argument
 * don't match, a ClassCastException is thrown. A kind without a branch, such as 17 or anything
 * below 3, throws IllegalArgumentException.
 */
package app.pipeline

import alarm.ui.AlarmIntent
import com.dalsatro.app.affirmation.ui.model.AffirmationPlayerAction
import com.dalsatro.app.affirmation.ui.model.UIAction
import app.journey.ui.PlayerAction
import app.notify.settings.SettingsAction
import app.notify.settings.TimePickerTarget
import app.progress.JourneyHistoryItem
import app.progress.ui.CompletionFilter
import app.recording.ui.UpdateDraftAction
import reminder.ReminderAction
import com.dalsatro.app.settings.NewSettingsAction
import app.ui.model.AffirmationAction
import app.ui.model.HomeAction
import app.ui.model.JourneyLandingAction
import app.ui.model.TapEvent
import app.ui.model.VoiceAction
import app.ui.model.PlaybackEvent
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

class ViewModelActionReference : FunctionReferenceImpl, (Any?) -> Any? {
    /**
     * Must agree with the receiver's type, since invoke casts the receiver without checking it
     * first.
     */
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

    override fun invoke(o: Any?): Any? {
        when (this.kind) {
            // Kinds 3 and 4 reach the same handler, so two references with different kinds can
            // still dispatch to one method.
            3 -> {
                (this.receiver as AlarmComposeViewModel).onAction(o as AlarmIntent)
                return Unit
            }
            4 -> {
                (this.receiver as AlarmComposeViewModel).onAction(o as AlarmIntent)
                return Unit
            }
            // The argument is cast to a non-null String, so a null argument fails here.
            5 -> { (this.receiver as JourneyHistoryViewModel).deleteSession(o as String); return Unit }
            // Any boxed Number is accepted and widened to Long, so Int values work as well.
            6 -> { (this.receiver as StorageManagementViewModel).deleteSlot((o as Number).toLong()); return Unit }
            7 -> { (this.receiver as JourneyHistoryViewModel).replayJourney(o as JourneyHistoryItem); return Unit }
            8 -> { (this.receiver as JourneyHistoryViewModel).setCompletionFilter(o as CompletionFilter); return Unit }
            // The cast is to a nullable String, so null reaches setThemeFilter as a valid
            // argument.
            9 -> { (this.receiver as JourneyHistoryViewModel).setThemeFilter(o as String?); return Unit }
            10 -> { (this.receiver as AffirmationPlayerComposeViewModel).onAction(o as AffirmationPlayerAction); return Unit }
            // Here the receiver is a fragment, not a view model; kind 13 also targets a fragment.
            11 -> { (this.receiver as NewSettingsFragment).handleAction(o as NewSettingsAction); return Unit }
            12 -> { (this.receiver as NotificationSettingsComposeViewModel).onAction(o as SettingsAction); return Unit }
            13 -> { (this.receiver as NotificationSettingsFragment).handleTimePickerRequest(o as TimePickerTarget); return Unit }
            // Same method name and argument type as kind 7, but on a different receiver type.
            14 -> { (this.receiver as ProgressViewModel).replayJourney(o as JourneyHistoryItem); return Unit }
            15 -> { (this.receiver as ReminderComposeViewModel).onAction(o as ReminderAction); return Unit }
            16 -> { (this.receiver as SinewaveRecordingViewModel).onAction(o as UpdateDraftAction); return Unit }
            18 -> { (this.receiver as AffirmationsListComposeViewModel).onAction(o as UIAction); return Unit }
            19 -> { (this.receiver as CreateAffirmationViewModel).onAction(o as PlayerAction); return Unit }
            20 -> { (this.receiver as DynamicPlayerViewModel).onAction(o as HomeAction); return Unit }
            21 -> { (this.receiver as JourneyHomeViewModel).onAction(o as TapEvent); return Unit }
            22 -> { (this.receiver as JourneyLandingViewModel).onAction(o as JourneyLandingAction); return Unit }
            23 -> { (this.receiver as PresetSelectorViewModel).onAction(o as VoiceAction); return Unit }
            24 -> { (this.receiver as SessionSummaryViewModel).onAction(o as AffirmationAction); return Unit }
            25 -> { (this.receiver as StaticJourneyPlayerViewModel).onAction(o as PlaybackEvent); return Unit }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
