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
    ;

    /** Heading of the retention offer shown for this reason. */
    val offerTitle: String get() = when (this) {
        TOO_EXPENSIVE -> "Save with the annual plan"
        NOT_USING -> "Let us remind you"
        NO_DIFFERENCE -> "Try what you haven't yet"
        TECHNICAL -> "Let us fix it"
        OTHER -> "Tell us more"
    }

    /** Body of the offer; %SAVINGS% stands for the annual plan's saving. */
    val offerDescription: String get() = when (this) {
        TOO_EXPENSIVE -> "Switch to the annual plan and save %SAVINGS%."
        NOT_USING -> "Set a daily reminder so listening fits into your day."
        NO_DIFFERENCE -> "Explore the features that help most people notice a change."
        TECHNICAL -> "Report the problem and we'll look into it."
        OTHER -> "Send us your feedback before you go."
    }

    /** Label of the offer's accept button. */
    val offerButtonLabel: String get() = when (this) {
        TOO_EXPENSIVE -> "See annual plans"
        NOT_USING -> "Set reminders"
        NO_DIFFERENCE -> "Explore features"
        TECHNICAL -> "Report a bug"
        OTHER -> "Send feedback"
    }
}
