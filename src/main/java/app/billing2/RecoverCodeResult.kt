package app.billing2

// Result of a recovery-code request
data class RecoverCodeResult(
    val emailHint: String,
    val message: String
)
