package app.ui.model

/** Show the paywall for a gated feature. */
data class ShowPaywall2(val feature: String) : CoachNotice {
    /**
     * Output names the class ShowPaywall, without the 2 in its name.
     */
    override fun toString(): String = "ShowPaywall(feature=$feature)"
}
