/*
 * Routes values from many different flows to their handlers through one FlowCollector class. Each
 * instance carries an owner object and a caseIndex, and the caseIndex picks which branch of emit
 * runs and what both the owner and the value are cast to. The caller must pair every caseIndex
 * with the matching owner and value types, because the casts are unchecked and a mismatch fails
 * inside emit. Most branches write the value into the owner's state flows, fields or saved state,
 * and one starts share and browser activities. The playback branches manage wake locks, foreground
 * promotion and notification refreshes, index 20 forwards values into a producer channel, and
 * index 21 keeps the first value and then aborts collection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.social.attestation

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.browser.customtabs.CustomTabsIntent
import app.audio.AudioContent
import app.audio.playback.AudioState
import app.flow.StorageSlot
import app.subscription.ui.RestorePurchaseEvent
import com.dalsatro.app.affirmation.ui.model.UIEvent
import app.audioservice.Bound
import app.audioservice.Failed
import app.recording2.PreviewJourney
import app.debug.DebugLog as ServiceEventLog
import app.recording.PlaybackPosition
import app.recording.PlaybackState
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.affirmation.MyAffirmationsListFragment
import com.dalsatro.app.audio.AudioEngineService
import com.dalsatro.app.fragments.MyAffirmationsPlayerFragment
import com.dalsatro.app.fragments.ReminderFragment
import com.dalsatro.app.journey.service.DalsatroPlaybackService
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel
import com.dalsatro.app.preferences.MyContentFragment
import com.dalsatro.app.preferences.MyContentViewModel
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel
import com.dalsatro.app.reminder.ui.android.ReminderComposeViewModel
import com.dalsatro.app.social.SocialShareChooserReceiver
import com.dalsatro.app.storage.StorageManagementViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds no mutable state of its own, only the two constructor values, so any caseIndex outside the
 * listed branches falls into the final else branch.
 */
class ActionCollector(
    val owner: Any,
    val caseIndex: Int,
) : FlowCollector<Any?> {

    /**
     * Each branch returns or throws; nothing falls through to another case, and no result is kept
     * between calls.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val action = value
                // The owner must be a Context able to start activities, because both actions below
                // call startActivity on it, directly or through the custom tab.
                val context = owner as Context
                when (action) {
                    is ShareText -> {
                        val intent = android.content.Intent(android.content.Intent.ACTION_SEND)
                        // An image share sends the image as EXTRA_STREAM with an image MIME type,
                        // and a text-only share falls back to text/plain; EXTRA_TEXT is attached
                        // in both cases.
                        if (action.imageUri != null) {
                            intent.type = "image/png"
                            intent.putExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri.parse(action.imageUri))
                            // Grants read access on the content URI so that the app the user picks
                            // can open the image.
                            intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        } else {
                            intent.type = "text/plain"
                        }
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, action.text)
                        // Request code 2 together with FLAG_UPDATE_CURRENT reuses the same
                        // PendingIntent on every share and refreshes its extras; the chooser fires
                        // this broadcast to SocialShareChooserReceiver when the user picks a
                        // target.
                        val chooserPi = PendingIntent.getBroadcast(
                            context, 2,
                            android.content.Intent(context, SocialShareChooserReceiver::class.java),
                            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        context.startActivity(android.content.Intent.createChooser(intent, "Share Tidelight", chooserPi.intentSender))
                    }
                    is OpenUrl -> {
                        // Opens the link in a Custom Tab that shows the page title, rather than in
                        // a WebView inside the app.
                        CustomTabsIntent.Builder()
                            .setShowTitle(true)
                            .build().launchUrl(context, android.net.Uri.parse(action.url))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return
            }
            1 -> {
                val slots = value as List<StorageSlot>
                val vm = owner as StorageManagementViewModel
                // update retries its lambda if the state changes concurrently, so the copy is
                // rebuilt from the latest state; appBytes is the sum of every slot's sizeBytes,
                // for example 3 slots of 100, 200 and 50 give 350, and an empty list gives 0.
                vm._state.update { it.copy(slots = slots, appBytes = slots.sumOf { s -> s.sizeBytes }) }
                return
            }
            3 -> {
                val action = value
                // Any value other than a RestorePurchaseEvent is rejected with
                // NoWhenBranchMatchedException.
                if (action !is RestorePurchaseEvent) throw NoWhenBranchMatchedException()
                // In this branch the owner is a callback, which runs once for every restore event
                // received.
                val launchPremium = owner as () -> Unit
                when (action) {
                    is RestorePurchaseEvent -> launchPremium()
                }
                return
            }
            8 -> {
                // A non-null slot locks the album-browse pager and null unlocks it; if the
                // activity is missing or is not a FocusActivity, nothing happens.
                val slot = value as String?
                (owner as MyContentFragment).activity.let {
                    (it as? FocusActivity)?.setAlbumBrowseLocksPager(slot != null)
                }
                return
            }
            10 -> {
                val action = value
                // Only PreviewJourney values are accepted; its affirmationId is passed to the view
                // model as the journey to preview.
                if (action !is PreviewJourney) throw NoWhenBranchMatchedException()
                when (action) {
                    is PreviewJourney -> {
                        val journey = action.affirmationId
                        (owner as MyContentViewModel).launchPreviewJourney(journey)
                    }
                }
                return
            }
            12 -> {
                val action = value
                // Any UIEvent, whatever its kind, pops the parent back stack once.
                if (action !is UIEvent) throw NoWhenBranchMatchedException()
                when (action) {
                    is UIEvent -> {
                        (owner as MyAffirmationsPlayerFragment).parentFragmentManager.popBackStack()
                    }
                }
                return
            }
            13 -> {
                // A Bound state marks the service ready and runs a queued auto-play, if one is
                // waiting.
                val state = value
                when (state) {
                    is Bound -> {
                        (owner as ReminderFragment).serviceReady = true
                        // Failed clears the pending auto-play and content id so that a later Bound
                        // does not replay them; any other state only marks the service not ready
                        // and keeps the pending request for the next Bound.
                        if ((owner as ReminderFragment).pendingAutoPlay) {
                            (owner as ReminderFragment).handlePendingAutoPlay()
                        }
                    }
                    is Failed -> {
                        (owner as ReminderFragment).serviceReady = false
                        (owner as ReminderFragment).pendingAutoPlay = false
                        (owner as ReminderFragment).pendingContentId = null
                    }
                    else -> {
                        (owner as ReminderFragment).serviceReady = false
                    }
                }
                return
            }
            14 -> {
                // Stored in SavedStateHandle under its key, so the current index survives process
                // recreation.
                val newIndex = value as Int
                (owner as SinewaveRecordingViewModel).savedStateHandle["blitz_current_index"] = newIndex
                return
            }
            15 -> {
                val audioContents = value as List<AudioContent>
                // The tracks are published before isLoading turns false, so an observer that sees
                // loading end already finds the new list in place.
                val trackInfos = audioContents.map { it.asTrack() }
                val vm = owner as ReminderComposeViewModel
                vm._tracks.value = trackInfos
                vm._isLoading.value = false
                return
            }
            16 -> {
                // The value is a pair of the new player state and its position; a durationMs of 0
                // or less leaves the stored journey duration unchanged.
                val (newState, position) = value as Pair<PlaybackState, PlaybackPosition>
                val isPlaying = newState == PlaybackState.PLAYING
                if (position.durationMs > 0L) {
                    (owner as DalsatroPlaybackService).journeyDurationMs = position.durationMs
                }
                (owner as DalsatroPlaybackService).updatePlaybackState(newState, position.positionMs)
                // A position earlier than the last ledger update, as after a seek back or a
                // restart, resets the mark to 0. For example, with the mark at 50000 and the
                // position at 3000, the reset makes 3000 - 0 >= 1000, so recording resumes at once
                // instead of waiting until 51000.
                if (position.positionMs < (owner as DalsatroPlaybackService).lastLedgerUpdateMs) {
                    (owner as DalsatroPlaybackService).lastLedgerUpdateMs = 0L
                }
                // Throttles ledger writes to at most one per second of playback position.
                if (position.positionMs - (owner as DalsatroPlaybackService).lastLedgerUpdateMs >= 1000L) {
                    (owner as DalsatroPlaybackService).lastLedgerUpdateMs = position.positionMs
                    // The position is narrowed to Int for recordPosition, and the flush tests
                    // below use the same Int value in their integer division.
                    val positionMs = position.positionMs.toInt()
                    (owner as DalsatroPlaybackService).sessionLedger.recordPosition(positionMs)
                    val ledger = (owner as DalsatroPlaybackService).sessionLedger
                    // Reads the entries while holding the ledger's own lock, and an empty ledger
                    // skips the flush check entirely.
                    val empty = synchronized(ledger.lock) { ledger.entries.isEmpty() }
                    if (!empty) {
                        // Journeys longer than ten minutes flush the ledger less often.
                        val flushIntervalMs = if (ledger.totalDurationMs > 600000L) 81000 else 27000
                        // The flush runs in the service's coroutine scope, so emit does not wait
                        // for it to finish.
                        val lastFlushMs = ledger.lastFlushMs
                        // Either test triggers a flush. For example, with lastFlushMs 26000 and
                        // positionMs 27000 the gap is only 1000, but 27000 / 27000 = 1 > 26000 /
                        // 27000 = 0, so crossing an interval boundary flushes as well.
                        if (positionMs - lastFlushMs >= flushIntervalMs || positionMs / flushIntervalMs > lastFlushMs / flushIntervalMs) {
                            (owner as DalsatroPlaybackService).serviceScope.launch {
                                (owner as DalsatroPlaybackService).sessionLedger.flushExposures()
                            }
                        }
                    }
                }
                // Any PLAYING update clears the shared systemPaused flag, whether or not the
                // service is in the foreground.
                if (isPlaying) {
                    DalsatroPlaybackService.systemPaused = false
                }
                // On the first PLAYING update while in the background, the service takes a timed
                // wake lock if it does not already hold one, starts the heartbeat and promotes
                // itself to the foreground.
                if (isPlaying && !(owner as DalsatroPlaybackService).isForeground) {
                    val wakeLockDurationMs = (owner as DalsatroPlaybackService).wakeLockDurationMs()
                    val isHeld = (owner as DalsatroPlaybackService).wakeLock?.isHeld ?: false
                    if (!isHeld) {
                        (owner as DalsatroPlaybackService).wakeLock?.acquire(wakeLockDurationMs)
                        ServiceEventLog.log(
                            (owner as DalsatroPlaybackService).applicationContext,
                            "svc.wakelock",
                            "acquired ${wakeLockDurationMs}ms (streamed=${(owner as DalsatroPlaybackService).journeyDurationMs}, requested=${DalsatroPlaybackService.requestedDurationMs})",
                        )
                    }
                    (owner as DalsatroPlaybackService).startWakeLockHeartbeat()
                    // The overload that takes a foreground service type exists only from Android
                    // Q, and media playback is the type declared there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        (owner as DalsatroPlaybackService).startForeground(
                            DalsatroPlaybackService.NOTIFICATION_ID,
                            (owner as DalsatroPlaybackService).createNotification(true, position.positionMs, position.durationMs),
                            android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK,
                        )
                    } else {
                        (owner as DalsatroPlaybackService).startForeground(
                            DalsatroPlaybackService.NOTIFICATION_ID,
                            (owner as DalsatroPlaybackService).createNotification(true, position.positionMs, position.durationMs),
                        )
                    }
                    (owner as DalsatroPlaybackService).isForeground = true
                    (owner as DalsatroPlaybackService).lastNotificationUpdateMs = System.currentTimeMillis()
                    // Stamping lastNotificationUpdateMs at promotion time makes the next refresh
                    // wait at least a second.
                    ServiceEventLog.log((owner as DalsatroPlaybackService).applicationContext, "svc.foreground", "promoted to foreground (PLAYING)")
                } else if (isPlaying && (owner as DalsatroPlaybackService).isForeground) {
                    // While playing in the foreground, a wake lock whose timeout has run out is
                    // acquired again for a fresh duration on each update.
                    val isHeld = (owner as DalsatroPlaybackService).wakeLock?.isHeld ?: false
                    if (!isHeld) {
                        Log.w("TidelightPlayback", "WakeLock expired during playback, reacquiring")
                        ServiceEventLog.log(
                            (owner as DalsatroPlaybackService).applicationContext,
                            "svc.wakelock",
                            "EXPIRED during playback → reacquire",
                        )
                        (owner as DalsatroPlaybackService).wakeLock?.acquire(
                            (owner as DalsatroPlaybackService).wakeLockDurationMs()
                        )
                    }
                    (owner as DalsatroPlaybackService).startWakeLockHeartbeat()
                    val now = System.currentTimeMillis()
                    // Notification refreshes are throttled by wall-clock time rather than by
                    // playback position; for example, with the last refresh at 10000 and now at
                    // 10600, no notify happens.
                    if (now - (owner as DalsatroPlaybackService).lastNotificationUpdateMs >= 1000L) {
                        val nm = (owner as DalsatroPlaybackService).getSystemService(NotificationManager::class.java)
                        nm?.notify(DalsatroPlaybackService.NOTIFICATION_ID, (owner as DalsatroPlaybackService).createNotification(true, position.positionMs, position.durationMs))
                        (owner as DalsatroPlaybackService).lastNotificationUpdateMs = now
                    }
                } else if (newState == PlaybackState.PAUSED && (owner as DalsatroPlaybackService).isForeground) {
                    // A pause rebuilds the notification in its not-playing form immediately, with
                    // no throttle, but only while the service is in the foreground.
                    val nm = (owner as DalsatroPlaybackService).getSystemService(NotificationManager::class.java)
                    nm?.notify(DalsatroPlaybackService.NOTIFICATION_ID, (owner as DalsatroPlaybackService).createNotification(false, position.positionMs, position.durationMs))
                    (owner as DalsatroPlaybackService).lastNotificationUpdateMs = System.currentTimeMillis()
                } else if (newState == PlaybackState.STOPPED && (owner as DalsatroPlaybackService).isForeground) {
                    // STOPPED finalizes the session, leaves the foreground and stops the service
                    // in that order; a STOPPED update while not in the foreground does nothing
                    // here.
                    ServiceEventLog.log(
                        (owner as DalsatroPlaybackService).applicationContext,
                        "svc.state",
                        "STOPPED → demote + stopSelf (pos=${position.positionMs}/${position.durationMs})",
                    )
                    (owner as DalsatroPlaybackService).finalizeIfOrphaned("natural-stop")
                    (owner as DalsatroPlaybackService).demoteFromForeground()
                    (owner as DalsatroPlaybackService).stopSelf()
                } else if (newState == PlaybackState.ERROR && (owner as DalsatroPlaybackService).isForeground) {
                    // ERROR takes the same teardown path as STOPPED, with a different reason
                    // passed to finalizeIfOrphaned.
                    Log.w("TidelightPlayback", "Player in ERROR state — demoting service and stopping")
                    ServiceEventLog.log((owner as DalsatroPlaybackService).applicationContext, "svc.state", "ERROR → demote + stopSelf")
                    (owner as DalsatroPlaybackService).finalizeIfOrphaned("error-stop")
                    (owner as DalsatroPlaybackService).demoteFromForeground()
                    (owner as DalsatroPlaybackService).stopSelf()
                }
                return
            }
            20 -> {
                // send suspends while the channel is full, so the upstream flow waits for the
                // consumer.
                val state = value
                // A null element is sent as the NULL marker.
                val logInfo = state ?: NULL
                (owner as ProducerScope<Any>).channel.send(logInfo)
                return
            }
            21 -> {
                val notification = value
                (owner as Ref.ObjectRef<Any?>).element = notification
                // Keeps the first value in the shared reference and then stops the upstream at
                // once; the exception carries this collector so that the code catching it can
                // recognise its own abort.
                throw AbortFlowException(this)
            }
            22 -> {
                val action = value as UIEvent
                (owner as MyAffirmationsListFragment).handleEvent(action)
                return
            }
            23 -> {
                val hasEntitlement = value as Boolean
                // Only a true entitlement ends loading; false leaves the UI state as it is.
                if (hasEntitlement) {
                    val vm = owner as SessionSummaryViewModel
                    vm._uiState.value = vm._uiState.value.copy(isLoading = false)
                }
                return
            }
            else -> {
                // Every caseIndex not matched above lands here, so the value must be an AudioState
                // and the owner an AudioEngineService.
                val audioState = value as AudioState
                // Playing in the background promotes the service, stopping while in the foreground
                // removes the notification and demotes it, and playing in the foreground refreshes
                // the notification; a stopped service in the background is left alone.
                if (audioState.isPlaying && !(owner as AudioEngineService).isForeground) {
                    (owner as AudioEngineService).startForegroundCompat(
                        (owner as AudioEngineService).createNotification(audioState)
                    )
                    (owner as AudioEngineService).isForeground = true
                } else if (!audioState.isPlaying && (owner as AudioEngineService).isForeground) {
                    (owner as AudioEngineService).stopForeground(Service.STOP_FOREGROUND_REMOVE)
                    (owner as AudioEngineService).isForeground = false
                } else if (audioState.isPlaying && (owner as AudioEngineService).isForeground) {
                    // This refresh has no throttle, so a new notification is posted on every
                    // playing-state emission.
                    val notification = (owner as AudioEngineService).createNotification(audioState)
                    (owner as AudioEngineService).getSystemService(NotificationManager::class.java)?.notify(AudioEngineService.NOTIFICATION_ID, notification)
                }
                return
            }
        }
    }
}
