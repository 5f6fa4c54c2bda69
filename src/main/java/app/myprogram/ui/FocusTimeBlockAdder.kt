/*
 * Builds a new active focus-time block from whole-hour start and end values, a weekday list and a
 * title, then inserts it through the view model's repository DAO. Any exception becomes an error
 * message on the view model and is not propagated.
 */
package app.myprogram.ui

import com.dalsatro.app.data.db.FocusTimeBlockEntity
import com.dalsatro.app.myprogram.MyProgramViewModel
import java.time.DayOfWeek

class FocusTimeBlockAdder(
    private val viewModel: MyProgramViewModel,
    private val startTime: Int,
    private val endTime: Int,
    private val weekdays: List<DayOfWeek>,
    private val title: String
) {
    suspend operator fun invoke() {
        try {
            val userId = viewModel.userId
            // Start and end are whole hours with minutes fixed at zero, so startTime 9 and endTime
            // 17 give 9:00 to 17:00. Each repeat flag is true only if its day is in weekdays, so
            // an empty list sets none.
            val block = FocusTimeBlockEntity(
                id = 0L,
                userId = userId,
                startHour = startTime,
                startMinute = 0,
                endHour = endTime,
                endMinute = 0,
                repeatMonday = weekdays.contains(DayOfWeek.MONDAY),
                repeatTuesday = weekdays.contains(DayOfWeek.TUESDAY),
                repeatWednesday = weekdays.contains(DayOfWeek.WEDNESDAY),
                repeatThursday = weekdays.contains(DayOfWeek.THURSDAY),
                repeatFriday = weekdays.contains(DayOfWeek.FRIDAY),
                repeatSaturday = weekdays.contains(DayOfWeek.SATURDAY),
                repeatSunday = weekdays.contains(DayOfWeek.SUNDAY),
                isActive = true,
                description = title,
                blockAllNotifications = true,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )

            viewModel.repository.focusTimeBlockDao.insertBlock(block)

        } catch (e: Exception) {
            // The text embeds the exception's message, which can be null.
            viewModel._errorMessage.value = "Failed to add focus time: ${e.message}"
        }
    }
}
