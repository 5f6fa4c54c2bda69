/*
 * Analytics event "wizard_ivoice_choice"; nullable ffContentAvailable lets null differ from false.
 */
package app.telemetry

import analytics.events.AnalyticsEvent

data class WizardIVoiceChoice(
    val choice: String,
    val source: String,
    val ffContentAvailable: Boolean?,
) : AnalyticsEvent("wizard_ivoice_choice")
