package app.pipeline

/** The order in which the nine 9 s steps of a fulcrum round visit the tiers. */
object FulcrumSchedule {
    val tierOrder: List<Int> = listOf(0, 4, 8, 2, 6, 1, 5, 3, 7)
}
