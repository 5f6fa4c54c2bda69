package app.ui.model

/** Show the paywall for a gated feature. */
data class ShowPaywallNotice(val feature: String) : CoachNotice {
    /**
     * Output names the class ShowPaywall, not ShowPaywallNotice.
     */
    override fun toString(): String = "ShowPaywall(feature=$feature)"
}
