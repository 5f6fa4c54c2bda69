/*
 * A user's stored focus window: start and end hour and minute, weekdays, notification and content
 * flags, active state and timestamps.
 */
package app.focus.settings

data class FocusTimeBlock(
  val id: Long,
  val userId: String,
  val startHour: Int,
  val startMinute: Int,
  val endHour: Int,
  val endMinute: Int,
  val weekdays: List<Int>,
  val blockAllNotifications: Boolean,
  val allowFocusContent: Boolean,
  val description: String?,
  val isActive: Boolean,
  val createdAt: Long,
  val updatedAt: Long
)
