package app.pipeline

/**
 * Result of the identity-placement decision (drop / admit).
 *
 * @property dropIds source IDs marked for drop.
 * @property admittedIds source IDs that were admitted.
 * @property slotZeroId ID to place at slot zero, or null.
 * @property laterId ID to place later, or null.
 */
data class IdentitySeat(
    val dropIds: Set<String>,
    val admittedIds: Set<String>,
    val slotZeroId: String?,
    val laterId: String?,
)
