package app.retention

/** An in-app education tip. */
data class EducationTip(
    val id: String,
    val title: String,
    val body: String,
    val cueId: String? = null,
    val gate: (Any?) -> Boolean
)
