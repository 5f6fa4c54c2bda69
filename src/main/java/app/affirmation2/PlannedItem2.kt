package app.affirmation2

data class PlannedItem2(
    val affirmationId: String,
    val canonicalText: String,
    val number: Int
)
