package app.pipeline

/** Where a placed affirmation stands against the user's collection, as the collection purity report counts it. */
enum class RecordingSheetState {
    IN_COLLECTION,
    OFF_COLLECTION,
    USER_AFFIRMATION,
    UNRESOLVED,
}
