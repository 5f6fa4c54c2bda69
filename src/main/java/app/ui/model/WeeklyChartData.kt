package app.ui.model

/** The Hub's weekly chart: minutes listened per day, which bar is today, and the summary line under it. */
data class WeeklyChartData(
    val dailyMinutes: List<Int>,
    val todayIndex: Int,
    val summaryLabel: String,
)
