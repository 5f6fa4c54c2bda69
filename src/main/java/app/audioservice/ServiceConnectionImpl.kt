/*
 * Receives the platform's bind callbacks for an AudioServiceOrchestrator, acting only when kind is
 * 0. On connect during Binding it takes the engine from the LocalBinder, switches to Bound, counts
 * the success with its connection time, starts mirroring engine state and runs the queued
 * requests. On disconnect it drops the engine, stops mirroring and empties the playback state; if
 * the session was Bound it returns to Idle and restarts binding from attempt 1.
 */
package app.audioservice

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import app.audio.playback.AudioState
import app.audio.playback.LocalBinder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ServiceConnectionImpl(private val target: Any, private val kind: Int) : android.content.ServiceConnection {
    /**
     * Cancelled before a new observer starts, so at most one mirroring job runs per connection
     * object.
     */
    private var observerJob: Job? = null

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        when (kind) {
            0 -> {
                val target = target as AudioServiceOrchestrator
                val value = target.state.value
                // A connect outside Binding, such as after Failed or while already Bound, is only
                // logged; engine and state stay untouched.
                if (value !is Binding) {
                    Log.w("AudioServiceOrchestrator", "Service connected but state is $value (expected Binding)")
                } else {
                    // Time since this Binding state was created; startTimeMs 1000 and now 1350
                    // give 350 ms.
                    val connectionTimeMs = System.currentTimeMillis() - value.startTimeMs
                    // A binder that isn't a LocalBinder leaves the engine null while the state
                    // still becomes Bound, so no observer starts and queued requests stay queued.
                    target.audioEngine = (service as? LocalBinder)?.service?.audioEngine
                    target.state.value = Bound(connectionTimeMs)
                    target.bindStatus.value =
                        target.bindStatus.value.copy(
                            successfulBinds = target.bindStatus.value.successfulBinds + 1,
                            connectionTimeMs = connectionTimeMs,
                        )
                    val engine = target.audioEngine
                    if (engine != null) {
                        observerJob?.cancel()
                        observerJob = target.scope.launch {
                            target.observeBindingStateLambda(engine)
                        }
                    }
                    val pending = target.pendingRequests
                    if (pending.isNotEmpty()) {
                        val readyEngine = target.audioEngine
                        if (readyEngine == null) {
                            Log.e("AudioServiceOrchestrator", "Cannot flush requests: engine is null despite Bound state")
                        } else {
                            // Snapshotting and clearing first means each queued request runs once;
                            // one that throws is logged and the rest still run.
                            val requests = pending.toList()
                            pending.clear()
                            for (request in requests) {
                                try {
                                    target.executeRequest(readyEngine, request)
                                } catch (e: Exception) {
                                    Log.e("AudioServiceOrchestrator", "Error executing pending request: $request", e)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        when (kind) {
            0 -> {
                Log.w("AudioServiceOrchestrator", "⚠️ AudioEngineService disconnected unexpectedly")
                val target = target as AudioServiceOrchestrator
                target.audioEngine = null
                observerJob?.cancel()
                observerJob = null
                // Resetting to an empty AudioState keeps observers from showing the last position
                // or track.
                target.audioState.value = AudioState()
                // Only a Bound session reconnects; a disconnect during Binding or Failed leaves
                // the state as it is.
                if (target.state.value is Bound) {
                    target.state.value = Idle.INSTANCE
                    target.scope.launch {
                        target.bindWithRetry(1)
                    }
                }
            }
        }
    }
}
