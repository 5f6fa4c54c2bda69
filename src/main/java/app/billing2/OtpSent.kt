/*
 * A DualSyncMode case that carries a RecoverCodeResult value.
 */
package app.billing2

data class OtpSent(
    val code: RecoverCodeResult
) : DualSyncMode()
