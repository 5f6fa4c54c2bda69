/*
 * Purchase result reporting a sent message with a hint of the recipient email.
 */
package app.billing

data class SentState(val emailHint: String, val message: String) : PurchaseResult() {
    override fun toString(): String = "Sent(emailHint=$emailHint, message=$message)"
}
