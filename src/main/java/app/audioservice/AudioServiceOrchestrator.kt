package app.audioservice

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.util.Log
import app.audio.playback.AudioEngine
import app.audio.playback.AudioState
import app.audio.playback.SingleModeConfig
import app.error.ServiceBindingException
import com.dalsatro.app.audio.AudioEngineService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.pow

/**
 * Manages the lifecycle of the connection to AudioEngineService.
 *
 * Responsibilities:
 * - Bind to the service on startup
 * - Track the session state: Idle → Binding → Bound (or Failed)
 * - Queue initialization requests made while binding
 * - Execute pending requests when the service is ready
 * - Observe playback state for UI
 * - Rebind after the service disconnects
 * - Retry failed binding attempts
 *
 * ## Initialization Sequence
 * ```
 * Orchestrator created → scope.launch + bindWithRetry(1)
 * ↓
 * State: Binding(attemptNumber)
 * ↓
 * [bindService() false or exception? → Retry]
 * ↓
 * onServiceConnected()
 * ↓
 * State: Bound(connectionTimeMs)
 * audioEngine available
 * ↓
 * submitRequest(config) → engine loads the tracks
 * ```
 *
 * ## Retry Strategy
 * - Max 3 attempts
 * - Exponential backoff: 0ms, 200ms, 400ms
 * - Failed after max retries → State: Failed(error)
 *
 * ## Error Recovery
 * - Service disconnects while Bound → State: Idle
 * - Automatic reconnection attempt begins
 * - Requests made while not bound → Queued (discarded once Failed)
 */
class AudioServiceOrchestrator(private val context: Context) {
    /** Coroutine scope for background operations */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Session state machine: Idle → Binding → Bound (or Failed)
     * Internal mutable state for orchestrator lifecycle.
     */
    internal val state = MutableStateFlow<ResultState>(Idle.INSTANCE)

    /**
     * Observable session state for UI binding.
     * Exposes read-only view of state transitions.
     */
    val stateView: StateFlow<ResultState> = state.asStateFlow()

    /**
     * AudioEngine instance (only available when state is Bound)
     * Set when onServiceConnected fires, cleared on disconnect.
     */
    @JvmField var audioEngine: AudioEngine? = null

    /**
     * Queue of initialization requests made before service is bound.
     * Drained when transitioning to Bound state, executed against audioEngine.
     */
    internal val pendingRequests = mutableListOf<InitializeRequest>()

    /**
     * Observable binding status for diagnostics.
     * Tracks total attempts, successful/failed connections, connection time and the last error.
     */
    val bindStatus: MutableStateFlow<BindingMetrics> = MutableStateFlow(
        BindingMetrics()
    )

    /**
     * Current playback state from the AudioEngine.
     * Observe this in UI for player state (position, playing, current track).
     * Starts empty; updated while the engine is observed.
     */
    val audioState: MutableStateFlow<AudioState> = MutableStateFlow(AudioState())
    val audioStateView: StateFlow<AudioState> = audioState.asStateFlow()

    /** The engine state as mirrored here, and its position in milliseconds. */
    val engineState: StateFlow<AudioState> get() = audioStateView
    val positionMs: Flow<Long> = audioState.map { it.progressMs }.distinctUntilChanged()
    /** True while the audio service is bound (state [Bound]). */
    val isBound: Flow<Boolean> = state.map { it is Bound }.distinctUntilChanged()
    /**
     * Kind 0 routes callbacks to the orchestrator branch of ServiceConnectionImpl.
     */
    val connection: ServiceConnection = ServiceConnectionImpl(this, 0)

    /**
     * This runs after every property above is initialized, so connection and state exist before
     * binding starts.
     */
    init {
        scope.launch {
            bindWithRetry(1)
        }
    }

    /**
     * Submits an initialization request to the engine.
     *
     * Lifecycle:
     * - ResultState.Bound: executes immediately
     * - ResultState.Binding/Idle: queued for later
     * - ResultState.Failed: discarded
     *
     * @param config configuration to build the request from
     */
    fun submitRequest(config: SingleModeConfig) {
        // mode and startIndex are never taken from config; they keep the defaults SINGLE and 0.
        val request =
            InitializeRequest(
                tracks = config.tracks,
                owner = config.owner,
                volumeScale = config.volumeScale,
                loopEnabled = config.loopEnabled,
            )
        when (val currentState = state.value) {
            is Bound -> {
                val engine =
                    audioEngine ?: run {
                        // This request is dropped, not queued, because a later Bound would not
                        // flush it.
                        Log.e("AudioServiceOrchestrator", "State is Bound but engine is null!")
                        return
                    }
                executeRequest(engine, request)
            }

            is Binding,
            is Idle,
            -> {
                // No size limit or de-duplication; queued requests run in submission order on the
                // next Bound.
                pendingRequests.add(request)
            }

            is Failed -> {
                Log.w("AudioServiceOrchestrator", "Discarding request (state: Failed): $request")
            }
        }
    }

    /**
     * Request AudioEngine to stop playback.
     * Safe to call in any state.
     * @return false if the engine is not ready
     */
    fun stopEngine(): Boolean {
        // Returns false in every state without an engine, including Binding and after a
        // disconnect.
        val engine = audioEngine ?: return false
        engine.stop()
        return true
    }

    /** Same as stopEngine, for callers that don't need to know whether an engine was there. */
    fun stop() {
        stopEngine()
    }

    /** Pauses the engine's current track; does nothing without an engine. */
    fun pause() {
        audioEngine?.pause()
    }

    /** Resumes a paused track; does nothing without an engine. */
    fun resume() {
        audioEngine?.resume()
    }

    /** Seeks the current track; does nothing without an engine. */
    fun seekTo(positionMs: Long) {
        audioEngine?.seekTo(positionMs)
    }

    /** Sets the speed of the current track; does nothing without an engine. */
    fun setPlaybackSpeed(speed: Float) {
        audioEngine?.setPlaybackSpeed(speed)
    }

    /**
     * Mirrors the engine's playback state into the local
     * audioState StateFlow for UI binding.
     * Launched when transitioning to Bound state.
     */
    internal suspend fun observeBindingStateLambda(engine: AudioEngine) {
        // Suspends for as long as the engine keeps emitting; each emission replaces audioState
        // whole.
        engine.state.collect { playbackState ->
            audioState.value = playbackState
        }
    }

    /**
     * Loads the request on the engine without queuing.
     * @param engine AudioEngine to execute on
     * @param request Initialize request to execute
     */
    fun executeRequest(engine: AudioEngine, request: InitializeRequest) {
        engine.load(
            tracks = request.tracks,
            mode = request.mode,
            owner = request.owner,
            startIndex = request.startIndex,
            loopEnabled = request.loopEnabled,
            volumeScale = request.volumeScale,
        )
    }

    /**
     * Binding attempt with retry logic.
     * Implements exponential backoff: 0ms → 200ms → 400ms
     * Max 3 attempts.
     */
    suspend fun bindWithRetry(attemptNumber: Int) {
        // Attempts 1 to 3 bind; a call with 4 records Failed with attemptNumber 3 and does not
        // wait.
        val maxAttempts = 3
        // Check if already exceeded max retries
        if (attemptNumber > maxAttempts) {
            val error =
                ServiceBindingException(
                    "Max retry attempts ($maxAttempts) exceeded",
                    null,
                )
            Log.e(
                "AudioServiceOrchestrator",
                "❌ Binding failed permanently after $attemptNumber attempts",
            )
            state.value =
                Failed(
                    error,
                    attemptNumber - 1,
                )
            // failedBinds grows only here, once per exhausted sequence, not once per attempt.
            bindStatus.value =
                bindStatus.value.copy(
                    failedBinds = bindStatus.value.failedBinds + 1,
                    lastBindTimeMs = System.currentTimeMillis(),
                    lastError = error,
                )
            return
        }

        // First attempt has no delay; subsequent attempts use exponential backoff
        if (attemptNumber > 1) {
            // Attempt 2 waits 200 ms and attempt 3 waits 400 ms.
            delay(backoffMs(attemptNumber))
        }
        state.value =
            Binding(
                attemptNumber,
            )

        // Counted before bindService, so attempts that throw are included.
        bindStatus.value =
            bindStatus.value.copy(
                totalBindAttempts = bindStatus.value.totalBindAttempts + 1,
            )
        try {
            val bindResult =
                context.bindService(
                    Intent(
                        context,
                        AudioEngineService::class.java,
                    ),
                    connection,
                    Context.BIND_AUTO_CREATE,
                )
            // True only means the request was accepted; Bound comes later through
            // onServiceConnected, and no timeout applies while waiting.
            if (bindResult) {
                return
            }
            Log.e(
                "AudioServiceOrchestrator",
                "⚠️ bindService() returned false (attempt $attemptNumber)",
            )
            // The next attempt runs as a new coroutine, so this call returns now and the delay
            // happens there.
            scope.launch {
                bindWithRetry(attemptNumber + 1)
            }
        } catch (e: Exception) {
            Log.e(
                "AudioServiceOrchestrator",
                "❌ Exception during bindService (attempt $attemptNumber)",
                e,
            )
            // An exception sets lastError but leaves failedBinds unchanged.
            bindStatus.value =
                bindStatus.value.copy(
                    lastBindTimeMs = System.currentTimeMillis(),
                    lastError = e,
                )
            scope.launch {
                bindWithRetry(attemptNumber + 1)
            }
        }
    }

    private fun backoffMs(attemptNumber: Int): Long {
        require(attemptNumber >= 1) { "Attempt must be >= 1" }
        // 100 * 2^(n - 1): n = 2 gives 200, n = 3 gives 400.
        return (INITIAL_BACKOFF_MS * 2.0.pow(attemptNumber - 1)).toLong()
    }

    companion object {
        private const val INITIAL_BACKOFF_MS = 100L
    }
}
