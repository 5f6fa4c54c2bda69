package app.billing

/** A selectable currency with its flag and display label. */

data class Option(val code: String, val flag: String, val label: String)
