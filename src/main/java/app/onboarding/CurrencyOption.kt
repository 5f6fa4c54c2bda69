package app.onboarding

/**
 * One currency with its code, flag and labels.
 */
data class CurrencyOption(
    val code: String,
    val flag: String,
    val label: String,
    val sublabel: String,
)
