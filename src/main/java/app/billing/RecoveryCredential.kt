/*
 * Credential as a pair of type and value strings.
 */
package app.billing

data class RecoveryCredential(val type: String, val value: String)
