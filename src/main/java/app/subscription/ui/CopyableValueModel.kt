package app.subscription.ui

/**
 * The recovery credential the save dialog shows and copies: [label] is shown ([displayValue]),
 * [value] is what the copy and share actions put on the clipboard ([copyValue]); [isUnavailable]
 * marks an empty credential.
 */
data class CopyableValueModel(
    val label: String,
    val value: String,
    val credentialType: RecoveryCredentialType,
    val isUnavailable: Boolean,
) {
    @JvmField
    val displayValue: String = label

    val copyValue: String get() = value
}
