/*
 * A user's snooze interval: start and end times, optional reason, active flag.
 */
package app.focus.settings

data class SnoozePeriod(
  val id: Long,
  val userId: String,
  val startTime: Long,
  val endTime: Long,
  val reason: String?,
  val isActive: Boolean,
  val createdAt: Long
)
