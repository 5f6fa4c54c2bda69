/*
 * Holds one FAQ entry: a question, its answer text and its FaqCategory.
 */
package app.feedback.ui

data class FaqItem(
    val question: String,
    val answer: String,
    val category: FaqCategory,
)
