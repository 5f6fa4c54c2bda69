package app.affirmation2

/**
 * The queue that follows a recorded line: more numbers of its "I am N" chain (from [count], the
 * line's number), more lines of its bonus subject, or a blitz queue of suggestions.
 */
sealed interface QueuePlan

data class IAmNPlan(val count: Int) : QueuePlan

object BonusPlan : QueuePlan

object BlitzPlan : QueuePlan
