package app.affirmation.sync

class SyncCombiner(
    private val repository: RoomAffirmationRepository,
    private val userId: String,
) {

    suspend operator fun invoke(
        local: List<Any?>,
        remote: List<Any?>,
        pending: List<String>,
    ): Any {
        // Every call is bound to the userId fixed at construction, not to one passed in.
        return repository.buildAffirmationStates(
            userId = userId,
            local = local,
            remote = remote,
            pendingIds = pending,
        )
    }
}
