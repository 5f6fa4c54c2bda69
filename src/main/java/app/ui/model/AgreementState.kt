package app.ui.model

/** The journey's agreement on the landing screen: not checked yet, or required (with whether it is accepted). */
sealed class AgreementState : ContentState {
    object Idle : AgreementState()
    data class Required(val accepted: Boolean) : AgreementState()
}
