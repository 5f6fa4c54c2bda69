package app.premium

/** Emitted when the server minted a recovery id for this device's purchase. */
data class RecoveryIdMinted(val recoveryId: String)
