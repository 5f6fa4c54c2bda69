package app.journey.ui

/** What the create-affirmation screen shows: the I and you texts, the category, and whether it may save. */
data class CreateAffirmationUiState(
    val iText: String,
    val youText: String,
    val selectedCategory: String,
    val validationError: String?,
    val canSave: Boolean,
    val isSaving: Boolean
)
