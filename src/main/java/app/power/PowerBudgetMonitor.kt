package app.power

import app.hybrid.render.BudgetLevel
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Power/motion signals that drive the active [BudgetLevel].
 */
class PowerBudgetMonitor(
    @JvmField val context: Context,
    /**
     * Base budget tier. Combined with the thermal and battery tiers (the most
     * restrictive one wins), then overridden by pause / idle / power-save /
     * reduce-motion signals.
     */
    baseLevel: BudgetLevel,
) {
    @JvmField
    @Volatile
    var powerSaveMode: Boolean = false

    @JvmField
    @Volatile
    var deviceIdle: Boolean = false

    @JvmField
    @Volatile
    var reducedMotion: Boolean = false

    /** When set, the combined level is lowered by one step. */
    @JvmField
    @Volatile
    var downgraded: Boolean = false

    @JvmField
    @Volatile
    var paused: Boolean = false

    // ── Hysteresis: debounced moves to a less restrictive level (stricter levels apply at once) ──
    @JvmField
    var pendingLevel: BudgetLevel? = null

    /** Uptime at which the pending level becomes due. */
    @JvmField
    var pendingSince = 0L

    /**
     * stop never clears this, so after a stop/start cycle the instant first application does not
     * happen again.
     */
    @JvmField
    var initialApplied = false

    /**
     * Flow that broadcasts the derived [BudgetLevel] whenever any of
     * the contributing signals change.
     */
    @JvmField
    val levelFlow: MutableStateFlow<BudgetLevel> = MutableStateFlow(BudgetLevel.MINIMAL)

    @JvmField
    val levelCollector: StateFlow<BudgetLevel> = levelFlow.asStateFlow()

    @JvmField
    @Volatile
    var baseLevel: BudgetLevel = baseLevel

    @JvmField
    @Volatile
    var thermalLevel: BudgetLevel = BudgetLevel.MAX

    @JvmField
    @Volatile
    var batteryLevel: BudgetLevel = BudgetLevel.MAX

    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    @JvmField
    val powerManager: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    init {
        // Fails fast when the battery service is unavailable; the manager itself is not kept.
        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
    }

    @JvmField
    var started = false

    /**
     * Pause / resume non-critical work. When [v] is false, the engine goes
     * to [BudgetLevel.PAUSED]; when true it is resumed. Any change re-runs
     * [applyLevel] on the main thread.
     */
    fun setPaused(v: Boolean) {
        // paused holds the inverse of v. The early return means a task is posted only on a real
        // change.
        if (paused == !v) return
        paused = !v
        mainHandler.post(PowerBudgetTask(this, 1))
    }

    private val powerSaveReceiver: PowerStateReceiver =
        PowerStateReceiver(this, PowerStateReceiver.KIND_POWER_SAVE)
    private val idleReceiver: PowerStateReceiver =
        PowerStateReceiver(this, PowerStateReceiver.KIND_DEVICE_IDLE)
    private val batteryReceiver: PowerStateReceiver =
        PowerStateReceiver(this, PowerStateReceiver.KIND_BATTERY)

    /** Thermal listener created only when the platform exposes the API. */
    private val thermalDelegate: ThermalListener? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            ThermalListener(this)
        else null

    /** ContentObserver for animator-scale changes. */
    private val animatorObserver: AnimatorObserver =
        AnimatorObserver(this, mainHandler)

    fun computeLevel(): BudgetLevel {
        // Overrides come before the tiers and bypass downgraded. Pause and device idle beat power
        // save and reduce motion.
        if (paused) return BudgetLevel.PAUSED
        if (deviceIdle) return BudgetLevel.PAUSED
        if (powerSaveMode) return BudgetLevel.MINIMAL
        if (reducedMotion) return BudgetLevel.MINIMAL

        // Most restrictive of the base, thermal and battery tiers.
        var level = baseLevel
        val thermal = thermalLevel
        // A larger ordinal means more restrictive, so the larger ordinal wins. For example, base
        // HIGH with thermal MID and battery MAX gives MID.
        if (level.ordinal < thermal.ordinal) level = thermal
        val battery = batteryLevel
        if (level.ordinal < battery.ordinal) level = battery

        // This lowers the level by exactly one step: MAX becomes HIGH, and MINIMAL stays MINIMAL.
        // PAUSED is reachable here only through baseLevel.
        if (downgraded) {
            level = when (level) {
                BudgetLevel.MAX -> BudgetLevel.HIGH
                BudgetLevel.HIGH -> BudgetLevel.MID
                BudgetLevel.MID -> BudgetLevel.LOW
                BudgetLevel.LOW, BudgetLevel.MINIMAL -> BudgetLevel.MINIMAL
                BudgetLevel.PAUSED -> BudgetLevel.PAUSED
            }
        }
        return level
    }

    /**
     * Recompute the derived level and publish it. Moves to an equal or more
     * restrictive level are instant; moves to a less restrictive level are
     * only applied after a 30 s hysteresis window.
     *
     * The first application after [start] to a level other than MINIMAL or
     * PAUSED fires instantly so the UI paints immediately.
     */
    fun applyLevel() {
        val next = computeLevel()
        val current = levelFlow.value
        val now = SystemClock.uptimeMillis()

        // First meaningful application (LOW/MID/HIGH/MAX) applies instantly.
        // MINIMAL is the initial state so it doesn't count as "applied".
        if (!initialApplied
            && next != BudgetLevel.MINIMAL
            && next != BudgetLevel.PAUSED
        ) {
            // Only the first non-MINIMAL, non-PAUSED result takes this path. It skips hysteresis
            // even when loosening, for example from the initial MINIMAL straight to MAX.
            initialApplied = true
            pendingLevel = null
            if (next != current) {
                levelFlow.value = next
            }
            return
        }

        // Equal or more restrictive level → apply immediately
        if (next >= current) {
            // The comparison uses enum order. Clearing pendingLevel drops any queued relaxation
            // target.
            pendingLevel = null
            if (next != current) {
                levelFlow.value = next
            }
            return
        }

        // Less restrictive level → debounce 30 s
        if (pendingLevel == next) {
            // Same pending target — let the timer continue
            return
        }
        // A different looser target restarts the window, and earlier posted tasks are not removed.
        // pendingSince stores the due time, not the start. For example, now 5000 gives 35000.
        pendingLevel = next
        pendingSince = now + HYSTERESIS_MS
        mainHandler.postDelayed(PowerBudgetTask(this, 0), HYSTERESIS_MS)
    }

    /**
     * Idempotent start. Registers all system signals and applies the first value.
     */
    fun start() {
        if (started) return
        started = true
        // These signals are read before any receiver is registered, so the first applyLevel sees
        // real state instead of the field defaults.
        powerSaveMode = powerManager.isPowerSaveMode
        deviceIdle = powerManager.isDeviceIdleMode
        reducedMotion = isReducedMotion(context)

        // Initial battery level from sticky broadcast
        context.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
        )?.let { intent ->
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // This mirrors the battery mapping in PowerStateReceiver, so change both together. A
            // null receiver only returns the current sticky intent and registers nothing.
            val percent = if (level >= 0 && scale > 0) level * 100 / scale else 100
            val charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
            batteryLevel = when {
                charging -> BudgetLevel.MAX
                percent < 10 -> BudgetLevel.MINIMAL
                percent < 20 -> BudgetLevel.MID
                else -> BudgetLevel.MAX
            }
        }

        context.registerReceiver(powerSaveReceiver, IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        context.registerReceiver(idleReceiver, IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED))
        // Registering for the sticky battery action also delivers the current intent to
        // batteryReceiver, which runs applyLevel again.
        context.registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

        // Thermal status — API 29+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // thermalDelegate is null below Q, and the version check guards the API 29 calls.
            thermalDelegate?.let { listener ->
                powerManager.addThermalStatusListener(listener)
                // Prime initial value
                val status = powerManager.currentThermalStatus
                // NONE and LIGHT impose no cap, MODERATE caps at MID, and SEVERE and above give
                // MINIMAL. Unknown statuses impose no cap. This only primes the value; later
                // changes arrive through the listener.
                thermalLevel = when (status) {
                    PowerManager.THERMAL_STATUS_NONE,
                    PowerManager.THERMAL_STATUS_LIGHT -> BudgetLevel.MAX
                    PowerManager.THERMAL_STATUS_MODERATE -> BudgetLevel.MID
                    PowerManager.THERMAL_STATUS_SEVERE,
                    PowerManager.THERMAL_STATUS_CRITICAL,
                    PowerManager.THERMAL_STATUS_EMERGENCY,
                    PowerManager.THERMAL_STATUS_SHUTDOWN -> BudgetLevel.MINIMAL
                    else -> BudgetLevel.MAX
                }
            }
        }

        // Animator scale observer
        context.contentResolver.registerContentObserver(
            Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE),
            false,
            animatorObserver,
        )

        // This runs after every signal is primed, so the first computed level reflects the device
        // rather than defaults.
        applyLevel()
    }

    /** Idempotent stop. Unregistration failures are ignored. */
    fun stop() {
        if (!started) return
        started = false
        // unregisterReceiver throws for a receiver that is not registered. Each call is wrapped
        // separately so one failure does not skip the rest. levelFlow and posted tasks are left as
        // they are.
        runCatching { context.unregisterReceiver(powerSaveReceiver) }
        runCatching { context.unregisterReceiver(idleReceiver) }
        runCatching { context.unregisterReceiver(batteryReceiver) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            thermalDelegate?.let { listener ->
                runCatching { powerManager.removeThermalStatusListener(listener) }
            }
        }
        runCatching { context.contentResolver.unregisterContentObserver(animatorObserver) }
    }

    companion object {
        /**
         * Loosening waits this long. For example, a looser level computed at uptime 5000 becomes
         * due at 35000.
         */
        private const val HYSTERESIS_MS = 30_000L

        /**
         * Reduce motion is reported only when the animator duration, transition
         * and window animation scales are all zero. Each later scale is read
         * only if the previous one is zero; unreadable settings count as 1.
         */
        @JvmStatic
        fun isReducedMotion(context: Context): Boolean {
            val animatorScale = runCatching {
                Settings.Global.getFloat(
                    context.contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE,
                    1f,
                )
            }.getOrDefault(1f)
            if (animatorScale != 0f) return false

            val transitionScale = runCatching {
                Settings.Global.getFloat(
                    context.contentResolver,
                    Settings.Global.TRANSITION_ANIMATION_SCALE,
                    1f,
                )
            }.getOrDefault(1f)
            if (transitionScale != 0f) return false

            val windowScale = runCatching {
                Settings.Global.getFloat(
                    context.contentResolver,
                    Settings.Global.WINDOW_ANIMATION_SCALE,
                    1f,
                )
            }.getOrDefault(1f)
            if (windowScale != 0f) return false

            Log.w(
                "GpuAnim.Policy",
                "AnimationPowerPolicy: MINIMAL budget — reduce motion detected. " +
                "animatorScale=$animatorScale transitionScale=$transitionScale " +
                "windowScale=$windowScale"
            )
            return true
        }

    }
}
