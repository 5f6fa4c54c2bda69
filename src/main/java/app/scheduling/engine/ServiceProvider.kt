package app.scheduling.engine

import android.app.AlarmManager
import androidx.work.WorkManager

/**
 * Lazy initializer for the engine's system services:
 * kind 0 yields the AlarmManager, any other kind the WorkManager.
 */
class ServiceProvider(
    val engine: ScheduleEngine,
    val kind: Int
) : () -> Any {
    /**
     * The !! throws when no AlarmManager service exists; callers cast the Any result.
     */
    override fun invoke(): Any = when (kind) {
        0 -> engine.contextProvider.context.getSystemService(AlarmManager::class.java)!!
        else -> WorkManager.getInstance(engine.contextProvider.context)
    }
}
