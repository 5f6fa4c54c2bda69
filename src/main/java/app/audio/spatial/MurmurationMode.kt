package app.audio.spatial

/** How the murmuration voices move as a group. */
enum class MurmurationMode {
    FLOCK,
    BREATHING,
    LEAD_FOLLOW,
    SWARM,
    RIPPLE_OUTWARD,
    ECHO,
    CONVERGENCE,
    CHAOTIC,
    BREATHING_RING,
    BOID,
    LIGHT,
    HEAVY
}
