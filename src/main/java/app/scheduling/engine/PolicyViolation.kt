/*
 * Schedule result carrying a schedule id and a message, by default a budget-limit notice.
 */
package app.scheduling.engine

data class PolicyViolation(
    val scheduleId: String,
    val message: String = "Notification budget exceeded (24/hour limit). " +
        "Try reducing planetary hours frequency or enabling Smart Budget optimization."
) : ScheduleResult()
