package app.subscription.ui

/**
 * Why a subscriber cancels: the cancel flow lists these (entries, in this order) and shows [label];
 * the view model sends [code] with its events.
 */
enum class CancelReason(val code: String, val label: String) {
    TOO_EXPENSIVE("too_expensive", "It's too expensive"),
    NOT_USING("not_using", "I'm not using it enough"),
    NO_DIFFERENCE("no_difference", "I haven't noticed a difference"),
    TECHNICAL("technical", "Technical problems"),
    OTHER("other", "Something else"),
}
