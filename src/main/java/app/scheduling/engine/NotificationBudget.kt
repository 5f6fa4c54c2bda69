package app.scheduling.engine

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Enforces a maximum notification rate (24 per hour by default).
 * Tracks notification timestamps and reports whether more notifications are allowed.
 */
class NotificationBudget {
    /**
     * Only recordNotification adds records; allowNotification never does, so each sent
     * notification must be recorded separately.
     */
    private val records = ConcurrentLinkedQueue<NotificationRecord>()
    private val _usedCount = MutableStateFlow(BudgetState(0))
    val usedCount = _usedCount.asStateFlow()
    
    companion object {
        private const val MILLIS_PER_HOUR = 3_600_000L
        
        // These limits feed remainingBudget and allowNotification.
        private const val BUDGET_CRITICAL = 24
        private const val BUDGET_HIGH = 24
        private const val BUDGET_MEDIUM = 22
        private const val BUDGET_LOW = 18
    }
    
    /**
     * Check if a notification of given priority can be sent now.
     * CRITICAL events always allowed (user explicitly requested or system event).
     * LOW events only allowed if < 18 used this hour.
     * MEDIUM events allowed if < 22 used this hour.
     * Others allowed if < 24 used this hour.
     */
    fun allowNotification(priority: EventPriority, timestamp: Long): Boolean {
        // Prune first so the queue and the count cover only the last hour before timestamp.
        pruneOldRecords(timestamp)
        
        val used = countRecentNotifications(timestamp)
        _usedCount.value = BudgetState(used)
        
        // Example: with 20 used, HIGH and MEDIUM pass and LOW is refused (20 >= 18). CRITICAL
        // passes at any count.
        val allowed = when (priority) {
            EventPriority.CRITICAL -> true // Always allowed (user-initiated or system)
            EventPriority.HIGH -> used < BUDGET_HIGH
            EventPriority.MEDIUM -> used < BUDGET_MEDIUM
            EventPriority.LOW -> used < BUDGET_LOW
        }
        
        if (!allowed) {
            Log.w("NotificationBudget", "Budget throttled: priority=$priority, used=$used/24")
        }
        
        return allowed
    }
    
    /**
     * Record that a notification was sent.
     */
    fun recordNotification(timestamp: Long, priority: EventPriority, eventId: String) {
        records.add(NotificationRecord(timestamp, priority, eventId))
        _usedCount.value = BudgetState(countRecentNotifications(timestamp))
    }
    
    /**
     * Count notifications sent in the last hour.
     */
    fun countRecentNotifications(currentTime: Long): Int {
        val hourAgo = currentTime - MILLIS_PER_HOUR
        // A record exactly one hour old still counts, matching the prune edge.
        return records.count { it.timestamp >= hourAgo }
    }
    
    /**
     * Calculate remaining budget for a priority level.
     */
    fun remainingBudget(priority: EventPriority): Int {
        // Uses the wall clock, unlike allowNotification, which takes the caller's timestamp. The
        // result never drops below 0. CRITICAL can report 0 here while allowNotification still
        // allows it.
        val currentTime = System.currentTimeMillis()
        pruneOldRecords(currentTime)
        val used = countRecentNotifications(currentTime)
        
        return when (priority) {
            EventPriority.CRITICAL -> BUDGET_CRITICAL - used
            EventPriority.HIGH -> BUDGET_HIGH - used
            EventPriority.MEDIUM -> BUDGET_MEDIUM - used
            EventPriority.LOW -> BUDGET_LOW - used
        }.coerceAtLeast(0)
    }
    
    /**
     * Remove records older than 1 hour to prevent memory growth.
     */
    fun pruneOldRecords(currentTime: Long) {
        val hourAgo = currentTime - MILLIS_PER_HOUR
        // Records with future timestamps are kept until their hour has passed.
        records.removeIf { it.timestamp < hourAgo }
    }
}
