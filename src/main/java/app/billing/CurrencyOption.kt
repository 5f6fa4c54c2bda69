package app.billing

/** A selectable currency with its flag and display label. */

data class CurrencyOption(val code: String, val flag: String, val label: String)
