/*
 * Summarises an invoice: id, amount in cents, currency, status, creation time, and PDF and
 * hosted-page strings.
 */
package app.billing2

data class InvoiceBrief(
    val id: String,
    val amountCents: Long,
    val currency: String,
    val status: String,
    val createdAt: Long,
    val invoicePdf: String,
    val hostedInvoiceUrl: String,
)
