package app.ui.model

/** An action from the journey home screen (saved journeys, instant play slots). */
interface TapEvent {
    object Dismiss : TapEvent
    object Back : TapEvent
    object Undo : TapEvent
    object Ignore : TapEvent
    object Welcome : TapEvent
    /** The Home fragment resumed: every section reloads. */
    object ScreenResumed : TapEvent
    object Help : TapEvent
    object Jump : TapEvent
    object Play : TapEvent
    object Hide : TapEvent
    object CreateJourney : TapEvent
    object OpenSettings : TapEvent
    object ClaimGift : TapEvent
    object CheckReferral : TapEvent
    object ShowUpgrade : TapEvent
    object CloseScreen : TapEvent
    object OpenStats : TapEvent
    object RefreshChallenges : TapEvent
    object AcceptGiftOffer : TapEvent
    object Reset : TapEvent
    object DismissEducationCard : TapEvent
    object EducationCardClicked : TapEvent
    object PhoneAdShown : TapEvent
    object PhoneAdDismissed : TapEvent
    object PhoneAdSnoozed : TapEvent
    /** A quick start preset chip, by preset id. */
    data class Select(val id: String) : TapEvent
    object ReplayLastJourney : TapEvent
    object ShowAllSoundscapes : TapEvent
    object OpenInstantPlaySettings : TapEvent
    object CloseInstantPlaySettings : TapEvent
    object ToggleLoop : TapEvent
}
