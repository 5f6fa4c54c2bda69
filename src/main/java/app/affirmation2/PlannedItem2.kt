package app.affirmation2

data class PlannedItem(
    val affirmationId: String,
    val canonicalText: String,
    val number: Int
)
