package app.ui.model

/**
 * UI model for an education tooltip.
 *
 * @param emoji Emoji icon shown with the tooltip.
 * @param headline Short headline.
 * @param body Explanatory text.
 * @param ctaLabel Optional call-to-action text.
 * @param ctaNavigatesToRecord Whether CTA should navigate to the Record screen.
 */
public data class EducationTooltipUiModel(
    val emoji: String,
    val headline: String,
    val body: String,
    val ctaLabel: String?,
    val ctaNavigatesToRecord: Boolean,
)
