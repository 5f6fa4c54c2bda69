package app.feedback.ui

/**
 * The English FAQ that FaqLoader pairs translations with. The first commit holds no FAQ text, so
 * the list is empty and FaqLoader takes the translated questions in file order instead.
 */
object FaqCatalog {
    val entries: List<FaqItem> = emptyList()
}
