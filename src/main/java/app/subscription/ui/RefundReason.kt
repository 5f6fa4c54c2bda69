package app.subscription.ui

/**
 * Why a subscriber asks for a refund: the refund form lists these (entries, in this order); the
 * request sends [code] as its reason.
 */
enum class RefundReason(val code: String, val label: String) {
    ACCIDENTAL_PURCHASE("accidental_purchase", "I bought it by mistake"),
    NOT_AS_EXPECTED("not_as_expected", "It wasn't what I expected"),
    TECHNICAL("technical", "Technical problems"),
    OTHER("other", "Something else"),
}
