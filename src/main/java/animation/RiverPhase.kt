package animation

/** Where a particle sits in the temporal river, from its oldest stretch to the one ahead. */
enum class RiverPhase {
    MEMORY,
    ECHO,
    PRESENT,
    FUTURE
}
