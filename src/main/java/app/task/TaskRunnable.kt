package app.task

import analytics.events.ActivityLifecycleCallbacks
import analytics.events.ActivityRecreateHelper
import analytics.events.RecreateTask
import app.audio4.StreamingBgMusicPlayer
import app.coroutine.scope.CoroutineBuilders
import app.coroutine.scope.WorkerCallback
import app.holder.SheetSettleRunner
import token.TokenError
import token.TokenException
import token.TokenRequest
import emoji.EmojiMetadataRepo
import files.MappedFiles
import metadata.EmojiMetadataReader
import typeface.TypefaceLoader
import kotlin.Function0
import android.app.Activity
import android.os.Build
import android.os.Process
import android.os.Trace
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.m
import androidx.activity.n_2
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.lifecycle.d0_2
import androidx.lifecycle.Lifecycle.Event
import androidx.room.U_2
import androidx.room.z_2
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.timepicker.e_2
import emojicompat.EmojiCompatLoader

/**
 * Runs one of several unrelated actions on target, chosen by kind. target must be the type the
 * chosen branch casts to, or run throws ClassCastException.
 */
class TaskRunnable(
    val target: Any,
    private val kind: Int
) : Runnable
{
    override fun run() {
        // Kinds 0 to 16 each have their own branch. Any other value, including a negative one,
        // falls to the WorkerCallback cast.
        when (kind) {

            // CarouselLayoutManager
            0 -> (target as CarouselLayoutManager).m0()

            // TokenRequest: fail every pending callback
            1 -> (target as TokenRequest).callbacks.forEach { callback ->
                // report error to caller
                val exception = TokenException(TokenError.TOKEN_TIMEOUT)
                // Each callback gets its own exception instance. An empty callbacks list reports
                // nothing.
                callback.onFailure(exception)
            }

            // ActivityRecreateHelper
            2 -> {
                val activity = target as Activity

                // A finishing activity is left alone rather than recreated.
                if (activity.isFinishing) return

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    activity.recreate()
                } else {
                    // Before Android P, request the relaunch through the ActivityThread
                    val disable = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
                    // Any throw inside this block, including reflection failures, becomes false
                    // and so leads to the plain recreate below.
                    val relaunched = runCatching {
                        // Each early false here means the relaunch path lacks something it needs,
                        // so the plain recreate below runs instead.
                        if (disable && ActivityRecreateHelper.relaunchMethod == null) return@runCatching false
                        if (ActivityRecreateHelper.performStopMethod == null &&
                            ActivityRecreateHelper.performStopFallbackMethod == null
                        ) return@runCatching false

                        val binder = ActivityRecreateHelper.tokenMap[activity] ?: return@runCatching false
                        val thread = ActivityRecreateHelper.delegateMap[activity] ?: return@runCatching false
                        val app = activity.application

                        // Registered and posted before the relaunch is requested. RecreateTask(0)
                        // runs on a later main-looper turn, not inline.
                        val cb = ActivityLifecycleCallbacks(activity)
                        app.registerActivityLifecycleCallbacks(cb)
                        ActivityRecreateHelper.mainHandler.post(RecreateTask(0, cb, binder))

                        try {
                            // Android O needs the relaunch to be requested explicitly.
                            if (disable) {
                                ActivityRecreateHelper.relaunchMethod!!.invoke(
                                    thread,
                                    binder,
                                    null,  // pendingResults
                                    null,  // pendingNewIntents
                                    0,
                                    false,
                                    null,  // configuration
                                    null,  // overrideConfig
                                    false,
                                    false
                                )
                            } else {
                                activity.recreate()
                            }
                        } finally {
                            // Posted in finally, so the second RecreateTask is queued even when
                            // the relaunch call throws.
                            ActivityRecreateHelper.mainHandler.post(RecreateTask(1, app, false, cb))
                        }
                        true
                    }
                        .getOrDefault(false)

                    // failure recreate
                    if (!relaunched) {
                        // Reached when any step above returned false or threw, so every pre-P path
                        // ends in some recreate request.
                        activity.recreate()
                    }
                }

            }

            // StreamingBgMusicPlayer
            3 -> {
                // This loop ends only when running turns false, the thread is interrupted, or
                // decoding throws.
                val player = target as StreamingBgMusicPlayer
                // Background priority keeps this decode loop below threads at UI priority.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)

                try {
                    while (player.running) {
                        // Only decode while below the high water mark
                        val samples = player.availableSamples()
                        // At or above highWaterMark nothing is decoded and the loop sleeps 50 ms,
                        // which keeps buffered samples near that mark.
                        if (samples < player.highWaterMark) {
                            val decoded = player.decodeStep()
                            // Zero samples decoded at output EOF means the source has ended, so
                            // playback loops back to the start.
                            if (decoded == 0 && player.outputEof) {
                                // Crossfade: smooth loop transition
                                if (player.crossfadeSamples > 0) {
                                    player.applyCrossfade()
                                }
                                player.seekToStart()
                                // Skip the samples we already crossfaded
                                if (player.crossfadeSamples > 0) {
                                    player.discardFrames(player.crossfadeSamples)
                                }
                            }

                            // Nothing decoded while above the prefill target: back off briefly
                            if (samples > player.prefillTarget && decoded == 0) {
                                // A 5 ms pause keeps the loop from spinning when the decoder
                                // yields nothing but the buffer is still above prefillTarget. At
                                // or below that target it retries at once.
                                Thread.sleep(5)
                            }
                        } else {
                            // Sleep longer when at high water mark
                            Thread.sleep(50)
                        }
                    }
                } catch (e: InterruptedException) {
                    // Clean exit
                } catch (e: Exception) {
                    // Any other exception ends the thread after logging. Playback is not restarted
                    // here.
                    Log.e("StreamingBgMusic", "Decode thread error", e)
                }
            }

            // Function0<Any?>
            4 -> (target as Function0<Any?>).invoke()

            // SheetSettleRunner
            5 -> {
                val runner = target as SheetSettleRunner
                // Cleared first so that postSettle below can post this runner again.
                runner.posted = false
                val behavior = runner.behavior as SideSheetBehavior<*>
                val viewDragHelper = behavior.i

                // While the settle step reports more to do, another pass is posted. A null i ends
                // settling at once.
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    runner.postSettle(runner.targetState)
                } else {
                    // targetState is applied only when h is 2. Any other h leaves the state
                    // untouched.
                    if (behavior.h == 2) behavior.s(runner.targetState)
                }

            }

            // ComponentActivity invalidate menu
            6 -> (target as ComponentActivity).invalidateMenu()

            // m
            7 -> {
                val self = target as m
                val runnable = self.d
                // d runs at most once per assignment: it is cleared after running, and a null d
                // does nothing.
                if (runnable != null) {
                    runnable.run()
                    self.d = null
                }
            }

            // n_2
            8 -> n_2.a(target as n_2)

            // RippleHostView
            9 -> RippleHostView.a(target as RippleHostView)

            // TextInputServiceAndroid
            10 -> TextInputServiceAndroid.a(target as TextInputServiceAndroid)

            // d0_2
            11 -> {
                val dispatcher = target as d0_2
                val prevActivityCount = dispatcher.d
                val owner = dispatcher.y

                // ON_PAUSE goes out only when d is zero, and it sets h. The ON_STOP check below
                // requires h, so in a run that sets h, pause is always dispatched before stop.
                if (prevActivityCount == 0) {
                    dispatcher.h = true
                    owner.f(Event.ON_PAUSE)
                }

                if (dispatcher.c == 0 && dispatcher.h) {
                    owner.f(Event.ON_STOP)
                    // q is set only together with an ON_STOP dispatch.
                    dispatcher.q = true
                }
            }

            // z_2
            12 -> {
                val liveData = target as z_2
                // Read before the flag flips. With no active observers the flag is still set, but
                // nothing is launched.
                val isActive = liveData.hasActiveObservers()
                // compareAndSet lets only one run launch U_2 while d stays true, even if several
                // runs race.
                if (liveData.d.compareAndSet(false, true)) {
                    if (isActive) {
                        // Launch U_2 in the database's coroutine scope
                        val coroutineScope = liveData.a_3.coroutineScope
                        CoroutineBuilders.launch(
                            coroutineScope,
                            liveData.g,
                            null,
                            U_2(liveData, null),
                            2
                        )
                    }
                }
            }

            // CoroutineWorker
            13 -> CoroutineWorker.a(target as CoroutineWorker)

            // com.google.android.material.timepicker.e_2
            14 -> (target as e_2).g()

            // EmojiCompatLoader
            15 -> {
                val loader = target as EmojiCompatLoader
                synchronized(loader.lock) {
                    // With no listener nobody waits for the result, so the font is never fetched.
                    if (loader.listener == null) {
                        return
                    }
                }
                val failure: Throwable = try {
                    val result = loader.fetchFontResult()

                    val code = result.statusCode
                    // Status 2 still reaches the non-zero check below and fails.
                    if (code == 2) {
                        // Status 2 only synchronizes on the lock
                        synchronized(loader.lock) {}
                    }

                    // 0 expected to be success.
                    if (code != 0) throw RuntimeException("fetchFonts result is not OK. ($code)")

                    // Trace sections nest: the inner one closes before the outer. Both close in
                    // finally even when building throws.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val emojiList = try {
                        val typeface =
                            TypefaceLoader.impl.createTypeface(loader.context, arrayOf(result), 0)

                        val buffer = MappedFiles.mapUriToBuffer(loader.context, result.uri)

                        // Both the typeface and the mapped buffer are required. Either one being
                        // null fails the load.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }

                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            EmojiMetadataRepo(typeface, EmojiMetadataReader.read(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }

                    // listener is read again under the lock because it may have been cleared
                    // during the fetch. A cleared listener gets no callback, but finish still
                    // runs.
                    synchronized(loader.lock) {
                        loader.listener?.onSuccess(emojiList)
                    }
                    loader.finish()
                    return
                } catch (t: Throwable) {
                    // Every throwable from fetching or building is routed to onFailure below.
                    t
                }

                synchronized(loader.lock) {
                    loader.listener?.onFailure(failure)
                }
                // finish runs on the failure path here and on the success path above, once per
                // run.
                loader.finish()

            }

            // ConstraintTrackingWorker
            16 -> ConstraintTrackingWorker.b(target as ConstraintTrackingWorker)

            // WorkerCallback
            else -> ConstraintTrackingWorker.a(target as WorkerCallback)
        }
    }
}
