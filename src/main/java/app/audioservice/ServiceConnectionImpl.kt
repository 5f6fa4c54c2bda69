package app.audioservice

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.RemoteException
import android.util.Log
import app.audio.playback.AudioState
import app.audio.playback.LocalBinder
import app.bindingtasks.BindingConnectedTask
import app.connectiontasks.ConnectionConnectedTask
import app.remotebinding.BindingConnectionTask
import app.remotebinding.RemoteBindingManager
import app.remoteconnection.ConnectionTask
import app.remoteconnection.RemoteConnectionManager
import app.remoteservice.RemoteServiceManager
import app.remoteservice.ServiceConnectionTask
import app.servicetasks.ServiceConnectedTask
import com.dalsatro.app.AlarmService
import kotlinx.coroutines.launch

/**
 * One connection class serves several owners: kind selects the branch, and target must be the type
 * that branch casts to, or the cast throws.
 */
internal class ServiceConnectionImpl(private val target: Any, private val kind: Int) : android.content.ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        when (kind) {
            0 -> {
                val target = target as AudioServiceOrchestrator
                val value = target.state.value
                // A connect callback outside Binding is only logged; engine, state and queue stay
                // untouched.
                if (value !is Binding) {
                    Log.w("AudioServiceOrchestrator", "Service connected but state is $value (expected Binding)")
                } else {
                    // Elapsed time since this Binding state was set, e.g. 1500 - 1200 = 300 ms.
                    val connectionTimeMs = System.currentTimeMillis() - value.startTimeMs
                    // A binder that is not a LocalBinder gives a null engine, yet the state still
                    // becomes Bound; the flush below logs that case instead of running requests.
                    target.audioEngine = (service as? LocalBinder)?.service?.audioEngine
                    target.state.value = Bound(connectionTimeMs)
                    target.bindStatus.value =
                        target.bindStatus.value.copy(
                            successfulBinds = target.bindStatus.value.successfulBinds + 1,
                            connectionTimeMs = connectionTimeMs,
                        )
                    val engine = target.audioEngine
                    if (engine != null) {
                        // Mirroring runs in the orchestrator scope, so it stops when that scope is
                        // cancelled.
                        target.scope.launch {
                            target.observeBindingStateLambda(engine)
                        }
                    }
                    val pending = target.pendingRequests
                    if (pending.isNotEmpty()) {
                        val readyEngine = target.audioEngine
                        if (readyEngine == null) {
                            Log.e("AudioServiceOrchestrator", "Cannot flush requests: engine is null despite Bound state")
                        } else {
                            // Snapshot and clear before running, so each queued request runs at
                            // most once and requests added meanwhile do not disturb the loop.
                            val requests = pending.toList()
                            pending.clear()
                            for (request in requests) {
                                // One failing request is logged and skipped; the rest still run,
                                // and it is not queued again.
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
            1 -> {
                // A null binder throws here.
                val binder = service!!
                // A same-process binder returns its local object; otherwise the raw binder is
                // wrapped.
                val localInterface: IInterface? = binder.queryLocalInterface(androidx.room.h_2.b)
                val remote: androidx.room.h_2 =
                    if (localInterface != null && localInterface is androidx.room.h_2) {
                        localInterface
                    } else {
                        val proxy = androidx.room.g_2()
                        proxy.f = binder
                        proxy
                    }
                val target = target as androidx.room.s_2
                target.g = remote
                // On RemoteException, target.f keeps its previous value and the connection is
                // kept.
                try {
                    target.f = remote.q(target.j, target.a)
                } catch (e: RemoteException) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                }
            }
            2 -> {
                val target = target as RemoteServiceManager
                target.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name)
                // Work is handed to the manager's handler, so it runs in that handler's order
                // rather than inside this callback.
                target.getHandler().post(ServiceConnectedTask(this, service))
            }
            3 -> {
                val target = target as RemoteBindingManager
                target.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name)
                target.getHandler().post(BindingConnectedTask(this, service))
            }
            4 -> {
                val target = target as RemoteConnectionManager
                target.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name)
                target.getHandler().post(ConnectionConnectedTask(this, service))
            }
            else -> {
                // Every kind other than 0 to 4 lands here; AlarmService is marked bound only when
                // an engine was obtained.
                val binder = service as? LocalBinder
                val audioEngine = binder?.service?.audioEngine
                if (audioEngine != null) {
                    val target = target as AlarmService
                    target.audioEngine = audioEngine
                    target.serviceBound = true
                } else {
                    Log.e("AlarmService", "Failed to get AudioEngine from binder")
                }
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        when (kind) {
            0 -> {
                Log.w("AudioServiceOrchestrator", "⚠️ AudioEngineService disconnected unexpectedly")
                val target = target as AudioServiceOrchestrator
                // Clear the engine and reset playback state first, so observers never see a stale
                // track after the loss.
                target.audioEngine = null
                target.audioState.value = AudioState()
                // Only a loss from Bound triggers a rebind; it restarts at attempt 1 with no
                // delay.
                if (target.state.value is Bound) {
                    target.state.value = Idle.INSTANCE
                    target.scope.launch {
                        target.bindWithRetry(1)
                    }
                }
            }
            1 -> {
                (target as androidx.room.s_2).g = null
            }
            2 -> {
                val target = target as RemoteServiceManager
                target.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                target.getHandler().post(ServiceConnectionTask(this, 1))
            }
            3 -> {
                val target = target as RemoteBindingManager
                target.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                target.getHandler().post(BindingConnectionTask(this, 1))
            }
            4 -> {
                val target = target as RemoteConnectionManager
                target.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                target.getHandler().post(ConnectionTask(this, 0))
            }
            else -> {
                val target = target as AlarmService
                // Clear the flag before the engine so the flag is never true while the engine is
                // null.
                target.serviceBound = false
                target.audioEngine = null
                Log.w("AlarmService", "AudioEngine service disconnected")
            }
        }
    }
}
