/*
 * Ramps the alarm's volume from 0.08 to 1.0 over three minutes, updating every 250 ms until done
 * or cancelled.
 */
package app.ui2

import app.affirmation.core.CommonUtils
import com.dalsatro.app.AlarmService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.pow

internal suspend fun CoroutineScope.alarmProgressTicker(service: AlarmService) {
    val startTime = System.currentTimeMillis()
    while (isActive) {
        val elapsed = System.currentTimeMillis() - startTime
        // Exponential ramp: the volume is 0.08^(1 - t/180000), so at 90000 ms it is 0.08^0.5 ≈
        // 0.28.
        service.audioEngine?.setVolume(if (elapsed > 0) if (elapsed >= 180000L) 1.0f else CommonUtils.coerceFloat((0.08f.toDouble().pow(1.0 - elapsed.toDouble() / 180000L) * 1.0f).toFloat(), 0.08F, 1.0F) else 0.08F)
        if (elapsed >= 3 * 60 * 1000L) break
        delay(250L)
    }
}
