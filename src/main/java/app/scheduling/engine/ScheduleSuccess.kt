/*
 * Schedule result for a successfully scheduled id, printed as Success(scheduleId=...).
 */
package app.scheduling.engine

data class ScheduleSuccess(
    val scheduleId: String
) : ScheduleResult() {
    override fun toString(): String = "Success(scheduleId=$scheduleId)"
}
