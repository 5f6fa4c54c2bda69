package app.onboarding

/** State of one row of the content preparation checklist. */
enum class ChecklistStatus { PENDING, ACTIVE, DONE, FAILED }
