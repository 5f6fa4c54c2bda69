/*
 * Carries a promo code with value semantics. Equality and hash depend only on the code string, so
 * matching is case-sensitive.
 */
package app.subscription.ui

class SetPromoCodeAction(val code: String) : FetchRequestHolder() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SetPromoCodeAction) {
            return false
        }
        return code == other.code
    }

    override fun hashCode(): Int = code.hashCode()

    override fun toString(): String = "SetPromoCode(code=$code)"
}
